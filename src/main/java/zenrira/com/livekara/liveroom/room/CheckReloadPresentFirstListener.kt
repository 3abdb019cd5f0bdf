/*
 * Present loading listener that ignores both success and failure.
 */
package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.model.data.entity.PresentManager

internal class CheckReloadPresentFirstListener : PresentManager.IGetPresent {

    override fun onGetSuccess() {
    }

    override fun onGetFail() {
    }
}
