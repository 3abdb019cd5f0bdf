/*
 * Shows the confirmation screen after a message is sent. By default it uses the layout's
 * special-message title, image and texts. When setMSMessageCMH runs before onActivityCreated, the
 * CMH title, image and texts replace them. The Done button and the back key both finish the host
 * activity, so the user does not go back to the send screen.
 */
package com.tortefen.mykara.sendspecialmess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.entity.MSMessageCMH
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class SpecialMessageSuccessFragment : BaseFragment() {
    /**
     * Stays TYPE_SPECIAL_MESS unless setMSMessageCMH is called.
     */
    private var mType = TYPE_SPECIAL_MESS
    private var msMessageCMH : MSMessageCMH? = null

    /**
     * Must be called before onActivityCreated, which is the only place mType is read.
     */
    fun setMSMessageCMH(msMessageCMH : MSMessageCMH){
        mType = TYPE_CMH_MESS
        this.msMessageCMH = msMessageCMH
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_special_mess_success, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val tvTitle = textView(R.id.tvTitle)
        // Sets the title's top margin to the status bar height so the title sits below the status
        // bar; this requires the title's parent to be a ConstraintLayout, or the cast throws.
        val params = tvTitle.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin =
            ViewUtils.getStatusBarHeight(
                requireContext()
            )
        tvTitle.layoutParams = params
        val btnDone = view(R.id.btn_done)
        val imgSpecialSuccess = imageView(R.id.img_special_success)
        btnDone.setOnClickAction {
            requireActivity().finish()
        }
        if (mType == TYPE_CMH_MESS){
            tvTitle.text = getString(R.string.send_cmh_title_fragment)
            imgSpecialSuccess.setImageResource(R.drawable.ic_cmh_mess_success)
            textView(R.id.text1).text = getString(R.string.mess_send_cmh_success)
            textView(R.id.text2).text = getString(R.string.des_send_cmh_success)
        }
    }
    /**
     * Returning true tells the caller that back was handled here.
     */
    override fun onBackPressed(): Boolean {
        requireActivity().finish()
        return true
    }

    companion object{
        const val TYPE_SPECIAL_MESS = 1
        const val TYPE_CMH_MESS = 2
    }
}
