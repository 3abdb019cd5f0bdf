/*
 * Forwards each incoming notification to the home activity's dropdown, and does nothing when no
 * home activity instance exists.
 */
package zenrira.com.livekara.profile

import zenrira.com.livekara.app.MainHomeActivity
import zenrira.com.livekara.banner_and_floating.floating.FloatingViewHolder
import zenrira.com.livekara.model.data.utils.VTDictionary

/**
 * Used in [MyProfileFragment] to show incoming notifications as a dropdown
 */
class AutoShowFloatingReceiver internal constructor() : FloatingViewHolder.INotificationReceiver {
    override fun onNotification(noti: VTDictionary?) {
        // Any throwable from the lookup or the dropdown is swallowed, so a failure never reaches
        // the notifier.
        try {
            if (MainHomeActivity.getInstance() != null) {
                MainHomeActivity.getInstance().showDropdownNotification(noti)
            }
        } catch (ex: Throwable) {
        }
    }
}
