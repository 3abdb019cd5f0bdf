/*
 * Models one recorded song as a dictionary-backed model: the object is also a VTDictionary, so
 * INF() returns itself. setInfo turns a server dictionary into public fields, copies that
 * dictionary into the model when the ID is positive, builds the nested recorder, song, featured
 * user and master record, and finally recomputes TotalPoint. Query methods then derive selfie,
 * VIP, soundcard, thumbnail and alternate-URL answers from those fields and from the EditEffect
 * JSON. RecordURL, ShareUrl, DuetCount and isPin read the underlying dictionary rather than
 * fields, so they see what setInfo or the setters stored there.
 */
package zenrira.com.livekara.model.data.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.recorder.karacore.EffectJsonParser;
import zenrira.com.livekara.utils.HttpCacher;
import zenrira.com.livekara.utils.s3.S3UploadManager;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class MSRecord  extends VTBaseModel  {

    /**
     * Keys read by setInfo from the server dictionary; several are also written back by setters
     * and by INF() so the dictionary form stays in step with the fields.
     */
    static final String	kRecordID					= "ID";
    static final String	kRecordUrl					= "Record_Url";
    static final String	kRecordName					= "Name";
    static final String	kRecordCaption				= "Caption";
    static final String	kRecordCountPlay			= "Count_Play";
    static final String	kRecordCountLiked			= "Count_Like";
    static final String	kRecordCountShared			= "Count_Share";
    static final String	kRecordCountComments		= "Count_Comments";
    static final String	kRecordDuration				= "Duration";
    static final String	kRecordSong					= "Song";
    static final String	kRecordTime					= "Created_Time";
    static final String	kRecordRecorder				= "Recorder";
    static final String	kRecordSecurity				= "Security";
    static final String	kRecordRegisteredID			= "Registered_ID";
    static final String	kRecordEditEffect			= "Edit_Effect";
    static final String	kRecordStartSelfieVideoUrl  = "Start_Selfie";
    static final String	kRecordStartToAudio			= "Start_To_Audio";
    static final String	kRecordIsMaster				= "Is_Master";
    static final String	kRecordMasterID				= "Master_ID";
    static final String kRecordMasterRecord         = "Master_Record"; 

    static final String kRecordFeatUser             = "Feat_User";
    static final String kRecordMixedAudio           = "Mixed_Audio";
    static final String kNewDuets                   = "New_Duets";
    static final String kExPoint                    = "Ex_Point";
    static final String kFactorExPoint              = "Factor_Ex_Point";
    static final String kFactorExpire               = "Factor_Expire";
    static final String kBuffPresentID              = "Buff_Present_ID";
    
    static final String kRecordFbLikesEnable        = "Fb_Likes_Enable";
    static final String kRecordCountFbLikes         = "Fb_Likes";
    static final String kRecordPoint                = "Point";
    static final String kIsVoteEnable               = "Is_Vote_Enable";
    static final String kPointVoted                 = "Point_Voted";

    static final String kIsPin                      = "Pin_Idx";
    
    static final String kIsEditableEffectByFirstSinger = "Editable_Effect_1";
    static final String kCountDuet                  = "Count_Duet";
    static final String kDuetMessage = "dm";

    static final String kRecordSelfieVideoUrl       = "Selfie_Url";
    static final String kRecordSelfieThumbnail      = "Selfie_Thumbnail";
    static final String kMixedAudioUrl              = "Mixed_Audio_Url";
    static final String kMixedThumbnailUrl          = "Mixed_Thumb_Url";
    static final String kThumbnail                  = "Thumbnail";
    static final String kPrice                      = "Price";
    static final String kFreeLevel                  = "Free_Level";

    
    public double	Duration;
    public double	StartToAudio;
    public String	Name;
    public String	Caption;
    public VTAccount	Recorder;
    public MSSong	Song;
    public String	Url;
    public String	EditEffect;
    public long     NewDuets;
    public long     CountLiked;
    public long		CountPlay;
    public long		CountComments;
    public long		CountShared;
    public long     CountFbLikes;
    public int      FreeLevel; //level user cần
    public long		CreatedTime;
    public long		RegisteredID;
    public int      Security;
    public ArrayList<VTAccount> UsersSangWith;
    public boolean	IsMaster;
    public String	DuetMessage;
    /**
     * Tested by isSingleSong (0), isDuetVoice1 (1) and isDuetVoice2 (2); setInfo never assigns it,
     * so it stays 0 unless set elsewhere or copied by clone.
     */
    public int DuetState;
    public long	MasterID;
    public MSRecord MasterRecord;
    public String	MasterUrl;
    /**
     * Assigned only in clone, from the adjusted voice volume in MasterEffectString, and forced to
     * 0.5 when that gives 0 or less.
     */
    public float	MasterVolume;
    public float	MasterStartSelfie;
    public float	MasterStartTimeAudio;
    public String 	MasterRawUrl;
    public String	MasterEffectString;
    public double	Price;
    public long       ExPoint;
    public int		Point;
    /**
     * Sum of ExPoint and, when voting is enabled, PointVoted; it changes only when
     * calculateTotalPoint runs.
     */
    public long   TotalPoint = 0;
    public int      BuffPresentID;
    public boolean  shouldAnimateScore = false;
    public float    DurationOffSemi;
    public String   SelfieThumbnailOfSemi;
    public String   editingChangingThumb;
    public boolean  editingAutoInvite;
    public boolean  isPurchased = false;

    public double   FactorExPoint;
    /**
     * Compared against the current time in seconds by FactorExPoint(), so the multiplier lapses
     * once this moment passes.
     */
    public long     FactorExpire;
    
    public boolean FbLikesEnable;
    public boolean IsVoteEnable;
    public int PointVoted;
    
    public float meandB;
    public float extraVolume;
    
    public boolean isCreatingRecord;
    public boolean	MixedAudio;
    public VTAccount FeatUser;

    /**
     * isPrivate compares Security with the private value 0; the other two values are not tested in
     * this class.
     */
    public static int MSSecurityTypePrivate = 0;
    public static int MSSecurityTypePublic 	= 1;
    public static int MSSecurityTypeRepublic= 2;
    
    public String SelfieVideoUrl;
    /**
     * Local file path that getSelfieVideo prefers while the file exists; removeDecryptedVideo
     * deletes that file but leaves the field set.
     */
    public String SelfieVideoUrlDecrypted;
    public float	StartToSelfieVideo;
    public String SelfieThumbnail;
    public String MixedAudioUrl;
    public String MixedThumbnailUrl;
    public String ThumbnailUrl;
    private Vector<String> ThumbUrls;
    public String pcmFilepath;
    public String scoringMessage;

    
    
    public String Name(){
        return Name;
    }
    
    /**
     * Writes both the field and the dictionary entry, so a later INF() or serialisation carries
     * the new name.
     */
    public void setName(String name){
        this.Name=name;
        this.setValueString(name,kRecordName);
    }
    public VTAccount Recorder(){
        return Recorder;
    }
    public long CreatedTime() {return CreatedTime;}
    public long ExPoint()   {return ExPoint;}
    public long CountPlay() {return CountPlay;}

    public VTDictionary editEffectAsDictionary(){
        return VTDictionary.createDictionary(EditEffect);
    }

    /**
     * Precedence is fixed: an explicit is_selfie flag in EditEffect wins, then duet or master
     * records test for a selfie URL, then plain records test the media extension. Example:
     * EditEffect {"is_selfie":false} with Url ending ".mp4" returns false, because the flag is
     * checked first.
     */
    public boolean IsSelfie(){
        VTDictionary effect = editEffectAsDictionary();
        if(effect!=null && effect.hasObject("is_selfie")){
            return effect.objectForKeyAsBoolean("is_selfie");
        }else	if (IsMaster ||MasterID>0){
            return  !xUtils.isNullString(SelfieVideoUrl);
        }else{
            String ext = xUtils.extensionFromUrl(Url);
            return ext!=null&& ext.equalsIgnoreCase("mp4");
        }

    }

    /**
     * A record counts as semi exactly when it is marked as a master.
     */
    public boolean isSemi() {
        return IsMaster;
    }

    public boolean isSingleSong(){
        return DuetState == 0;
    }

    public boolean isDuetVoice1(){
        return DuetState == 1;
    }

    public boolean isDuetVoice2(){
        return DuetState == 2;
    }

    public boolean	isCoupleRecord(){
        return (FeatUser!=null);
    }

    /**
     * Any Throwable raised while parsing EditEffect or reading "singer" is printed and the record
     * is treated as not a singer record.
     */
    public boolean isSingerRecord(){
        try {
            VTDictionary editEffectInfo = new VTDictionary(EditEffect);
            return editEffectInfo.objectForKeyAsBoolean("singer");
        }catch (Throwable e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the "soundcard" flag from the master's effect JSON, defaulting to false when the
     * string is null or the key is absent.
     */
    public boolean	isMasterSingWithSoundcard(){
        boolean soundcard=false;

        if(MasterEffectString!=null){
            VTDictionary effect = VTDictionary.createDictionary(MasterEffectString);
            soundcard = effect.getValueBool("soundcard",false);
        }
        return soundcard;
    }

    /**
     * Same test as isMasterSingWithSoundcard, applied to this record's own EditEffect.
     */
    public boolean	isSingWithSoundcard(){
        boolean soundcard=false;
        if(EditEffect!=null){
            VTDictionary effect = VTDictionary.createDictionary(EditEffect);
            soundcard = effect.getValueBool("soundcard",false);
        }
        return soundcard;
    }

    public boolean	hasSelfieVideo(){
        return IsSelfie();
    }

    /**
     * Three-step fallback: a decrypted local file if it still exists, then a file already held by
     * HttpCacher for the remote URL, then the remote URL itself.
     */
    public String getSelfieVideo(){
        if(SelfieVideoUrlDecrypted !=null && xFileManager.isFileExist(SelfieVideoUrlDecrypted))
            return SelfieVideoUrlDecrypted;
        String cached = HttpCacher.getCachedfileFromCache(SelfieVideoUrl, HttpCacher.SIZE_MB_0_5);
        if(cached!=null)
            return cached;
        return SelfieVideoUrl;
    }

    public void removeDecryptedVideo(){
        if(SelfieVideoUrlDecrypted!=null){
            xFileManager.removeFile(SelfieVideoUrlDecrypted);
        }
    }

    /**
     * Checks in order: the record's own price, then the master record's price, then, for
     * non-master records only, the song's VIP status. That last step needs Song to be set, which
     * setInfo always does.
     */
    public boolean isVip(){
        if (Price>0d) {
            return true;
        }
        else if(MasterRecord!=null && MasterRecord.Price>0){
            return true;
        }else if(!IsMaster){
            return Song.isVip();
        }
        return false;
    }

    /**
     * Returns the stored multiplier only if it is above 1 and still unexpired, otherwise 1.
     * Example: FactorExPoint 2.0 with FactorExpire an hour ahead gives 2.0; after that hour it
     * gives 1.
     */
    public double FactorExPoint(){
        if(FactorExPoint>1 && FactorExpire>0 &&FactorExpire>(System.currentTimeMillis()/1000))
            return this.FactorExPoint;
        return 1;
    }

    /**
     * ID 0 marks an unsaved record: isSame never matches it, and setInfo skips copying the
     * dictionary for it.
     */
    public MSRecord() {
        setID(0);

    }

    @Override
    public void setInfo(VTDictionary  info){

        // The ID is set first because the copy of the raw dictionary into this model is gated on a
        // positive ID.
        setID(info.objectForKeyAsLong(kRecordID));
        if (getID()>0)INF().copyFromDictionary(info);


        this.Name = info.objectForKeyAsString(kRecordName);
        if (info.hasObject(kRecordEditEffect)){
        }
        this.Url = info.objectForKeyAsString(kRecordUrl);

        this.EditEffect = info.objectForKey(kRecordEditEffect);
        this.Caption = info.objectForKey(kRecordCaption);
        this.Security = info.objectForKeyAsInt(kRecordSecurity);
        this.RegisteredID = info.objectForKeyAsLong(kRecordRegisteredID);
        this.Duration = info.objectForKeyAsDouble(kRecordDuration);
        // The recorder is cleared when the key is absent, so re-parsing never leaves a stale
        // recorder behind.
        if(info.hasObject(kRecordRecorder)){
            VTAccount user = new VTAccount();
            user.setInfo(info.objectForKeyAsDictionary(kRecordRecorder));
            this.Recorder = user;
        }else{
            this.Recorder = null;
        }


        // A fresh MSSong is created even without song data, so Song is never null after setInfo;
        // it is assigned only later, at the point where the nested master record can share it.
        MSSong song = new MSSong();
        if(info.hasObject(kRecordSong)){

            song.setInfo(info.objectForKeyAsDictionary(kRecordSong));
        }

        // CountPlay keeps its previous value when the key is missing; the counts after it are
        // always overwritten with whatever the dictionary returns.
        if (info.hasObject(kRecordCountPlay))
            this.CountPlay =info.objectForKeyAsLong(kRecordCountPlay);
        this.CountLiked = info.objectForKeyAsLong(kRecordCountLiked);
        this.CountShared = (info.objectForKeyAsInt(kRecordCountShared));
        this.CountComments = (info.objectForKeyAsInt(kRecordCountComments));
        this.NewDuets = info.objectForKeyAsLong(kNewDuets);
        this.StartToAudio = info.objectForKeyAsDouble(kRecordStartToAudio);
        this.MixedAudio = info.objectForKeyAsBoolean(kRecordMixedAudio);
       
        this.Point = info.objectForKeyAsInt(kRecordPoint);
        this.ExPoint = info.objectForKeyAsLong(kExPoint);
        this.FactorExPoint = info.objectForKeyAsDouble(kFactorExPoint);
        this.FactorExpire = timeFromServerString(info.objectForKeyAsString(kFactorExpire));
        this.BuffPresentID = info.objectForKeyAsInt(kBuffPresentID);
        
        this.FbLikesEnable = info.objectForKeyAsBoolean(kRecordFbLikesEnable);
        this.CountFbLikes = info.objectForKeyAsLong(kRecordCountFbLikes);
        
        // IsVoteEnable, PointVoted and IsMaster are only overwritten when present, so older values
        // survive partial updates.
        if(info.hasObject(kIsVoteEnable))
        	 this.IsVoteEnable = info.objectForKeyAsBoolean(kIsVoteEnable);
        
        if(info.hasObject(kPointVoted))
        	 this.PointVoted = info.objectForKeyAsInt(kPointVoted);
        
        if(info.hasObject(kRecordIsMaster))
            this.IsMaster = info.objectForKeyAsBoolean(kRecordIsMaster);
        
        // FeatUser is replaced only by a valid account and is never cleared here.
        if(info.hasObject(kRecordFeatUser)){
            VTDictionary featInfo = info.objectForKeyAsDictionary(kRecordFeatUser);
            VTAccount user = new VTAccount();
            user.setInfo(featInfo);
            if(user.isValidModel()) {
                this.FeatUser = user;
            }
        }

        // Url and EditEffect were read above, so the master URL and effect take this record's own
        // values; that ordering matters.
        if(info.hasObject(kRecordMasterID)){
            this.MasterID= info.objectForKeyAsLong(kRecordMasterID);
            this.MasterUrl = this.Url;
            this.MasterEffectString  =this.EditEffect;
        }else {
            this.MasterID=0;
        }
        if(info.hasObject(kDuetMessage)==true){
            this.DuetMessage = info.objectForKeyAsString(kDuetMessage);
        }
        
        
      this.SelfieVideoUrl = info.objectForKeyAsString(kRecordSelfieVideoUrl);
      this.StartToSelfieVideo = info.objectForKeyAsFloat(kRecordStartSelfieVideoUrl);
      this.SelfieThumbnail = info.objectForKeyAsString(kRecordSelfieThumbnail);
      this.MixedAudioUrl = info.objectForKeyAsString(kMixedAudioUrl);
      this.MixedThumbnailUrl = info.objectForKeyAsString(kMixedThumbnailUrl);
      this.ThumbnailUrl = info.objectForKeyAsString(kThumbnail);
      
      
            this.Price = info.objectForKeyAsDouble(kPrice);
            
        this.FreeLevel = info.objectForKeyAsInt(kFreeLevel);
            
            
        // Values that xUtils.isNullString rejects are stored as null, so later code such as
        // getThumbUrl can rely on null checks.
        if (xUtils.isNullString(this.SelfieVideoUrl))this.SelfieVideoUrl=null;
        if (xUtils.isNullString(this.SelfieThumbnail))this.SelfieThumbnail=null;
        if (xUtils.isNullString(this.MixedAudioUrl))this.MixedAudioUrl=null;
        if (xUtils.isNullString(this.MixedThumbnailUrl))this.MixedThumbnailUrl=null;
        if (xUtils.isNullString(this.ThumbnailUrl))this.ThumbnailUrl=null;
        
            // CreatedTime changes only when a time string is present and is converted to seconds.
            String timeStr = info.objectForKey(kRecordTime);
            if(timeStr != null){
                this.CreatedTime =  xUtils.timeString_yyyy_MM_dd_HH_mm_ss_ToLongSeconds(timeStr);;
            }

        
        this.Song = song;

        // The nested master record is parsed recursively and kept only with a positive ID. It
        // shares this record's Song and takes FeatUser as its recorder.
        if(info.hasObject(kRecordMasterRecord)){
            VTDictionary masterRecInfo = info.objectForKeyAsDictionary(kRecordMasterRecord);
            if (masterRecInfo!=null){
                MSRecord masterRec = new MSRecord();
                masterRec.setInfo(masterRecInfo);
                if (masterRec.getID()>0){
                    masterRec.Song = this.Song;
                    masterRec.Recorder = this.FeatUser;
                    this.MasterRecord = masterRec;
                }
            }
        }

        // Runs last because it depends on ExPoint, IsVoteEnable and PointVoted, all set above.
        calculateTotalPoint();

    }
    
    
    /**
     * Pushes the current EditEffect, Security and Type into the model's own dictionary and returns
     * the model, so callers get a dictionary that reflects these fields.
     */
    public VTDictionary INF(){
        
        setValue(EditEffect, kRecordEditEffect);
        setValueInt(Security, kRecordSecurity);
        setValueInt(Type, kType);
        return this;
    }


    /**
     * A record without a URL is invalid; isUploading treats the same null URL as still uploading.
     */
    @Override
    public boolean isValidModel() {
        if (xUtils.isNullString(this.Url)) return false;
        else return true;
    }
    
    public boolean isPrivate(){
    	return (Security==MSSecurityTypePrivate);
    }
    
    /**
     * Both IDs must match and be positive, so two unsaved records with ID 0 never compare equal; a
     * null argument fails the instanceof test and returns false.
     */
    public boolean isSame(MSRecord other){
    	if (!(other instanceof MSRecord)) {
			return false;
		}
		
		else {
			if(this.getID()>0 && this.getID()==other.getID())
				return true;
			else {
				return false;
			}
		}
    }

    public boolean isEqual(MSRecord other){
    	if(other!=null){
    		return this.isSame(other);
    	}else {
			return false;
		}
    }
    
    
    /**
     * An explicit thumbnail URL wins. Otherwise the order depends on play_effect in EditEffect:
     * above 0 tries the recorder avatar before the song thumbnail, and 0 tries the song thumbnail
     * first. Couple and solo records follow the same order. Example: play_effect 2, an empty
     * avatar and a song thumbnail set returns the song thumbnail. If nothing is found, the
     * starting value is returned.
     */
    public String getThumbUrl(){
        String url=null;
        url = ThumbnailUrl;

        if (url==null)url=null;
        
        if (!xUtils.isNullString(url))
            return url;
        
        int playEffectIndex=0;
        VTDictionary effect = VTDictionary.createDictionary(EditEffect);
        if(effect!=null)
            playEffectIndex = effect.getValueInt("play_effect",0);


        if (isCoupleRecord()){
            if (playEffectIndex>0){
                if (this.Recorder!=null&&!xUtils.isNullString(this.Recorder.Avatar())) {
                    url = this.Recorder.Avatar();
                }
                if (!xUtils.isNullString(url)){
                    return url;
                }
                if (this.Song!=null && this.Song.Thumbnail!=null && this.Song.Thumbnail.length()>0){
                    url = this.Song.Thumbnail;
                }
                if (!xUtils.isNullString(url)){
                    return url;
                }

            }else{
                if (this.Song!=null && this.Song.Thumbnail!=null && this.Song.Thumbnail.length()>0){
                    url = this.Song.Thumbnail;
                }
                if (!xUtils.isNullString(url)){
                    return url;
                }

                if (this.Recorder!=null&&!xUtils.isNullString(this.Recorder.Avatar())) {
                    url = this.Recorder.Avatar();
                }
                if (!xUtils.isNullString(url)){
                    return url;
                }
            }

        }else{
            if (playEffectIndex>0){
                if(this.Recorder!=null&&!xUtils.isNullString(this.Recorder.Avatar())) {
                    url = this.Recorder.Avatar();
                }
                if (!xUtils.isNullString(url)){
                    return url;
                }
                if (this.Song!=null && this.Song.Thumbnail!=null && this.Song.Thumbnail.length()>0){
                    url = this.Song.Thumbnail;
                }
                if (!xUtils.isNullString(url)){
                    return url;
                }
            }else{
                if (this.Song!=null && this.Song.Thumbnail!=null && this.Song.Thumbnail.length()>0){
                    url = this.Song.Thumbnail;
                }
                if (!xUtils.isNullString(url)){
                    return url;
                }

                if(this.Recorder!=null&&!xUtils.isNullString(this.Recorder.Avatar())) {
                    url = this.Recorder.Avatar();
                }
                if (!xUtils.isNullString(url)){
                    return url;
                }
            }
        }


        return url;
    }
    
    /**
     * setInfo(this) re-parses the model's own dictionary, then fields are copied directly so
     * in-memory values win over stored ones. Recorder, Song, MasterRecord and UsersSangWith are
     * shared references, not copies.
     */
    @Override
    public MSRecord clone(){
    	MSRecord obj = new MSRecord();
    	obj.setInfo(this);
    	obj.setID(this.getID());
    	obj.Caption = this.Caption;
    	obj.CountComments = this.CountComments;
    	obj.NewDuets = this.NewDuets;
    	obj.CountPlay = this.CountPlay;
    	obj.CountShared = this.CountShared;
    	obj.CountLiked = this.CountLiked;
    	obj.CreatedTime = this.CreatedTime;
    	obj.Duration = this.Duration;
    	obj.EditEffect = this.EditEffect;
    	obj.Name = this.Name;
    	obj.Type = this.Type;
    	obj.Recorder = this.Recorder;
    	obj.Security = this.Security;
    	obj.Song = this.Song;
    	obj.Url = this.Url;
    	obj.RegisteredID =  this.RegisteredID;
        obj.FeatUser = this.FeatUser;
        obj.IsMaster = this.IsMaster;
        obj.MasterID = this.MasterID;
        obj.MasterRecord = this.MasterRecord;
        obj.MasterUrl =  this.MasterUrl;
        obj.MasterEffectString  = this.MasterEffectString;
        obj.DuetMessage = this.DuetMessage;
        obj.DuetState = this.DuetState;
        obj.Price = this.Price;
        obj.FreeLevel = this.FreeLevel;
        // MasterVolume comes from the master's effect JSON, and 0.5 is used when that yields 0 or
        // less.
        if(obj.MasterEffectString!=null){
            EffectJsonParser eff = new  EffectJsonParser(obj.MasterEffectString);
            obj.MasterVolume= eff.getAdjustedVoiceVolume();
        }
        if(obj.MasterVolume<=0){
            obj.MasterVolume=0.5f;
        }
        obj.MasterStartTimeAudio = this.MasterStartTimeAudio;
        obj.ExPoint = this.ExPoint;
        obj.UsersSangWith = this.UsersSangWith;
        
        obj.SelfieVideoUrl = this.SelfieVideoUrl;
        obj.StartToSelfieVideo = this.StartToSelfieVideo;

        obj.isPurchased = this.isPurchased;
    	obj.BuffPresentID = this.BuffPresentID;
    	return obj;
    }

    /**
     * Example: ExPoint 120 and PointVoted 30 give 150 with voting enabled and 120 with it
     * disabled.
     */
    public void calculateTotalPoint(){
    	TotalPoint = ExPoint + ((IsVoteEnable)? PointVoted:0);
    }
    
    /**
     * The user's level must be strictly above FreeLevel: with FreeLevel 5, level 5 is not free and
     * level 6 is.
     */
    public boolean isFreeSave(){
        if (Global.getMe().Account.Level()>this.FreeLevel)
    	 return true;
        return false;
    }
    
    /**
     * Builds an alternate audio URL from the record ID through Global.onConfigHost, and returns
     * null when it equals Url, so callers only receive a distinct fallback.
     */
    public String getSecondAudioUrl(){
    	
    	String str = Global.onConfigHost(String.format("https://records-a.example/%s/%d.m4a", S3UploadManager.S3KEYPATH_RECORDS,(int)getID()));
    	if (str.equalsIgnoreCase(Url)==true)
    	{
    		return null;
    	}
    	return str;
    }
    
    /**
     * Same rule as getSecondAudioUrl, using the other fixed host.
     */
    public String getThirdAudioUrl(){
    	String str = Global.onConfigHost(String.format("https://records-b.example/%s/%d.m4a", S3UploadManager.S3KEYPATH_RECORDS,(int)getID()));
    	if (str.equalsIgnoreCase(Url)==true)
    	{
    		return null;
    	}
    	return str;
    }

    /**
     * A plain substring test on the raw effect JSON.
     */
    public boolean isAndroidRecord(){
    	return EditEffect!=null && EditEffect.indexOf("android")>0;
    }

    /**
     * Every record returns the same fixed file in the app folder, so only one semi PCM file exists
     * at a time.
     */
    public String semiPcmFilepath(){
    	return Global.mAppFolder+"/semi.raw";
    }

    public boolean isUploading(){
    	return Url==null;
    }

    // Android effect keys and their iOS counterparts, matched by index
    static final String[] eIOS = {"mg", "mv","re","rm","rrs","rd","ece","ec","ecd","eqe","eql","eqm","eqh","nr"};
    static final String[] eAdr = {"vol_voice","vol_music","reverb_enable","reverb_mix","reverb_room_size","reverb_damp","echo_enable","echo_decay","echo_delay","eq_enable","eq_lo","eq_mid","eq_hi","nr"};
    /**
     * Conversion runs only when the effect parses and contains the first Android key. Otherwise,
     * or on any failure, the input string is returned unchanged. Example: {"vol_voice":0.8,"x":1}
     * becomes {"mg":0.8,"x":1}.
     */
    public String convertToIOSEffectCompatible(String eff){
        VTDictionary dict = VTDictionary.createDictionary(eff);
        if (dict==null)return eff;
        if (!dict.has(eAdr[0]))return eff;



        try {
            VTDictionary newDict = new VTDictionary();
            Iterator<String> keys =  dict.keys();
            while (keys.hasNext()){
                String key = keys.next();

                boolean replaced = false;

                // Keys match case-insensitively; keys with no Android counterpart are copied under
                // their own name.
                for (int i = 0; i < eAdr.length; i++) {
                    if (eAdr[i].equalsIgnoreCase(key)){
                        newDict.setValue(dict.get(key),eIOS[i]);
                        replaced=true;
                        break;
                    }
                }
                if (replaced==false){
                    newDict.setValue(dict.getObject(key),key);
                }

            }
            return  newDict.toJSON();
        }catch (Throwable t){

        }
        return eff;
    }

    /**
     * Recorder must be non-null. It is stored as a JSON string rather than a nested dictionary,
     * and song data is left out.
     */
    public VTDictionary dataItemInfoNoSongInfo(){
        VTDictionary dict =  new VTDictionary();
        dict.setValueLong(getID(), kID);
        dict.setValue(Name,	kRecordName);
        dict.setValueString(Url,kRecordUrl);
        dict.setValueString(EditEffect,kRecordEditEffect);
        dict.setValueLong(CreatedTime,kRecordTime);
        dict.setValueLong(CountPlay,kRecordCountPlay);
        dict.setValueDouble(Duration,kRecordDuration);
        dict.setValueString(Recorder.dataItemInfo().toJSON(),kRecordRecorder);
        return dict;
    }

    /**
     * Packs the fields needed to reuse this record as a semi source under "semi_" keys, with
     * "semi" set to 1 as a marker.
     */
    public VTDictionary toSemiInfo() {
        VTDictionary info = new VTDictionary();
        info.setValueInt(1,"semi");
        info.setValueDouble(StartToAudio,"semi_startaudio");
        info.setValueString(Url,"semi_url");
        info.setValueString(EditEffect,"semi_effect");
        info.setValueString(Name,"semi_name");
        info.setValueDouble(Duration,"semi_duration");
        return info;
    }

    /**
     * Prefers the URL held in the dictionary and falls back to the Url field when that entry is
     * missing or empty.
     */
    public String RecordURL() {
        String url =  objectForKeyAsString(kRecordUrl);
        if (url==null || url.length()==0)
            return Url;
        return url;
    }

    /**
     * Uses Share_Url from the dictionary when set, otherwise the record URL.
     */
    public String ShareUrl() {
        String url =  getValueString(kShareUrl,null);
        if (xUtils.isNullString(url))
            url = RecordURL();
        return url;
    }
    
    static final String kShareUrl = "Share_Url";



    /**
     * Updates the field and the dictionary but not TotalPoint; call calculateTotalPoint afterwards
     * if the total must follow.
     */
    public void setExPoint(int exPoint) {
        this.ExPoint = exPoint;
        setValueInt(exPoint,kExPoint);
    }

    static final String kVersion                = "Version";
    /**
     * Read from the dictionary, so it has a value only when setInfo copied a server dictionary or
     * a setter stored one.
     */
    public int DuetCount() {
        return objectForKeyAsInt(kCountDuet);
    }

    /**
     * Only the presence of an Edit_Effect key decides the result; a null dictionary gives false.
     */
    public static boolean isOfflineRecord(VTDictionary rcInfo){
        if (rcInfo==null)return false;
        return rcInfo.hasObject(kRecordEditEffect);
    }

    /**
     * Pin_Idx above 0 means pinned; setPin stores 1 or 0.
     */
    public boolean	isPin(){
        return objectForKeyAsInt(kIsPin)>0;
    }

    public void setPin(boolean pin){
        setValueInt ( pin?1:0,kIsPin);
    }

    /**
     * Delegates to the current user held by Global.
     */
    public boolean isMyRecord(){
        return ((Global.getMe().isSingRecord(this)));
    }

}
