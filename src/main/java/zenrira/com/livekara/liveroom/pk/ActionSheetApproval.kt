/*
 * A bottom sheet from which the live room host opens one of several request lists, each button
 * with a badge count. newInstance sets the listener and the live room. onCreateView chooses the PK
 * layout when PK mode is on and the plain layout otherwise, then keeps the choice in layoutID.
 * onViewCreated branches on layoutID to wire the buttons; each one dismisses the sheet, then calls
 * listener.onAction with a RequestTurnsDialogHolder2 list type. setNumber reads rootView, so it
 * works only after onCreateView has run.
 */
package zenrira.com.livekara.liveroom.pk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import zenrira.com.livekara.R
import zenrira.com.livekara.model.data.entity.VTRoomTurn
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.extension.setOnClickAction

class ActionSheetApproval : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var rootView: View
    lateinit var listener: IActionListener
    var buttonState: Int = 0
    lateinit var liveroom: VTLiveRoom
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ReportDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater
        , container: ViewGroup?
        , savedInstanceState: Bundle?
    ): View? {
        // Re-created by the system, the sheet has no live room or listener: it closes.
        if (!::liveroom.isInitialized || !::listener.isInitialized) {
            dismiss()
            return null
        }
        layoutID =
            if (liveroom.room().PKModeEnable()) R.layout.pk_request_approve_actionsheet else R.layout.request_approve_actionsheet
        rootView = inflater.inflate(layoutID, container, false)
        // When IsCheckSong is off the approve-request button is hidden, though onViewCreated still
        // attaches its click action.
        if (!liveroom.room().IsCheckSong)
            rootView.findViewById<View>(R.id.btn_approve_request).visibility = View.GONE
        return rootView
    }

    /**
     * Stays 0 until onCreateView runs; onViewCreated compares it with the PK layout id to pick
     * which buttons to wire.
     */
    var layoutID: Int = 0

    /**
     * Badge rule: 0 hides the view, 1 to 9 show the digit, and anything above 9 shows "9+", so 12
     * becomes "9+".
     */
    fun setNumber(num: Int, viewID: Int) {
        val tv_num_requestRoomC = rootView.findViewById<TextView>(viewID)
        if (num == 0) {
            tv_num_requestRoomC.visibility = View.GONE
        } else {
            tv_num_requestRoomC.visibility = View.VISIBLE
            if (num <= 9) {
                tv_num_requestRoomC.text = "$num"
            } else {
                tv_num_requestRoomC.text = "9+"
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (layoutID == R.layout.pk_request_approve_actionsheet) {
            rootView.findViewById<View>(R.id.btn_approve_request).setOnClickAction {
                dismiss()
                listener.onAction(null, RequestTurnsDialogHolder2.TYPE_PK_REQUESTS, null)
            }
            this.setNumber(liveroom.requestingSingCount, R.id.tv_num_requestPK)
            // The response button shows only while my PK main turn is in PKState_Unknow; a null
            // turn makes the safe call yield null, so the button is hidden.
            if (liveroom.getMyPKRequestMainTurn()?.pkState == VTRoomTurn.PKState_Unknow) {
                rootView.findViewById<View>(R.id.btn_approve_response)
                    .setOnClickListener {
                        dismiss()
                        listener.onAction(null, RequestTurnsDialogHolder2.TYPE_PKRESPONSE_REQUESTS, null)
                    }
                this.setNumber(liveroom.requestingJoiningMyPKCount, R.id.tv_num_requestResponse)
            } else {
                rootView.findViewById<View>(R.id.btn_approve_response).visibility = View.GONE
            }

            rootView.findViewById<View>(R.id.btn_approve_mc)
                .setOnClickListener {
                    dismiss()
                    listener.onAction(null, RequestTurnsDialogHolder2.TYPE_MC_REQUESTS, null)
                }
            this.setNumber(liveroom.requestingMCCount, R.id.tv_num_requestMC)

        } else {
            rootView.findViewById<View>(R.id.btn_approve_request).setOnClickAction {
                dismiss()
                listener.onAction(null, RequestTurnsDialogHolder2.TYPE_SONG_REQUESTS, null)
            }
            // The plain layout reuses the tv_num_requestPK id for its song request badge.
            this.setNumber(liveroom.requestingSingCount, R.id.tv_num_requestPK)
            rootView.findViewById<View>(R.id.btn_approve_mc)
                .setOnClickListener {
                    dismiss()
                    listener.onAction(null, RequestTurnsDialogHolder2.TYPE_MC_REQUESTS, null)
                }
            this.setNumber(liveroom.requestingMCCount, R.id.tv_num_requestMC)
        }
    }


    companion object {
         fun newInstance(liveroom: VTLiveRoom, listener: IActionListener): ActionSheetApproval {
            val fragment = ActionSheetApproval()
            fragment.listener = listener
            fragment.liveroom = liveroom
            return fragment
        }
    }
}
