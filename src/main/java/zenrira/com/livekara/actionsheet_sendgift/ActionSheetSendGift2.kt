/*
 * Shows a gift-sending sheet between two accounts, built on SendGiftViewHolderPK from an entry and
 * both users. When the holder reports a send, the sheet first dismisses and then passes the
 * callback the recipient chosen in the holder, the stored entry, the present and the quantity. All
 * inputs are lateinit fields filled by newInstance, and onCreateView checks them before building
 * the holder. onDismiss also notifies OnDismissListener when one is set.
 */
package zenrira.com.livekara.actionsheet_sendgift

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlin.jvm.functions.Function4

import timber.log.Timber

import zenrira.com.livekara.R
import zenrira.com.livekara.actionsheet_sendgift.sendgift.SendGiftViewHolder
import zenrira.com.livekara.actionsheet_sendgift.sendgift.SendGiftViewHolderPK
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.model.data.entity.VTPresent

class ActionSheetSendGift2 : ActionSheetDialogBase() {

    /**
     * Called with the recipient account, the entry, the present and the quantity.
     */
    private lateinit var onCallback: Function4<VTAccount,VTBaseModel, VTPresent, Int, Unit>
    lateinit var viewHolderPK: SendGiftViewHolderPK
    /**
     * Stored by newInstance; onCreateView sets the holder's themeWhite to true regardless of this
     * field.
     */
    var themeWhite: Boolean = true
    lateinit var entry    : VTBaseModel
    lateinit var user1 : VTAccount
    lateinit var user2 : VTAccount



    companion object {

        fun newInstance(user1: VTAccount,
                        user2 : VTAccount,
                        entry: VTBaseModel,
                        themeWhite:Boolean,
                        callback: Function4<VTAccount,VTBaseModel, VTPresent, Int, Unit> ): ActionSheetSendGift2 {
            val fragment = ActionSheetSendGift2().apply {
                this.user1 = user1
                this.user2 = user2
                this.entry = entry
                this.themeWhite = themeWhite
                this.onCallback = callback
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ReportDialogTheme)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Re-created by the system, the sheet has no entry, users or callback: it closes.
        if (!::entry.isInitialized || !::user1.isInitialized || !::user2.isInitialized || !::onCallback.isInitialized) {
            dismiss()
            // Returning null leaves the fragment without a view, so onViewCreated, which reads
            // viewHolderPK, is not reached.
            return null
        }

        viewHolderPK = SendGiftViewHolderPK(activity,entry,user1,user2, user1,true)
        viewHolderPK.themeWhite = true
        return viewHolderPK.viewRoot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A send closes the sheet and reports the gift; a close request only closes it.
        viewHolderPK.setOnSentPresentDelegate(object :SendGiftViewHolder.OnSendPresentDelegate{
            override fun sendPresent(present: VTPresent?, quantity: Int, toUser: VTAccount?, baseModel: VTBaseModel?) {
                try {
                    // Here dismiss runs before the callback. A Throwable from dismiss is ignored,
                    // so the callback still runs.
                    dismiss()
                }catch (ex:  Throwable){ }
                // The recipient comes from the holder rather than straight from user1 or user2, so
                // it is whichever account the holder passes.
                onCallback.invoke(toUser!!,entry, present!!,quantity)
            }

            override fun dismissDialog() {
                try {
                    dismiss()
                }catch (ex:  Throwable){ }
            }

        })
    }


    override fun onPause() {
        super.onPause()
        Timber.d ("onPause")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Timber.d ("onDismiss")
        // Safe call: the extra listener is notified only when it is non-null, after the base
        // handling and the log.
        OnDismissListener?.onDismiss(dialog)
    }

}
