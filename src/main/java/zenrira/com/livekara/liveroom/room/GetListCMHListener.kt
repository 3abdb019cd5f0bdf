/*
 * Load listener for the current message list: loaded lists are dropped and a failure only writes a
 * debug log line.
 */
package zenrira.com.livekara.liveroom.room

import android.util.Log
import java.util.ArrayList
import zenrira.com.livekara.model.data.entity.MSMessageCMH
import zenrira.com.livekara.model.data.entity.MSMessageCMHManager

internal class GetListCMHListener : MSMessageCMHManager.onLoadMessageCMHCurrentList {

    override fun onLoadedSuccess(list: ArrayList<MSMessageCMH>) {
    }

    override fun onLoadedFail(error: String) {
        Log.d("ViewPlayerPlayback", "onLoadedFail: MessageCMH")
    }
}
