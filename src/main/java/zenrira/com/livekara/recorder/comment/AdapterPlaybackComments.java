/*
 * Feeds an expandable list for a recording's playback screen: a fixed run of header groups
 * (spacer, uploader row, optional caption, comment title) comes first, then one group per
 * top-level comment, whose children are that comment's replies. Comments are paged in from
 * VTDBService into the shared comments list. Posting, editing, deleting and reply loading change
 * that list or a comment's SubComments and then call notifyDataSetChanged. A new comment appears
 * at once as a placeholder, is checked against the uploader's block list, then posted, and is
 * removed again on failure. Donation data is requested at construction and painted into the gifted
 * cell once that cell exists.
 */
package zenrira.com.livekara.recorder.comment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.chat_newsboard.chat.ActivityChatConversation;
import zenrira.com.livekara.feed_record.onlinerecords.UserCellDataFeed;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSComment;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTDonater;
import zenrira.com.livekara.model.data.entity.VTDonation;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.profile.FameRenderer;
import zenrira.com.livekara.profile.UserLabelViewHolder;
import zenrira.com.livekara.profile.user_profile.ActivityUserProfile;
import zenrira.com.livekara.recorder.player.Utils;
import zenrira.com.livekara.report.FlagUserFragment;
import zenrira.com.livekara.users.followuser.FollowUserViewHolder;
import zenrira.com.livekara.utils.ActivityFragmentCarrierFullscreen;
import zenrira.com.livekara.utils.NetworkUtil;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.TextViewUtil;
import zenrira.com.livekara.utils.TimeUtils;
import zenrira.com.livekara.xlib.xUtils;

/**
 * Group positions below groupHeader.size() are headers whose type comes from groupHeader. Every
 * later position maps to comments[position - groupHeader.size()], and that comment's SubComments
 * are shown as its children.
 */
public class AdapterPlaybackComments extends BaseExpandableListAdapter {
    /**
     * Set as the tag of freshly inflated top-level comment rows; replies get TAG_COMMENT_SUB, so
     * the two inflated layouts can be told apart.
     */
    static  String TAG_COMMENT = "cmt";
    static  String TAG_COMMENT_SUB = "cmts";
    /**
     * Holds the most recently built gifted cell; refreshDonationCell writes into it and does
     * nothing while it is still null.
     */
    View giftedSamplesView;
    static AlertDialog mDialog;
    Drawable drawableFromTheme;
    /**
     * The list view this adapter feeds. createCommentView and onClickMore call isGroupExpanded,
     * expandGroup and _loadComments on it, so it has to be set before any comment with replies is
     * drawn or acted on.
     */
    CommentExpandableListView parent;
    /**
     * Group type codes returned by getGroupType. The list uses them as recycling pool indexes, so
     * each must stay below GROUP_COUNT.
     */
    final int GROUP_HEADER_SECTION = 0;
    final int GROUP_AVATAR = 1;
    final int GROUP_CAPTION = 2;
    final int GROUP_GIFTED = 3;
    final int GROUP_COMMENT_TITLE = 4;
    final int GROUP_COMMENTS = 5;
    final int GROUP_THUMBNAIL_RECORD = 6;
    /**
     * Shares value 6 with GROUP_THUMBNAIL_RECORD, so getGroupView's GROUP_ADS branch is also the
     * branch taken for that type.
     */
    final int GROUP_ADS = GROUP_THUMBNAIL_RECORD;

    /**
     * Reported by getGroupTypeCount; it only has to exceed the highest type code (6).
     */
    final int GROUP_COUNT = 10;

    /**
     * Height in pixels of the blank spacer group; getGroupView truncates it to int.
     */
    float headerHeight;
    /**
     * Host callback for gift clicks; onGiftedSamplesClick calls it without a null check, so it
     * needs to be set before the gifted cell can be tapped.
     */
    public OnClickSendGiftButton sendGiftButton;
    int indexAccount, indexCaption;
    int indexCommentTitle;
    /**
     * Filled by requestDonations: donations when the viewer is not the singer, donators when the
     * viewer is. The gifted cell reads whichever list matches isMyRecord.
     */
    ArrayList<VTDonation> donations = new ArrayList<>();
    ArrayList<VTDonater> donators = new ArrayList<>();
    /**
     * Ordered type codes of the header groups. Its size is the offset between a group position and
     * an index into comments.
     */
    ArrayList<Integer> groupHeader = new ArrayList<>();
    Activity activity;
    VTAccount account;
    MSRecord record;
    public BaseFragment baseFragment;
    Handler handler;
    /**
     * Top-level comments in display order. New posts are inserted at index 0; a null element at
     * the end is treated by hasMoreItem and getMoreComments as a "more to load" marker.
     */
    ArrayList<MSComment> comments;
    private boolean isOnlyComment = false;

    /**
     * Decides whether the caption group is added in the constructor. Example: Name "" gives false,
     * so the headers are spacer, avatar and title only.
     */
    boolean hasTitleRow() {
        return record.Name != null && record.Name.length() > 0;
    }

