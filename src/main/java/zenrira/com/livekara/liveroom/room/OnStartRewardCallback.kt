/*
 * Listener for saving an activity reward that only writes one debug log line on success or
 * failure, ignoring the code, error and data.
 */
package zenrira.com.livekara.liveroom.room

import timber.log.Timber
import zenrira.com.livekara.model.data.VTDBService

class OnStartRewardCallback : VTDBService.IActionWithDataListener {
    override fun onActionCompletedWithError(code: Int, error: String?) {
        Timber.d("saveActivityReward failed")
    }

    override fun onActionCompleted(code: Int, data: Any?) {
        Timber.d("saveActivityReward success")
    }
}
