/*
 * Parses a comment dictionary from the server into public fields, with the ID kept in the base
 * model. The text is trimmed, the attached entry is built as a live-room record or a plain record
 * according to Entry_Type, and nested sub-comments are parsed recursively. Each sub-comment is
 * linked to this comment's ID. Parent_ID decides whether a comment is a main comment or a
 * sub-comment.
 */
package zenrira.com.livekara.model.data.entity;

import java.util.ArrayList;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class MSComment extends VTBaseModel {
    
    static final String kCommentID = "ID";
    static final String kCommentType = "Comment_Type";
    public static final int MSCommentTypeMain = 0;
    public static final int MSCommentTypeSub = 1;
    
    public static final int MSCommentLike = 0;
    public static final int MSCommentDelete = 1;
    public static final int MSCommentEdit = 2;
    public static final int MSCommentUnLike = 3;
    
    static final String kCommentParent = "Parent_ID";
    static final String kCommentCreatedTime = "Created_Time";
    static final String kCommentUser = "User";
    static final String kCommentContent = "Comment";
    static final String kCommentCountLiked = "Count_Like";
    static final String kCommentCountSub = "Count_Sub_Comment";
    static final String kCommentRecord = "Record";
    static final String kCommentEntry = "Entry";
    
    static final String kSubComments = "Sub_Comments";
    
    /**
     * 0 marks a main comment; it is also the value when the key is absent.
     */
    public long Parent_ID;//0 is main
    public long Public_User_ID;
    public long CreatedTime;
    public String Comment;
    public VTAccount User;
    public long CountSubComments;
    public long CountLiked;
    public VTBaseModel Entry;
    static final String kEntryType = "Entry_Type";
    public int EntryType;
    
    /**
     * Set to true whenever the dictionary has a Sub_Comments key, even when that list is empty. It
     * is never set back to false here.
     */
    public boolean HasNextSubComents;
    
    public ArrayList<MSComment> SubComments;
    public boolean IsSendding = false;

    @Override
    public void setInfo(VTDictionary dictionary) {
        super.setInfo(dictionary);

        // The comment's ID is read from the "ID" key here, after super.setInfo has run.
        setID(dictionary.objectForKeyAsLong(kCommentID));
        
        Comment = dictionary.objectForKey(kCommentContent);
        if (Comment != null) {
            Comment = Comment.trim();
        }
        
        if (dictionary.hasObject(kCommentEntry)) {
            VTDictionary dictEntry = dictionary.objectForKeyAsDictionary(kCommentEntry);
            MSRecord entry = null;
            // Entry_Type is read from the outer dictionary, not from the entry. The value 1 builds
            // an LKLiveroomRecord; any other value, or a missing key (default 0), builds an
            // MSRecord.
            int entryType = dictionary.getValueInt(kEntryType, 0);
            if (entryType == 1) {
                entry = new LKLiveroomRecord();
            } else {
                entry = new MSRecord();
            }
            entry.setInfo(dictEntry);
            this.Entry = entry;
        }
        
        CountLiked = dictionary.objectForKeyAsLong(kCommentCountLiked);
        CountSubComments = dictionary.objectForKeyAsLong(kCommentCountSub);
        
        this.Type = dictionary.objectForKeyAsInt(kCommentType);
        if (dictionary.hasObject(kCommentParent)) {
            Parent_ID = dictionary.objectForKeyAsLong(kCommentParent);
        } else {
            Parent_ID = 0;
        }
        
        // When Created_Time is absent, CreatedTime keeps its earlier value instead of being reset.
        String strTime = dictionary.objectForKey(kCommentCreatedTime);
        if (strTime != null) {
            CreatedTime = timeFromServerString(strTime);
        }
        
        if (dictionary.hasObject(kSubComments))
        {
            ArrayList<VTDictionary> arrDictSubComments = dictionary.getArrayDictionary(kSubComments);
            
            ArrayList<MSComment> arrSubComments = new ArrayList<>();
            
            for (VTDictionary subDict : arrDictSubComments) {
                MSComment comment = new MSComment();
                comment.setInfo(subDict);
                
                // The child's parent is forced to this comment's ID, both in its dictionary and in
                // its field, whatever the child's own data said. For example, a child under
                // comment 42 ends with Parent_ID 42.
                comment.setValueLong(getID(), kCommentParent);
                comment.Parent_ID = getID();
                
                arrSubComments.add(comment);
            }
            
            SubComments = arrSubComments;
            HasNextSubComents = true;
        }
        
        if (dictionary.hasObject(kCommentPublicUserID)) {
            Public_User_ID = dictionary.objectForKeyAsLong(kCommentPublicUserID);
        } else {
            Public_User_ID = 0;
        }
        
        // User is never null after parsing; a missing User key gives an empty account.
        if (dictionary.hasObject(kCommentUser)) {
            VTAccount acc = new VTAccount();
            VTDictionary userDict = dictionary.objectForKeyAsDictionary(kCommentUser);
            acc.setInfo(userDict);
            User = acc;
        } else {
            User = new VTAccount();
        }
    }
    
    /**
     * A negative Parent_ID makes neither this nor isMainComment true.
     */
    public boolean isSubComment()
    {
        return this.Parent_ID > 0;
    }
    
    public boolean isMainComment()
    {
        return this.Parent_ID == 0;
    }
    
    @Override
    public boolean isValidModel() {
        // Both this comment's ID and its entry's ID must be positive, and Entry is dereferenced
        // directly.
        return getID() > 0 && Entry.getID() > 0;
    }

    public static final int MSGroupCommentPublic = 0;
    public static final int MSGroupCommentToRecorder = 1;
    public static final int MSGroupCommentNum = 2;

    static final String kCommentPublicUserID = "Public_User_ID";

    /**
     * LKLiveroomRecord is stored through an MSRecord variable in setInfo, so either entry type is
     * returned here. The result is null only when no entry was parsed.
     */
    public MSRecord Record()
    {
        if (this.Entry instanceof MSRecord) {
            return (MSRecord) this.Entry;
        }
        return null;
    }
}