    /**
     * Subtracts the header count to index comments. Example: with headers spacer, avatar, caption
     * and title, group 4 maps to comments[0] and group 6 to comments[2]. Header positions,
     * out-of-range indexes and a null marker all yield null.
     */
    MSComment getCommentAtGroupPosition(int groupPosition) {
        if (getGroupType(groupPosition) == GROUP_COMMENTS) {
            groupPosition -= groupHeader.size();
            if (groupPosition >= 0 && groupPosition < comments.size()) {
                return comments.get(groupPosition);
            }
        }
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Clears and notifies first so the list drops the old rows before the first page of 20 is
     * requested.
     */
    public void refreshContent(final ILoadDataListener listener) {
        comments.clear();
        notifyDataSetChanged();
        getMoreComments(20, listener);
    }


    /**
     * True only when the last element of comments is the null marker; an empty list gives false.
     */
    boolean hasMoreItem() {
        if (comments.size() > 0) {
            if (comments.get(comments.size() - 1) == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear search of the top-level comments for the one whose ID equals comment.Parent_ID. When
     * none matches it returns a new empty MSComment instead of null, so callers always receive an
     * object.
     */
    MSComment getParentCommentOf(MSComment comment) {
        for (MSComment tmpComment: comments) {
            if (tmpComment.getID() == comment.Parent_ID) return tmpComment;
        }
        return  new MSComment();
    }

    /**
     * Picks the paging cursor from the loaded comments. If the last element is the null marker and
     * there are more than two elements, the one before it is used. Example: [a, b, null] uses b;
     * [a, null] fails the size test and leaves the cursor null, as does an empty list.
     */
    void getMoreComments(final int count, final ILoadDataListener listener) {
        MSComment lastComment = null;
        if (comments.size() > 0) {
            lastComment = comments.get(comments.size() - 1);
            if (lastComment == null && comments.size() > 2) {
                lastComment = comments.get(comments.size() - 2);
            }
        }
        // Collects results across every recursive page request; it is appended to comments only
        // after the last page arrives.
        final ArrayList<MSComment> arr = new ArrayList<>();
        _getMoreComment(lastComment, arr, count, new ILoadDataListener() {
            @Override
            public void onLoadDone(boolean hasMore) {
                // The caller's listener runs before the batch is appended, so during that call
                // comments still holds the old items.
                listener.onLoadDone(hasMore);
                addComments(arr);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Does nothing unless the comment already has sub-comments and the server flagged more. The
     * cursor passed is the oldest loaded sub-comment.
     */
    public void loadMoreSubComments(final MSComment comment, final ILoadDataListener listener) {
        if (comment.SubComments == null || comment.SubComments.size() == 0 || !comment.HasNextSubComents) {
            listener.onLoadDone(false);
        } else {
            // The cursor is index 0 because the sort below keeps SubComments ordered oldest first.
            MSComment lastComment = comment.SubComments.get(0);
            VTDBService.commentListSubs(activity, record, comment, lastComment, new VTDBService.IGetComments() {
                @Override
                public void finishGetComment(MSRecord entry, MSComment comment, ArrayList<MSComment> backComments, boolean hasMore, String error) {
                    if (error == null) {
                        try {
                            comment.HasNextSubComents = hasMore;
                            // Walks the returned batch from its end and appends only items whose
                            // ID is not already among SubComments, so a reply fetched twice (for
                            // example a just-posted one) is not shown twice.
                            for (int i = backComments.size() - 1; i >= 0; i--) {
                                MSComment item = backComments.get(i);
                                boolean isDuplicate = false;
                                for (MSComment newCmt : comment.SubComments) {
                                    if (newCmt.getID() == item.getID()) {
                                        isDuplicate = true;
                                    }
                                } if (!isDuplicate) {
                                    comment.SubComments.add(item);
                                }
                            }
                            // Re-sorts ascending by CreatedTime so index 0 stays the oldest reply
                            // for the next cursor. Example: times 30, 10, 20 become 10, 20, 30;
                            // equal times keep their order because Collections.sort is stable.
                            Collections.sort(comment.SubComments, new Comparator<MSComment>() {
                                @Override
                                public int compare(MSComment o1, MSComment o2) {
                                    if (o1.CreatedTime > o2.CreatedTime) {
                                        return 1;
                                    } else if (o1.CreatedTime < o2.CreatedTime){
                                        return -1;
                                    }
                                    return 0;
                                }
                            });
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached on both success and error, passing the server's hasMore flag either
                    // way.
                    listener.onLoadDone(hasMore);
                }
            });
        }
    }

    /**
     * Requests pages until at least count comments have been gathered or the server reports no
     * more. Example: count 20 with pages of 8 makes three requests, with cursors null, arr[7] and
     * arr[15], and stops at 24. An empty first page also stops the loop because arr stays empty.
     */
    void _getMoreComment(MSComment lastComment, final ArrayList<MSComment> arr, final int count, final ILoadDataListener listener) {
        VTDBService.commentListByObject(activity, record, lastComment, new VTDBService.IGetComments() {
            @Override
            public void finishGetComment(MSRecord entry, MSComment relatedComment, ArrayList<MSComment> tmp_arr, boolean hasMore, String error) {
                // A null list is handled like an error: the failure message is shown and loading
                // ends with hasMore false.
                if (error == null && tmp_arr != null) {
                    for (int i = 0; i < tmp_arr.size(); i++) {
                        MSComment comment = tmp_arr.get(i);
                        arr.add(comment);
                    }
                    if (arr.size() < count && hasMore && arr.size() > 0) {
                        _getMoreComment(arr.get(arr.size() - 1), arr, count, listener);
                    } else {
                        listener.onLoadDone(hasMore);
                    }
                } else {
                    NotificationUtil.showFail(activity, error);
                    if (listener != null) listener.onLoadDone(false);
                }
            }
        });
    }

    /**
     * Appends the batch and raises record.CountComments to the list size when the list has grown
     * past it; the count is never lowered here. Example: CountComments 5 with 8 comments loaded
     * becomes 8, while 30 with 8 loaded stays 30.
     */
    public synchronized void addComments(ArrayList<MSComment> backComments) {
        comments.addAll(backComments);
        if (record.CountComments < comments.size()) {
            record.CountComments = comments.size();
        }
        notifyDataSetChanged();
    }
    /**
     * Builds the header layout and starts the donation request. The Handler binds to the Looper of
     * the thread that calls the constructor.
     */
    public AdapterPlaybackComments(Activity activity, VTAccount account, MSRecord record,
                                   boolean isOnlyListComment) {
        this.activity = activity;
        this.account = account;
        this.record = record;
        // Comment-only mode shows just the comment title above the comments. The full layout adds
        // the spacer and uploader row, plus the caption row when the record has a name.
        if (isOnlyListComment) {
            this.groupHeader.add(GROUP_COMMENT_TITLE);
        } else {
            this.groupHeader.add(GROUP_HEADER_SECTION);
            this.groupHeader.add(GROUP_AVATAR);
            if (hasTitleRow()) {
                this.groupHeader.add(GROUP_CAPTION);
                this.groupHeader.add(GROUP_COMMENT_TITLE);
            } else {
                this.groupHeader.add(GROUP_COMMENT_TITLE);
            }
        }
        this.indexAccount = 0;
        this.comments = new ArrayList<>();
        this.handler = new Handler();

        this.isOnlyComment = isOnlyListComment;

        // Donations are fetched only in the full layout.
        if (!isOnlyListComment) {
            requestDonations();
        }
    }

    @Override
    public int getGroupCount() {
        return groupHeader.size() + comments.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions are used as IDs; hasStableIds returns false, so the list does not treat them
        // as identities across data changes.
        return groupPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        return 1;
    }

    @Override
    public int getGroupTypeCount() {
        return GROUP_COUNT;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        MSComment comment = getCommentAtGroupPosition(groupPosition);
        if (comment != null && comment.SubComments != null) {
            return comment.SubComments.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getCommentAtGroupPosition(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groupPosition == 0) {
            return null;
        }
        MSComment comment = getCommentAtGroupPosition(groupPosition);
        if (comment != null && comment.SubComments != null && comment.SubComments.size() > childPosition) {
            return comment.SubComments.get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupType(int groupPosition) {
        if (groupPosition < groupHeader.size()) {
            return groupHeader.get(groupPosition);
        }
        return GROUP_COMMENTS;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int type = getGroupType(groupPosition);
        if (type == GROUP_HEADER_SECTION) {
            convertView = new View(activity);
            // The spacer is a plain 10-pixel-wide view whose height is headerHeight.
            convertView.setLayoutParams(new ViewGroup.LayoutParams(10, (int)headerHeight));
        } else if (type == GROUP_AVATAR) {
            convertView = createAccountView();
        } else if (type == GROUP_CAPTION) {
            convertView = createCaptionView();
        } else if (type == GROUP_GIFTED) {
            convertView = createGiftedCell();
        } else if (type == GROUP_COMMENT_TITLE) {
            convertView = createCommentTitle();
        } else if (type == GROUP_ADS) {
            convertView = createThumbnailRecordView();
        } else {
            try {
                MSComment comment = getCommentAtGroupPosition(groupPosition);
                if (comment != null) {
                    convertView = createCommentView(groupPosition, comment, convertView, true);
                } else {
                    xUtils.trace("bingo");
                }
            } catch (Throwable e) {
                xUtils.trace("=============================");
                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * Entry point of the dialog's post button. It rejects offline use and blank text after
     * trimming, then either edits repClicked in place or hands a new comment or reply to
     * checkUserBlocked. The type passed there is 0 for a top-level comment and 1 for a reply.
     */
    void _postCommentPublic(String comment, MSComment repClicked, boolean publicOrPrivate, boolean isEdit) {
        if (NetworkUtil.isOnline(activity)) {
            comment = comment.trim();
            if (comment.length() == 0) return;

            // The edit is applied locally at once. The old text and Public_User_ID are saved in
            // before, so the error callback can restore them.
            if (isEdit) {
                final MSComment before = new MSComment();
                before.Comment = repClicked.Comment;
                before.Public_User_ID = repClicked.Public_User_ID;
                repClicked.Comment = comment;
                // A ticked checkbox stores the recorder's ID in Public_User_ID; an unticked one
                // stores 0.
                if (publicOrPrivate) {
                    repClicked.Public_User_ID = record.Recorder.getID();
                } else {
                    repClicked.Public_User_ID = 0;
                }
                VTDBService.editComment(activity, record, repClicked, repClicked, new VTDBService.IActionWithDataListener() {
                    @Override
                    public void onActionCompleted(int responseCode, Object data) {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onActionCompletedWithError(int responseCode, String message) {
                        repClicked.Comment = before.Comment;
                        repClicked.Public_User_ID = before.Public_User_ID;
                        notifyDataSetChanged();
                        NotificationUtil.showFail(activity, message);
                    }
                });
            } else {
                checkUserBlocked(comment, repClicked, publicOrPrivate, repClicked == null ? 0 : 1);
            }

        } else {
            NotificationUtil.showFail(activity, activity.getString(R.string.message_network_error));
        }
    }

    /**
     * Shows the new comment immediately as a placeholder, then asks whether the recorder has
     * blocked the current user. Not blocked goes on to postCommentToServer; blocked or a failed
     * check removes the placeholder again.
     */
    private void checkUserBlocked(String comment, MSComment repClicked, boolean publicOrPrivate, int commentType) {
        final MSComment comment1 = new MSComment();
        comment1.IsSendding = true;
        // The placeholder carries IsSendding and a temporary ID of 1 until the server replies;
        // createCommentView shows it as "sending".
        comment1.setID(1);
        comment1.Comment = comment;
        // CreatedTime is stored in seconds, hence the division of the millisecond clock.
        comment1.CreatedTime = System.currentTimeMillis() / 1000;
        comment1.Parent_ID = repClicked == null ? 0 : repClicked.getID();
        comment1.User = Global.getMe().Account;

        // A reply goes into its parent's SubComments. A target without a SubComments list makes
        // the new comment a top-level one at index 0, and only that case raises CountComments.
        if (repClicked != null && repClicked.SubComments != null) {
            repClicked.SubComments.add(comment1);
        } else {
            comments.add(0, comment1);
            record.CountComments = record.CountComments + 1;
        }
        notifyDataSetChanged();

        VTDBService.blockCheckWithUserID(activity, record.Recorder.getID(), new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int responseCode, Object data) {
                boolean isBlocked = (boolean) data;
                if (isBlocked) {
                    if (repClicked != null && repClicked.SubComments != null) {
                        repClicked.SubComments.remove(comment1);
                    } else {
                        comments.remove(comment1);
                    }
                    notifyDataSetChanged();
                    showBlockDialog();
                } else {
                    postCommentToServer(comment1,repClicked,publicOrPrivate,commentType);
                }
            }

            @Override
            public void onActionCompletedWithError(int responseCode, String message) {
                if (repClicked != null && repClicked.SubComments != null) {
                    repClicked.SubComments.remove(comment1);
                } else {
                    comments.remove(comment1);
                    // Undoes the count increment made when a top-level placeholder was added.
                    record.CountComments = record.CountComments - 1;
                }
                notifyDataSetChanged();
                NotificationUtil.showFail(activity, message);
            }
        });
    }

    /**
     * A non-cancelable notice that the user cannot comment; OK only dismisses it.
     */
    private void showBlockDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setMessage(R.string.you_are_blocked_cannot_comment);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Sends the placeholder built in checkUserBlocked. On success the list is just refreshed. On
     * error the comment handed back by the callback, which shadows the parameter, is removed from
     * the replies or the top-level list.
     */
    private void postCommentToServer(MSComment comment, MSComment repClicked, boolean publicOrPrivate, int commentType) {
        if (publicOrPrivate) {
            comment.Public_User_ID = record.Recorder.getID();
        }
        VTDBService.postComment(activity, comment, repClicked, record, new VTDBService.IPostComment() {
            @Override
            public void finishPostComment(MSRecord entry, MSComment comment, MSComment relatedComment, String error) {
                if (error == null) {
                    notifyDataSetChanged();
                } else {
                    if (repClicked != null && repClicked.SubComments != null) {
                        repClicked.SubComments.remove(comment);
                    } else {
                        comments.remove(comment);
                    }
                    notifyDataSetChanged();
                    NotificationUtil.showFail(activity, error);
                }
            }
        });
    }

    /**
     * Shows the caption, falling back to Name() when the caption is null or empty. The subtitle
     * combines the play count with a relative creation time.
     */
    View createCaptionView() {
        View itemView = activity.getLayoutInflater().inflate(R.layout.view_player_playback_record_title, null);
        TextView topText = (TextView)itemView.findViewById(R.id.record_title);
        if (record.Caption != null && record.Caption.length() > 0){
            topText.setText(record.Caption);
        } else {
            topText.setText(record.Name());
        }

        TextView subText = (TextView)itemView.findViewById(R.id.record_sub_title);
        subText.setText(String.format(activity.getString(R.string.record_date_and_view_count), record.CountPlay(),
                TextViewUtil.getTimeStampWithAgo(record.CreatedTime(),activity)));
        return itemView;
    }

    View createCommentTitle() {
        ViewGroup v = (ViewGroup)LayoutInflater.from(activity).inflate(R.layout.view_player_playback_comment_title, null);
        TextView comment_segment_title = (TextView) v.findViewById(R.id.comment_segment_title);

        comment_segment_title.setText(record.CountComments > 0 ?
                activity.getResources().getString(R.string.comment_segment_title) + " \u2022 " + record.CountComments :
                activity.getResources().getString(R.string.comment_segment_title)  +  " \u2022 " + comments.size() );
        TextView view_playback_comment_button_title = (TextView) v.findViewById(R.id.view_playback_comment_button_title);
        view_playback_comment_button_title.setText(activity.getResources().getString(R.string.order_comment));
        v.findViewById(R.id.view_playback_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPostCommentDialog(null);
            }
        });
        return v;
    }

    /**
     * The owner of the record sees the fan layout and others the gift layout. Both the whole cell
     * and the "be first" link lead to onGiftedSamplesClick. The view is kept in giftedSamplesView
     * so later donation results can repaint it.
     */
    View createGiftedCell() {
        if (isMyRecord()) {
            giftedSamplesView = activity.getLayoutInflater().inflate(R.layout.view_player_playback_giftedfan_row, null);
        } else {
            giftedSamplesView = activity.getLayoutInflater().inflate(R.layout.view_player_playback_gifted_row, null);
        }
        giftedSamplesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGiftedSamplesClick();
            }
        });
        giftedSamplesView.findViewById(R.id.gifted_be_first_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGiftedSamplesClick();
            }
        });
        refreshDonationCell();

        return giftedSamplesView;
    }

    /**
     * When record.ExPoint is non-zero the total is shown. For the owner, up to five donators
     * appear with avatar and PointDonated; for others, up to five donations appear with icon and
     * Amount. An empty list shows the "be first" link and hides both the samples and the total.
     */
    void refreshDonationCell() {
        // The gifted cell may not have been created yet when donations arrive
        if (giftedSamplesView == null) {
            return;
        }
        TextView totalCountText = (TextView)giftedSamplesView.findViewById(R.id.gifted_totalnum);
        if (record.ExPoint != 0) {
            totalCountText.setVisibility(View.VISIBLE);
            giftedSamplesView.findViewById(R.id.gifted_samples).setVisibility(View.GONE);
        } else {
            totalCountText.setVisibility(View.GONE);
            giftedSamplesView.findViewById(R.id.gifted_samples).setVisibility(View.VISIBLE);
        }

        totalCountText.setVisibility(record.ExPoint != 0 ? View.VISIBLE : View.GONE);
        totalCountText.setText(Utils.countToText(record.ExPoint));
        if (isMyRecord()) {
            if (donators.size() > 0) {
                giftedSamplesView.findViewById(R.id.gifted_be_first_friend).setVisibility(View.INVISIBLE);
                giftedSamplesView.findViewById(R.id.gifted_samples).setVisibility(View.VISIBLE);
                int numSamples = donators.size() > 5 ? 5 : donators.size();
                int[] ids = {R.id.giftedfan_sample0, R.id.giftedfan_sample1, R.id.giftedfan_sample2, R.id.giftedfan_sample3, R.id.giftedfan_sample4};
                // All five slots are hidden first so a shorter list leaves no stale samples.
                // INVISIBLE keeps their space. Example: 3 donators show slots 0 to 2 and keep
                // slots 3 and 4 blank; 7 donators are capped at 5.
                for (int i = 0; i < 5; i++) {
                    giftedSamplesView.findViewById(ids[i]).setVisibility(View.INVISIBLE);
                }
                for (int i = 0; i < numSamples; i++) {
                    View view = giftedSamplesView.findViewById(ids[i]);
                    view.setVisibility(View.VISIBLE);
                    View icon = view.findViewById(R.id.giftedfan_icon);
                    VTAccount tmp = donators.get(i).User;
                    AvatarViewRenderer.renderAvatarAndLevelEffect(activity, tmp, false, icon);
                    ((TextView)view.findViewById(R.id.giftedfan_num)).setText("" + Utils.countToText(tmp.PointDonated));
                }
            } else {
                giftedSamplesView.findViewById(R.id.gifted_be_first_friend).setVisibility(View.VISIBLE);
                giftedSamplesView.findViewById(R.id.gifted_samples).setVisibility(View.GONE);
                totalCountText.setVisibility(View.GONE);
            }
        } else {
            if (donations.size() > 0) {
                giftedSamplesView.findViewById(R.id.gifted_be_first_friend).setVisibility(View.GONE);
                giftedSamplesView.findViewById(R.id.gifted_samples).setVisibility(View.VISIBLE);
                int numSamples = donations.size() > 5 ? 5 : donations.size();
                int[] ids = {R.id.gifted_sample0, R.id.gifted_sample1, R.id.gifted_sample2, R.id.gifted_sample3, R.id.gifted_sample4};
                for (int i = 0; i < 5; i++) {
                    giftedSamplesView.findViewById(ids[i]).setVisibility(View.INVISIBLE);
                }
                for (int i = 0; i < numSamples; i++) {
                    View view = giftedSamplesView.findViewById(ids[i]);
                    view.setVisibility(View.VISIBLE);
                    VTDonation donation = donations.get(i);
                    donation.fillToLargeView((ImageView) view.findViewById(R.id.gifted_icon));
                    ((TextView)view.findViewById(R.id.gifted_num)).setText("" + donation.Amount);
                }
            } else {
                giftedSamplesView.findViewById(R.id.gifted_be_first_friend).setVisibility(View.VISIBLE);
                giftedSamplesView.findViewById(R.id.gifted_samples).setVisibility(View.GONE);
                totalCountText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A record with FeatUser gets the two-user cell; otherwise the single uploader cell with
     * follow and chat controls is used.
     */
    View createAccountView() {
        if (record.FeatUser != null) {
            return _createAccountView2();
        } else {
            return _createAccountView1();
        }
    }

    /**
     * FeatUser is bound into user_1 and Recorder into user_2, without follow or chat controls.
     */
    View _createAccountView2() {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_user_cell2, null);

        VTAccount recorder = record.FeatUser;
        VTAccount creator = record.Recorder;

        UserCellDataFeed.bind(activity, recorder, v.findViewById(R.id.user_1), false);
        UserCellDataFeed.bind(activity, creator, v.findViewById(R.id.user_2), false);
        return v;
    }

    /**
     * Follow icons and the chat shortcut are hidden when the uploader is the current user. The
     * follow holder is stored as the row's tag.
     */
    View _createAccountView1() {
        final View v = LayoutInflater.from(activity).inflate(R.layout.record_info_user_cell, null);
        final VTAccount account = record.Recorder;

        UserCellDataFeed.bind(activity, account, v, true);
        final View followIconsView = v.findViewById(R.id.followUserIconsViews);
        followIconsView.setVisibility(account.isMe() ? View.GONE : View.VISIBLE);
        FollowUserViewHolder followViewHolder = FollowUserViewHolder.createNew(followIconsView, true);
        followViewHolder.setData(account);
        v.setTag(followViewHolder);

        v.findViewById(R.id.vChatTo).setVisibility(!account.isMe() ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.vChatTo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityChatConversation.startActivityChatConversation(account, activity);
            }
        });
        return v;
    }

    /**
     * Fills a top-level row (level1) or a reply row, reusing convertView when one is given.
     * Replies are passed groupPos -1, which turns off the "view replies" control because there is
     * no group to expand for them.
     */
    View createCommentView(final int groupPos, final MSComment comment, View convertView, boolean level1) {
        ViewGroup v = convertView == null? null : (ViewGroup)convertView;

        if (v == null) {
            if (level1) {
                v = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.view_player_playback_comment, null);
                v.setTag(TAG_COMMENT);
                // Top-level rows get zero left padding; getChildView indents replies by 50 points
                // instead.
                v.setPadding((int)Utils.pointToPixels(0, activity), v.getPaddingTop(),v.getPaddingRight(),v.getPaddingBottom());
            } else {
                v = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.view_player_playback_comment_sub, null);
                v.setTag(TAG_COMMENT_SUB);
            }
        }
        final View childView = v.findViewById(R.id.view_reply_expand);

        if (childView != null) {
            TextView tvViewReplies = (TextView)(childView).findViewById(R.id.tvViewReplies);
            // The "view replies" row shows only for a top-level comment that has replies and whose
            // group is collapsed. Tapping it expands the group and reloads its children through
            // the list view.
            if (comment.SubComments != null && comment.SubComments.size() > 0 && groupPos != -1) {
                if (!this.parent.isGroupExpanded(groupPos)) {
                    childView.setVisibility(View.VISIBLE);
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            parent.expandGroup(groupPos);
                            if (comment != null) {
                                if (comment.SubComments.size() > 0) {
                                    parent._loadComments(groupPos);
                                }
                            }
                        }
                    });
                } else {
                    childView.setVisibility(View.GONE);
                }
            } else {
                childView.setVisibility(View.GONE);
                tvViewReplies.setText(R.string.view_replies);
            }
        }
        v.findViewById(R.id.imgFMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMore(comment, groupPos);
            }
        });
        v.findViewById(R.id.comment_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUserProfile.startActivityWithAccount(comment.User, activity);
            }
        });
        //  open a sub comment detail
        TextView replyNavigation = (TextView)v.findViewById(R.id.tv_reply_navigation);
        // The reply link exists only in some layouts. Replying to a reply targets its parent
        // through getParentCommentOf, so replies stay one level deep; replying to a top-level
        // comment also expands its group.
        if (replyNavigation != null) {
            replyNavigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MSComment parentCmt = comment;
                    //  Ensure Sub comment array is not null
                    if (comment.SubComments == null) {
                        // An empty list makes checkUserBlocked add the new reply under this
                        // comment instead of at the top of the comments list.
                        comment.SubComments = new ArrayList<>(5);
                    }

                    // Mark Parent comment
                    if (comment.isSubComment()){
                        parentCmt = getParentCommentOf(comment);
                    } else {
                        // Mark Groupposition expand group and refresh Child
                        parent.expandGroup(groupPos);
                        if (comment != null) {
                            if (comment.SubComments.size() > 0) {
                                parent._loadComments(groupPos);
                            }
                        }
                    }
                    //  Sub comment - Open Dialog
                    _showPostCommentDialog(parentCmt,false,true);
                }
            });
        }
        // setting comment avatar
        if (level1) {
            // Top-level avatars are drawn with the level effect; reply avatars use the plain
            // renderer on an ImageView.
            View comment_avatar = v.findViewById(R.id.comment_avatar);
            AvatarViewRenderer.renderAvatarAndLevelEffect(activity, comment.User, comment_avatar);
        } else {
            ImageView comment_avatar = (ImageView) v.findViewById(R.id.comment_avatar);
            AvatarViewRenderer.renderAvatar(comment.User, comment_avatar);
        }
        VTAccount account = comment.User;
        UserLabelViewHolder.bind(account, v.findViewById(R.id.userLabelView), null);
        FameRenderer.renderFame(account.getFame(), v.findViewById(R.id.fameFrame));

        applyVipColorToComment(v,comment.Comment,comment.User);

        TextView postTimeText = (TextView)v.findViewById(R.id.comment_time);
        // While the placeholder is being sent, "sending" replaces the time and the reply link is
        // made invisible, so nobody can reply to the temporary ID. INVISIBLE keeps the row height
        // unchanged.
        if (comment.IsSendding) {
            postTimeText.setText(R.string.sending);
            if (v.findViewById(R.id.tv_reply_navigation) != null)
                v.findViewById(R.id.tv_reply_navigation).setVisibility(View.INVISIBLE);
        } else {
            postTimeText.setText(TimeUtils.getTimeStampWithAgo(comment.CreatedTime, activity));
            if (v.findViewById(R.id.tv_reply_navigation) != null)
                v.findViewById(R.id.tv_reply_navigation).setVisibility(View.VISIBLE);
        }
        return v;
    }

    /**
     * Picks between the styled bubble and the plain text view based on isSubscriptedHV. In the
     * styled case, SubscriptedType 1000, 2000, 3000 and 4000 select the silver, gold, platinum and
     * diamond bubble and text colours. Any other type uses the normal bubble with opaque dark grey
     * text (0xff2C2C2C).
     */
    public static void applyVipColorToComment(View v, String comment, VTAccount user)
    {
        int subscriptedType = user.SubscriptedType;
        boolean isHV = user.isSubscriptedHV();

        View vip_comment = v.findViewById(R.id.comment_vip);
        if (isHV){
            TextView comment_vip_string = (TextView)vip_comment.findViewById(R.id.comment_string);
            if (vip_comment != null) vip_comment.setVisibility(View.VISIBLE);
            v.findViewById(R.id.comment_string0).setVisibility(View.GONE);
            comment_vip_string.setText(comment);

            if (subscriptedType == 1000) {
                comment_vip_string.setBackgroundResource(R.drawable.bg_comment_hv_silver2);
                comment_vip_string.setTextColor(xUtils.getResourceColor(v.getContext(),R.color.color_silver_chattext));
            }
            else if (subscriptedType == 2000) {
                comment_vip_string.setBackgroundResource(R.drawable.bg_comment_hv_gold);
                comment_vip_string.setTextColor(xUtils.getResourceColor(v.getContext(),R.color.color_golden_chattext));
            }
            else if (subscriptedType == 3000) {
                comment_vip_string.setBackgroundResource(R.drawable.bg_comment_hv_platinum);
                comment_vip_string.setTextColor(xUtils.getResourceColor(v.getContext(),R.color.color_platinum_chattext));
            }
            else if (subscriptedType == 4000) {
                comment_vip_string.setBackgroundResource(R.drawable.bg_comment_hv_diamond);
                comment_vip_string.setTextColor(xUtils.getResourceColor(v.getContext(),R.color.color_diamond_chattext));
            }
            else {
                comment_vip_string.setBackgroundResource(R.drawable.bg_comment_normal);
                comment_vip_string.setTextColor(0xff2C2C2C);
            }
        } else {
            if (vip_comment != null) vip_comment.setVisibility(View.GONE);
            v.findViewById(R.id.comment_string0).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.comment_string0)).setText(comment);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        int type = getGroupType(groupPosition);
        if (type != GROUP_COMMENTS) {
            return null;
        }
        Object o = getChild(groupPosition, childPosition);
        if (o != null && o instanceof MSComment) {
            convertView = createCommentView(-1, (MSComment)o, convertView, false);
            convertView.setPadding((int)Utils.pointToPixels(50, activity),
                    convertView.getPaddingTop(), convertView.getPaddingRight(),
                    convertView.getPaddingBottom());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All reply rows accept selection.
        return true;
    }

    /**
     * With null this opens the top-level comment dialog. With a comment it opens a reply to that
     * comment, still showing the visibility checkbox and the comment title.
     */
    public void showPostCommentDialog(MSComment comment) {
        _showPostCommentDialog(comment, false, false);
    }

    /**
     * Returns early when email verification is required. Editing preloads the text and ticks the
     * box when Public_User_ID is above 0. Reply mode hides the box but keeps any preloaded state,
     * so an edited reply resends its visibility setting.
     */
    void _showPostCommentDialog(final MSComment reToComment, final boolean isEdit, boolean withRePrefix) {
        if (Global.needVerifyEmail(activity)) return;
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        String titleCmtStr = activity.getResources().getString(R.string.comment_text_hint);
        builder.setTitle(withRePrefix ? activity.getString(R.string.reply_text_hint) : titleCmtStr);
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View dialogLayout = inflater.inflate(R.layout.dialog_comment, null);
        final EditText edtComment = (EditText)dialogLayout.findViewById(R.id.edt_comment);

        final CheckBox cb_public_comment = (CheckBox)dialogLayout.findViewById(R.id.cb_global_private_comment);

        if (isEdit) {
            edtComment.setText(reToComment.Comment);
            cb_public_comment.setChecked(reToComment.Public_User_ID > 0);
        }

        if (withRePrefix) {
            edtComment.setHint(activity.getString(R.string.reply_text_hint));
            cb_public_comment.setVisibility(View.GONE);
        } else {
            cb_public_comment.setVisibility(View.VISIBLE);
            if (cb_public_comment.isChecked()) {
                edtComment.setHint(R.string.comment_private_hint);
            } else {
                edtComment.setHint(R.string.comment_public_hint);
            }

            // The hint follows the checkbox: ticked shows the private hint, unticked the public
            // one.
            cb_public_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cb_public_comment.isChecked()) {
                        edtComment.setHint(R.string.comment_private_hint);
                    } else {
                        edtComment.setHint(R.string.comment_public_hint);
                    }
                }
            });
        }


        builder.setView(dialogLayout);
        builder.setPositiveButton(activity.getResources().getString(R.string.post_comment), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The text is trimmed here and again in _postCommentPublic, and blank input never
                // reaches it.
                String cmt = edtComment.getText().toString().trim();
                if (cmt.length() > 0) {
                    _postCommentPublic(cmt, reToComment, cb_public_comment.isChecked(), isEdit);
                }

            }
        });
        builder.setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        final AlertDialog dialog = builder.create();
        // Opens the soft keyboard together with the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

        // Buttons exist only after show(). New comments start with posting disabled; edits start
        // enabled because their text is already filled in.
        if (isEdit) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
        } else {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        }

        edtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text keeps posting disabled.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });
    }

    /**
     * Matches by ID, checking each top-level comment before its replies, and stops at the first
     * hit. Removing a top-level comment lowers CountComments; removing a reply leaves the count
     * unchanged.
     */
    void removeCommentFromList(final MSComment comment) {
        for (int i = 0; i < comments.size(); i++) {
            MSComment item = comments.get(i);
            if (item.getID() == comment.getID()) {
                comments.remove(comment);
                record.CountComments = record.CountComments - 1;
                return;
            }
            if (item.SubComments != null && item.SubComments.size() > 0) {
                for (int j = 0; j < item.SubComments.size(); j++) {
                    MSComment c = item.SubComments.get(j);
                    if (c.getID() == comment.getID()) {
                        item.SubComments.remove(c);
                        return;
                    }
                }
            }
        }
    }

    /**
     * The owner sees the donator list when there are donators; others see the donation list when
     * there are donations. With nothing to show, either user is sent to the gift flow.
     */
    void onGiftedSamplesClick() {
        if (isMyRecord()) {
            if (donators.size() > 0) {
                sendGiftButton.showDonatorList(record);
            } else {
                sendGiftButton.sendGift(record);
            }
        } else {
            if (donations.size() > 0) {
                sendGiftButton.showDonationList(donations);
            } else {
                sendGiftButton.sendGift(record);
            }
        }
    }

    /**
     * Attaches the record to the comment, then opens the action sheet and handles the chosen
     * action. Reply resolves the parent the same way as the reply link. Edit uses the reply-style
     * dialog for replies. Delete removes the comment only after the server reports success.
     */
    void onClickMore(final MSComment comment, final int groupPosition) {
        comment.Entry = record;
        ActionSheetComment fragment = ActionSheetComment.Companion.newInstance(comment, new Function2<MSComment, Integer, Unit>() {
        @Override
        public Unit invoke(MSComment msComment, Integer action) {
            if (action == ActionSheetComment.ACTION_REPLY) {
                MSComment parentCmt = msComment;

                // Ensure Sub comment array is not null
                if (parentCmt.SubComments == null) {
                    // Gives the comment a list so a new reply is stored under it; see
                    // checkUserBlocked.
                    parentCmt.SubComments = new ArrayList<>(5);
                }

                //  set curr groupPosition and refresh Child [SubComments]
                if (msComment.isSubComment()) {
                    parentCmt = getParentCommentOf(msComment);
                } else {
                    parent.expandGroup(groupPosition);
                    if (parentCmt != null && parentCmt.SubComments.size() > 0) {
                        parent._loadComments(groupPosition);
                    }
                }
                //Sub comment - Open Dialog
                _showPostCommentDialog(parentCmt,false, true);

            } else if (action == ActionSheetComment.ACTION_EDIT) {
                _showPostCommentDialog(msComment, true, comment.isSubComment());
            } else if (action == ActionSheetComment.ACTION_COPY_TEXT) {
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is "comment" and its text is the comment body.
                ClipData clipData = ClipData.newPlainText("comment", msComment.Comment);
                clipboardManager.setPrimaryClip(clipData);

                Toast.makeText(activity, R.string.copied, Toast.LENGTH_SHORT).show();
            } else if (action == ActionSheetComment.ACTION_DELETE) {
                final long id_parent = msComment.Parent_ID;
                final MSComment finalCmt = msComment;
                //  Request delete action
                VTDBService.commentDelete(activity, record, msComment, new VTDBService.IActionListener() {
                    @Override
                    public void onActionCompleted(int responseCode, String message) {
                        // Only the success code removes the comment locally; any other code shows
                        // the server's message and leaves the list unchanged.
                        if (responseCode == ENUM.VTResponseCodeSuccess) {
                            removeCommentFromList(finalCmt);
                            notifyDataSetChanged();
                            NotificationUtil.showSuccess(activity, activity.getString(R.string.message_succeed));
                        } else {
                            NotificationUtil.showFail(activity, message);
                        }
                    }
                });

            } else if (action == ActionSheetComment.ACTION_REPORT) {
                FlagUserFragment flagUserFragment = FlagUserFragment.newInstance(msComment);
                ActivityFragmentCarrierFullscreen.startActivityWithFragment(activity, flagUserFragment);
            }
            // Kotlin's Unit return is satisfied from Java by returning null.
            return null;
            }
        });
        // baseFragment needs to be set, because its fragment manager hosts the sheet.
        fragment.show(baseFragment.getFragmentManager(), "comment_actionsheet");
    }

    boolean isMyRecord() {
        // A null record counts as not the current user's.
        return record != null ? Global.getMe().isSingRecord(record) : false;
    }

    /**
     * The owner gets the first page (index 0) of top donators; others get the newest donations. A
     * successful result replaces the matching list and repaints the cell, while errors leave the
     * old data in place.
     */
    public void requestDonations() {
        if (isMyRecord()) {
            VTDBService.getTopDonateByEntry(activity, record, 0, new VTDBService.IPagingListener<VTDonater>() {
                @Override
                public void finishRequest(ArrayList<VTDonater> list, boolean hasMore, String errorMessage) {
                    if (errorMessage == null && list != null) {
                        donators.clear();
                        donators.addAll(list);
                        refreshDonationCell();
                    }
                }
            });
        } else {
            VTDBService.getNewDonateByEntry(activity, record, new VTDBService.IFetchListListener<VTDonation>() {
                @Override
                public void finishRequest(ArrayList<VTDonation> list, String errorMessage) {
                    if (errorMessage == null && list != null) {
                        donations.clear();
                        donations.addAll(list);
                        refreshDonationCell();
                    }
                }
            });
        }
    }


    /**
     * Implemented by the host screen to open the gift flow or the donation and donator lists.
     */
    public interface OnClickSendGiftButton {
        void sendGift(MSRecord record);
        void showDonationList(ArrayList<VTDonation> donations);
        void showDonatorList(VTBaseModel entry);
    }

    /**
     * Called when a load finishes; hasMore reports whether the server has further items.
     */
    public interface  ILoadDataListener {
        void onLoadDone(boolean hasMore);
    }
    /**
     * Redraws the rows after a follow action finishes.
     */
    void _onFollowDone() {
        notifyDataSetChanged();
    }

    private View createThumbnailRecordView() {
        return null;
    }
}
