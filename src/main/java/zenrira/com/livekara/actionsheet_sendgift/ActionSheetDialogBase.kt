package zenrira.com.livekara.actionsheet_sendgift

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The send-gift sheets. A sheet that wants to tell its opener it has gone calls [OnDismissListener]
 * from its onDismiss.
 */
open class ActionSheetDialogBase : BottomSheetDialogFragment() {

    @JvmField
    var OnDismissListener: DialogInterface.OnDismissListener? = null

    fun setOnDismiss(listener: DialogInterface.OnDismissListener?) {
        OnDismissListener = listener
    }
}
