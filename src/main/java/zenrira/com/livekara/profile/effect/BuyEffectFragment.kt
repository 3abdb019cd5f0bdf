/*
 * Shows a store grid of effects for one effect type and opens a detail view over it when an item
 * is tapped. newInstance stores the type, and onActivityCreated registers the back listener, moves
 * the top bar below the status bar and builds the adapter and grid from that type. The detail
 * view's callback updates the shared result field. A back press passes that result to
 * onFragmentDismissed and unregisters the listener, so onFragmentDismissed must be assigned before
 * then or the lateinit access throws.
 */
package zenrira.com.livekara.profile.effect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import org.greenrobot.eventbus.EventBus
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.effect.BuyEffectAdapter
import zenrira.com.livekara.effect.DetailEffectView
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.entity.VTEffect
import zenrira.com.livekara.model.data.entity.VTEffectSubscripted
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class BuyEffectFragment : BaseFragment() {

  lateinit var adapterEffect: BuyEffectAdapter
  var effectType: Int = 0
  var detailEffectView: DetailEffectView? = null
  /**
   * Starts at 0. A detail callback with code 3 sets it to 1 and code 1 sets it to 2, so the last
   * such callback decides what the dismiss handler receives.
   */
  var result = 0
  lateinit var onFragmentDismissed: (Int) -> Unit

  /**
   * Kept in a field so the same instance added in onActivityCreated can be removed in
   * _onBackPressed.
   */
  val onBackKey: BaseActivity.IBackListener = object : BaseActivity.IBackListener {
    override fun onBackPressed(): Boolean {
      _onBackPressed()
      return false
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.effect_type_for_buying_fragment0, container, false)
  }

  fun _onBackPressed() {
    onFragmentDismissed(result)
    (activity as BaseActivity).removeOnBackKeyListener(onBackKey)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    (activity as BaseActivity).addOnBackKeyListener(onBackKey)
    val params = view(R.id.include_bar).layoutParams as FrameLayout.LayoutParams
    params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
    view(R.id.include_bar).layoutParams = params
    view(R.id.btn_back).setOnClickAction { requireActivity().onBackPressed() }
    textView(R.id.tv_title).text = getString(R.string.effect_store)

    adapterEffect = BuyEffectAdapter()
    adapterEffect.init(effectType, 0)
    adapterEffect.onBuyClick = {
    }
    adapterEffect.onClickItem = { showEffectDetail(it) }
    recyclerView(R.id.listView).apply {
      adapter = adapterEffect
      // Types 2, 3 and 4 get two columns, and any other type, including the default 0, gets three.
      val count = when {
        effectType == 3 -> 2
        effectType == 4 -> 2
        effectType == 2 -> 2
        else -> 3
      }
      layoutManager = StaggeredGridLayoutManager(count, StaggeredGridLayoutManager.VERTICAL)
    }
  }

  private fun showEffectDetail(effect: VTEffect) {
    // The type and state stay 0 unless the effect manager already has a record for this effect, in
    // which case both are copied from it.
    var subscripted = VTEffectSubscripted().also {
      it.SubscriptedType = 0
      it.State = 0
    }
    val exubscripted = Global.getMe().effectManager.getSubscriptedByEffect(effect)
    exubscripted?.let {
      subscripted.SubscriptedType = it.SubscriptedType
      subscripted.State = it.State
    }

    subscripted.Effect = effect

    val root = requireView().findViewById<ViewGroup>(R.id.fragment_root)

    // Code 3 keeps the detail open and refreshes it from the manager's current record, which
    // replaces the local object when one exists. Every other code destroys and removes the detail,
    // and code 1 also posts bus event 38 first.
    detailEffectView = DetailEffectView.newInstance(this, subscripted) { result ->
      (activity as BaseActivity).enableBackKey(true)
      if (result == 3) {
        val _subscripted = Global.getMe().effectManager.getSubscriptedByEffect(effect)
        _subscripted?.let {
          subscripted = it
        }
        detailEffectView?.refreshUI(effect, subscripted)

        this.result = 1
      } else {
        if (result == 1) {
          EventBus.getDefault().post(BusEventObject(38, null))
          this.result = 2
        }
        detailEffectView?.let {
          it.destroy()
          root.removeView(it.view)
        }
      }
    }
    // The detail is stacked on top of fragment_root, and the callback above removes it again.
    root.addView(detailEffectView!!.view)
  }

  companion object {

    fun newInstance(effectType: Int): BuyEffectFragment = BuyEffectFragment().also {
      it.effectType = effectType
    }
  }
}
