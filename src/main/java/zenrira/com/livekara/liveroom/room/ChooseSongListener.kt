/*
 * Action listener that ignores sender, action and data and calls pk.showRegisterSongForm() only
 * when ma.isAudioRecordGranted() returns true.
 */
package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.utils.IActionListener

class ChooseSongListener(val ma: LiveRoomActivity, val pk: LiveRoomWatchViewPK) : IActionListener {
    override fun onAction(sender: Any?, action: Int, data: Any?) {
        if (ma.isAudioRecordGranted()) {
            pk.showRegisterSongForm()
        }
    }
}
