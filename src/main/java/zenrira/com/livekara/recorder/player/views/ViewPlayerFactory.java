/*
 * Builds the player views used by the player screen: a playback view for voting on a record, or a
 * ViewPlayerRecorder3 in recorder, previewer or effect-editor mode. Every builder passes the
 * current PlayerActivity instance as context, and the recorder builders also attach the given
 * PlayerFragment. The preview and edit builders start their mode on the new view before returning
 * it. Callers reach the factory through a lazily created shared instance.
 */
package zenrira.com.livekara.recorder.player.views;

import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.recorder.player.PlayerFragment;
import zenrira.com.livekara.recorder.player.data.UploadingRecord;

public class ViewPlayerFactory {
    static ViewPlayerFactory _instance;
    /**
     * Each construction overwrites the shared instance, so getInstance returns the most recently
     * built factory, whether it came from getInstance or from a direct new.
     */
    public ViewPlayerFactory(){
        _instance = this;
    }
    /**
     * Creates the instance only on the first call that finds none, then keeps returning the same
     * one.
     */
    public static ViewPlayerFactory getInstance(){
        if (_instance == null){
            _instance = new ViewPlayerFactory();
        }
        return _instance;
    }

    ViewPlayerBase mPlayer;


    public ViewPlayerBase getCurrentPlayer(){
        return mPlayer;
    }

    /**
     * playRecordForVoting runs on the new view with msRecord and optionalInfo before it is
     * returned, so the caller gets a view whose playback has already been requested.
     */
    public ViewPlayerBase playRecordForVoting(MSRecord msRecord, VTDictionary optionalInfo, PlayerFragment playerFragment) {
        ViewPlayerPlaybackRecord2 playerPlaybackRecord = new ViewPlayerPlaybackRecord2(PlayerActivity.getInstance(), msRecord, playerFragment);
        playerPlaybackRecord.playRecordForVoting(msRecord, optionalInfo);
        return playerPlaybackRecord;
    }




    /**
     * Unlike previewRecord and editRecord, no start method is called on this view, so it is
     * returned in its initial recorder state.
     */
    public ViewPlayerBase createRecorder(PlayerFragment playerFragment) {
        ViewPlayerRecorder3 mPlayer = new ViewPlayerRecorder3(PlayerActivity.getInstance(), ViewPlayerRecorder3.PLAYER_IS_RECORDER);
        mPlayer.playerFragment = playerFragment;
        return mPlayer;
    }
    public ViewPlayerBase previewRecord(UploadingRecord uploadingRecord, PlayerFragment playerFragment){
        ViewPlayerRecorder3 mPlayer = new ViewPlayerRecorder3(PlayerActivity.getInstance(), ViewPlayerRecorder3.PLAYER_IS_PREVIEWER);
        mPlayer.playerFragment = playerFragment;

        mPlayer.startPreview(uploadingRecord);
        return mPlayer;
    }
    public ViewPlayerBase editRecord(MSRecord editingRecord, PlayerFragment playerFragment){
        ViewPlayerRecorder3 mPlayer = new ViewPlayerRecorder3(PlayerActivity.getInstance(), ViewPlayerRecorder3.PLAYER_IS_EFFECT_EDITOR);
        mPlayer.playerFragment = playerFragment;

        mPlayer.startEditRecord(editingRecord);
        return mPlayer;
    }


    public boolean playYoutube(MSSong msSong) {

        return false;
    }
}
