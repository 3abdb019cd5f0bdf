/*
 * Shows the advanced settings screen with one toggle for the "cmh_on" local-config flag, which is
 * saved only when Done is pressed. The checkbox's selected state holds the pending value. It
 * starts from the stored flag, the toggle row flips it, and Done writes and persists it before
 * popping the parent fragment. Back pops without saving.
 */
package zenrira.com.livekara.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.hoivien.ActivityDangkyHoivien
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.popFragment
import zenrira.com.livekara.utils.extension.setOnClickAction

class SettingAdvanceFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_setting_advance, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val header = view<View>(R.id.actionbar)
        // Moves the action bar below the status bar; the cast assumes the header sits in a
        // ConstraintLayout.
        header.layoutParams.let {
            it as ConstraintLayout.LayoutParams
            it.topMargin = ViewUtils.getStatusBarHeight(requireContext())
            header.layoutParams = it
        }

        //header
        val tvFragmentTitle = textView(R.id.tv_title)
        tvFragmentTitle.text = getString(R.string.setting_advance)

        val btnBack = view<View>(R.id.btn_back)
        val btnDone = textView(R.id.btn_send)
        val box = checkBox(R.id.cbCheck)
        //header exit
        btnBack.setOnClickAction {
            parentFragment?.apply {
                popFragment(this, true)
            }
        }
        //header done
        btnDone.text = getString(R.string.done)
        btnDone.visibility = View.VISIBLE
        btnDone.setOnClickListener {
            // The value comes from isSelected, not isChecked, because the toggle row sets
            // isSelected.
            Global.localConfig().setValueBool(box.isSelected, "cmh_on")
            Global.saveLocalConfig()

            parentFragment?.apply {
                popFragment(this, true)
            }
        }

        // Defaults to on when the key was never saved.
        box.isSelected = Global.localConfig().getValueBool("cmh_on", true)
        view<View>(R.id.toggleCmh).setOnClickListener {
            // Accounts without the HV subscription cannot turn the flag off. They get an upgrade
            // prompt, and the box stays selected. Turning it on, or any change by a subscriber,
            // just flips the box.
            if (box.isSelected && !Global.getMe().Account.isSubscriptedHV) {
                val alert = AlertDialog.Builder(this.requireActivity())
                alert.setTitle(R.string.error)
                alert.setMessage(R.string.upgrade_disable_cmh)
                alert.setNegativeButton(R.string.cancel, null)
                alert.setPositiveButton(R.string.upgrade) { dialog, which ->
                    ActivityDangkyHoivien.startActivity(activity)
                }
                alert.show()
            } else {
                box.isSelected = !box.isSelected
            }
        }
    }
}
