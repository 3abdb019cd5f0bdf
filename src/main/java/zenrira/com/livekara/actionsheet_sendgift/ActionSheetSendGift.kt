/*
 * Shows a gift-sending sheet for one recording, with its whole view coming from a
 * SendGiftViewHolder built in onCreateView and aimed at the record's Recorder(). When the holder
 * reports a send, the stored callback gets the record, the chosen present and the quantity, and
 * then the sheet closes. When the holder only asks to close, the sheet just dismisses. The record,
 * parent fragment and callback exist only as fields set by newInstance, so they must be set before
 * the sheet is shown.
 */
package zenrira.com.livekara.actionsheet_sendgift

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlin.jvm.functions.Function3

import timber.log.Timber

import zenrira.com.livekara.R
import zenrira.com.livekara.actionsheet_sendgift.sendgift.SendGiftViewHolder
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.model.data.entity.VTPresent

class ActionSheetSendGift : ActionSheetDialogBase() {

    private var isSharing: Boolean = false
    /**
     * Receives the record, the present picked in the holder and the quantity, in that order.
     */
    private lateinit var onCallback: Function3<MSRecord, VTPresent, Int, Unit>
    private lateinit var parentFragment: BaseFragment
    private var record: MSRecord? = null

    /**
     * Assigned only in onCreateView, so reading it before the view exists throws.
     */
    lateinit var giftViewHolder: SendGiftViewHolder

    companion object {

        /**
         * Sets all three values on the instance before it is shown. A sheet re-created without them
         * has no record and dismisses itself.
         */
        fun newInstance(record: MSRecord, parentFragment: BaseFragment, callback: Function3<MSRecord, VTPresent, Int, Unit> ): ActionSheetSendGift {
            val fragment = ActionSheetSendGift().apply {
                this.record = record
                this.parentFragment = parentFragment
                this.onCallback = callback
            }
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ReportDialogTheme)
        isSharing = false
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // The holder inflates and owns the whole layout; the fragment returns its viewRoot and
        // does not use the inflater or container.
        giftViewHolder = SendGiftViewHolder(activity, true)
        giftViewHolder.themeWhite = true
        // With no record the holder gets no recipient, and onViewCreated then dismisses the sheet.
        record?.let { giftViewHolder.setToUser(it.Recorder(), it as VTBaseModel) }
        return  giftViewHolder.viewRoot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (null == record){
            dismiss()
        }

        // The delegate wires the holder's two outcomes back to this sheet: a send reports the gift
        // and closes, a close request only closes.
        giftViewHolder.setOnSentPresentDelegate(object :SendGiftViewHolder.OnSendPresentDelegate{
            override fun sendPresent(present: VTPresent?, quantity: Int, toUser: VTAccount?, baseModel: VTBaseModel?) {
                // The callback runs before dismiss, so it fires while the sheet is still attached.
                // Any Throwable from dismiss is caught and ignored, so a failed close never
                // propagates out of the send.
                onCallback.invoke(record!!,present!!,quantity)
                try {
                    dismiss()
                }catch (ex:  Throwable){ }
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
    }

}
