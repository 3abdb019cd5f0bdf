package zenrira.com.livekara.recorder.player.data;

import zenrira.com.livekara.model.data.entity.MSRecord;

/**
 * Carries one recording's files and flags through effects, export and upload. Paths stay null
 * until the step that makes them has run.
 */
public class UploadingRecord {
    public MSRecord record = null;
    public String rawAudioFilepath;//audio thu am, raw
    public String audioM4a;//Audio sau khi apply cac effect: upscale, noise, effect,...
    public String selfieVideoFilepath = null;//video mp4 sau khi apply cac effect: pitch, mirror, crop,
    public float selfieVideoStart = 0;//seconds from 0
    public String exportedSelfieMp4 = null;//video mp4 apply effect + chen audio
    public String jpgRecordThumb=null;//anh chup man hinh
    public String recordVideoMp4;
    public boolean volumeUpscaled = false;//De chac chan la ko upscale 2 lan
    public boolean askedForPreview = false;

    public UploadingRecord(MSRecord apRecord) {
        record = apRecord;
        askedForPreview = false;
        volumeUpscaled = false;
    }

    /**
     * Time is in seconds.
     */
    public void setSelfieInfo(String path, float sta){
        this.selfieVideoFilepath = path;
        this.selfieVideoStart = sta;
    }

    /**
     * True once a selfie path has been set. The file itself is not checked.
     */
    public boolean hasSelfie(){
        return this.selfieVideoFilepath != null;
    }
}
