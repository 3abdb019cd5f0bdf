/*
 * Marks one pending moderator-account load as finished for CreateRoomFragment. On success it reads
 * the account for modId and hands it to the shared addAccToMods function. fragment.modRequestCnt
 * is decremented on both success and error. Because it is shared by all such listeners, it must
 * hold the request count before they start. The moderators UI refreshes once that count reaches
 * zero or below.
 */
package zenrira.com.livekara.room_creation.create

import kotlin.jvm.internal.Ref
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTAccountManager

class ModAccountLoadListener internal constructor(
    private val modId: Long,
    private val addAccToMods: Ref.ObjectRef<(VTAccount) -> Unit>,
    private val fragment: CreateRoomFragment
) : VTDBService.IActionWithDataListener {

    override fun onActionCompleted(code: Int, data: Any?) {
        val account = VTAccountManager.getAccountById(modId)
        addAccToMods.element(account!!)
        fragment.modRequestCnt -= 1
        // For example, with three requests the count goes 3, 2, 1, 0, and only the last reply,
        // success or error, triggers refreshModsUI.
        if (fragment.modRequestCnt <= 0) {
            fragment.refreshModsUI()
        }
    }

    override fun onActionCompletedWithError(code: Int, error: String?) {
        fragment.modRequestCnt -= 1
        if (fragment.modRequestCnt <= 0) {
            fragment.refreshModsUI()
        }
    }
}
