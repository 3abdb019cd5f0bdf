/*
 * Builds a dialog that offers a one-week, one-month or one-year subscription for an effect, with
 * an auto-renew toggle, and then submits the purchase. newInstance sets the fragment and the
 * current subscription before it calls createDialog, because createDialog reads both. Callers then
 * set callback and call showDialog. Tapping a period button stores the choice in subType, and the
 * OK button passes it to onClickBuy. onClickBuy sends a new subscription to VTDBService. On
 * success it reloads the user's subscribed effects and reports through callback; on a diamonds
 * shortage it opens a prompt instead.
 */
package zenrira.com.livekara.effect

import android.app.AlertDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTEffectSubscripted
import zenrira.com.livekara.profile.asset.AssetActivity
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.xlib.xUtils

class BuyOptionsActionSheet  {
    lateinit var view: View
    companion object {
        fun newInstance(fragment: BaseFragment, subscripted: VTEffectSubscripted): BuyOptionsActionSheet {
            val buySheet = BuyOptionsActionSheet()
            buySheet.subscripted = subscripted
            buySheet.fragment = fragment
            buySheet.createDialog()
            return buySheet
        }
    }

    lateinit var fragment: BaseFragment
    lateinit var subscripted: VTEffectSubscripted
    lateinit var alertDialog : AlertDialog
    lateinit var callback: (success: Boolean, error: String?) -> Unit
    /**
     * Stays 0 until a period is tapped. The values 1, 2 and 3 mean week, month and year, and
     * onClickBuy refuses to buy while the value is 0.
     */
    var subType = 0

    fun showDialog() {
        alertDialog.show()
    }

    /**
     * Stores the chosen period and selects only its button, so the three buttons act like a radio
     * group. A type outside 1 to 3 still updates subType but leaves every button unchanged.
     */
    private fun onSelectSubsType(type: Int) {
        val btn1w = view.findViewById<View>(R.id.buy_1week)
        val btn1m = view.findViewById<View>(R.id.buy_1month)
        val btn1y = view.findViewById<View>(R.id.buy_1year)

        subType = type

        when (type) {
            1 -> {
                btn1w.isSelected = true
                btn1m.isSelected = false
                btn1y.isSelected = false
            }
            2 -> {
                btn1w.isSelected = false
                btn1m.isSelected = true
                btn1y.isSelected = false
            }
            3 -> {
                btn1w.isSelected = false
                btn1m.isSelected = false
                btn1y.isSelected = true
            }
        }
    }

    fun createDialog() {
        val dialogBuilder = AlertDialog.Builder(fragment.context)
        val inflater = LayoutInflater.from(fragment.context)
        view = inflater.inflate(R.layout.effect_buying_actionsheet, null)

        // Auto-renew starts selected and each tap flips it. Its state when OK is tapped becomes
        // IsAutoRenewal on the request.
        var btn = view.findViewById<ImageView>(R.id.btn_autorenew)
        btn.isSelected = true
        btn.setOnClickAction {
            btn.isSelected = !btn.isSelected
        }

        var title = view.findViewById<TextView>(R.id.buy_1week_title)
        title.text = String.format("1 %s - %s", fragment.getString(R.string.subscript_week), xUtils.formatPrice(subscripted.Effect.DiamondsW, 1))

        view.findViewById<View>(R.id.buy_1week).setOnClickListener {
           onSelectSubsType(1)
        }

        // A period the user already holds is greyed out and disabled while it is not expired, so
        // it cannot be bought twice. Once it has expired it can be picked again.
        if(subscripted.SubscriptedType == 1 && !subscripted.isExpired()) {
            title.setTextColor(0xFF808080.toInt())
            view.findViewById<View>(R.id.buy_1week).isEnabled = false
        }

        title = view.findViewById<TextView>(R.id.buy_1month_title)
        title.text = String.format("1 %s - %s", fragment.getString(R.string.subscript_month), xUtils.formatPrice(subscripted.Effect.DiamondsM, 1))

        view.findViewById<View>(R.id.buy_1month).setOnClickListener {
            onSelectSubsType(2)
        }

        if(subscripted.SubscriptedType == 2 && !subscripted.isExpired()) {
            title.setTextColor(0xFF808080.toInt())
            view.findViewById<View>(R.id.buy_1month).isEnabled = false
        }

        title = view.findViewById<TextView>(R.id.buy_1year_title)
        title.text = String.format("1 %s - %s", fragment.getString(R.string.subscript_year), xUtils.formatPrice(subscripted.Effect.DiamondsY, 1))

        view.findViewById<View>(R.id.buy_1year).setOnClickListener {
            onSelectSubsType(3)
        }

        if(subscripted.SubscriptedType == 3  && !subscripted.isExpired()) {
            title.setTextColor(0xFF808080.toInt())
            view.findViewById<View>(R.id.buy_1year).isEnabled = false
        }

        // The listener reads subType and the toggle at tap time, so it always sends the latest
        // choices.
        view.findViewById<View>(R.id.ok_button).setOnClickListener {
            onClickBuy(subType, btn.isSelected)
        }
        view.findViewById<View>(R.id.cancel_button).setOnClickListener {
            alertDialog.dismiss()
        }

        dialogBuilder.setView(view)
        // Because the dialog cannot be cancelled, it closes only through the cancel button or a
        // submitted purchase.
        dialogBuilder.setCancelable(false)
        alertDialog = dialogBuilder.create()
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        alertDialog?.window?.setBackgroundDrawableResource(R.color.transparent)
    }

