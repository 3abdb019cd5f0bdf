/*
 * A Runnable that closes the player and then opens a preview of the given recorder's
 * uploadingRecord. The preview is shown in the PlayerActivity instance fetched before closing, and
 * any Throwable is printed and swallowed.
 */
package zenrira.com.livekara.recorder.player.views;

import zenrira.com.livekara.recorder.player.PlayerActivity;

class PreviewRecordTask implements  Runnable {
    final ViewPlayerRecorder3 recorder;

    PreviewRecordTask(ViewPlayerRecorder3 r) {
        this.recorder = r;
    }

    public void run() {
        try {
            // Keep the activity from before the player is closed
            PlayerActivity activity = PlayerActivity.getInstance();
            PlayerActivity.closePlayerImmediately();
            PlayerActivity.previewTheRecord(activity, recorder.uploadingRecord);
        }catch(Throwable ex){
            ex.printStackTrace();
        }
    }
}
