/*
 * Lets the user write the text of a CMH message for a target chosen earlier, shows it in a live
 * preview, and passes it on to time-slot selection. A caller must call setArgs before the fragment
 * is shown, because initView reads mType and mEntry when the activity is created and builds
 * msMessageCMH from the current user's account. Text typed into edt_cmh_message is copied into the
 * preview. Either continue control runs onContinueClick, which writes the message text and tint
 * colors into that same object and passes it to CMHSelectTimeSlotFragment.
 */
package zenrira.com.livekara.liveroom.cmh

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.liveroom.cmh.timeslot.CMHSelectTimeSlotFragment
import zenrira.com.livekara.model.data.entity.MSMessageCMH
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.utils.extension.setOnClickAction

class CMHEditFragment : BaseFragment() {
    /**
     * Target of the message: CreateCMHFragment passes null for type 0, the chosen VTAccount for
     * type 1 and the user's own room for type 3.
     */
    private var mEntry: VTBaseModel? = null
    protected lateinit var tvTitle: TextView
    protected lateinit var tvDone: TextView
    protected lateinit var _imgEdit: ImageView
    private var mType = 0
    private var mBgIndex = 1

    lateinit var msMessageCMH: MSMessageCMH
    lateinit var dfAvatar: Drawable

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cmh_edit, container, false)
    }

    /**
     * Only stores the values, which are used when initView runs, so calling this after
     * onActivityCreated does not change msMessageCMH.
     */
    fun setArgs(type: Int, entry: VTBaseModel?) {
        mType = type
        mEntry = entry
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imgBack = view(R.id.imgBackFrame)
        imgShare = imageView(R.id.imgShare)

        tvTitle = textView(R.id.tvTitle)
        tvDone = textView(R.id.tvDone)

        tvTitle.text = getString(R.string.send_cmh_title_fragment)

        imgBack.setOnClickListener { requireActivity().onBackPressed() }

        tvDone.visibility = View.VISIBLE
        tvDone.text = getString(R.string.action_continue)
        // tvDone and btn_continue share onContinueClick, so both apply the same empty-message
        // check.
        tvDone.setOnClickAction { onContinueClick() }

        view(R.id.btn_continue).setOnClickListener { onContinueClick() }
        BaseActivity.adjustActionbarY(context, view(R.id.actionbar))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    private fun initView() {
        editText(R.id.edt_cmh_message).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The preview shows the trimmed text, so typing "  hi  " displays "hi".
                textView(R.id.tvMessage).setText(s.toString().trim())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
            editText(R.id.edt_cmh_message), InputMethodManager.SHOW_IMPLICIT
        )

        // Built once per view creation; onContinueClick later changes this same instance, so it
        // relies on initView having run first.
        msMessageCMH = MSMessageCMH()
        msMessageCMH.User = Global.getMe().Account
        msMessageCMH.Entry = mEntry
        msMessageCMH.EntryType = mType

        (view(R.id.cmh_view) as MSCMHView).setMSMessageCMH(requireActivity(), msMessageCMH, false)
    }

    private fun onContinueClick() {
        val message = editText(R.id.edt_cmh_message).text.toString().trim()

        // Input made only of whitespace trims to empty and is rejected with an error instead of
        // moving on.
        if (!message.isBlank()) {
            hideKeyboard()
            val f = CMHSelectTimeSlotFragment()

            msMessageCMH.Message = editText(R.id.edt_cmh_message).text.toString().trim()
            msMessageCMH.BackgroundPath = null
            // TintColor is emptied before the two colors are added, the message color first and
            // the avatar border color second; ContextCompat.getColor turns each resource ID into
            // an ARGB int.
            msMessageCMH.TintColor = ""
            msMessageCMH.addTintColor(ContextCompat.getColor(requireContext(), msMessageCMH.colorResIdMessage))
            msMessageCMH.addTintColor(ContextCompat.getColor(requireContext(), msMessageCMH.colorResIdBorderAvatar))

            f.setMSMessageCMH(msMessageCMH)

            pushFragment(f, true)

        } else {
            showFail(getString(R.string.err_cmh_message_empty))
        }
    }
}