    private fun onClickBuy(type: Int, autoRenew: Boolean) {
        if(type == 0) {
            NotificationUtil.showFail(fragment.requireActivity(), fragment.getString(R.string.please_select_effect_pasckage))
            return
        }
        // A fresh entity carries only the effect, the period and the renew flag to the service,
        // not the other fields of the existing subscription.
        val subscript = VTEffectSubscripted()
        subscript.Effect = subscripted.Effect
        subscript.SubscriptedType = type
        subscript.IsAutoRenewal = autoRenew

        // The sheet closes and a progress indicator appears before the request. Every result
        // branch below dismisses the progress indicator again.
        alertDialog.dismiss()
        fragment.showProgress()

        VTDBService.effectSubscript(fragment.activity, subscript, object : VTDBService.IActionListener {
            override fun onActionCompleted(code: Int, error: String?) {
               // The result is handled on the UI thread because each branch touches the progress
               // view, a dialog or the caller's callback.
               fragment.activity?.runOnUiThread {
                   if (code == ENUM.VTResponseCodeSuccess) {
                       // On success the subscribed-effects list is reloaded first. callback(true)
                       // fires only after that reload completes, whatever code the reload returns.
                       Global.getMe().effectManager.getMySubscriptedEffects( fragment.activity, object : VTDBService.IActionListener {
                           override fun onActionCompleted(code: Int, error: String?) {
                               fragment.dismissProgress()
                               callback(true, null)
                           }
                       })
                   } else if (code == ENUM.MSErrorCodeNotEnoughDiamonds) {
                       // A diamonds shortage gets its own prompt, and callback is not called in
                       // this case.
                       fragment.dismissProgress()
                       showNotEnoughDiamondDialog()
                   }
                   else {
                       fragment.dismissProgress()
                       callback(false, error)
                   }
               }
            }
        })

    }

    /**
     * The positive button opens AssetActivity with the extra "type" set to 2 so the user can earn
     * diamonds. The negative button only closes the prompt.
     */
    fun showNotEnoughDiamondDialog() {
        val builder = AlertDialog.Builder(fragment.context)
        builder.setTitle(R.string.dlg_not_enough_diamond_title)
            .setMessage(R.string.error_effect_not_enough_diamonds)
            .setPositiveButton(R.string.earn_diamond
            ) { _, _ ->
                val intent = Intent(fragment.activity, AssetActivity::class.java)
                intent.putExtra("type", 2)
                fragment.activity!!.startActivity(intent)

            }
            .setNegativeButton(R.string.cancel, null).show()
    }
}
