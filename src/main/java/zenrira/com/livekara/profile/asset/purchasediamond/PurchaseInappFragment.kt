/*
 * Sells four diamond packs through Play Billing: loads their store prices, starts a purchase when
 * a cell is tapped, consumes each completed purchase and records it on the server. initBilling
 * creates a BillingManager whose listener drives everything that follows. Setup success leads to
 * querySkusDetail, which writes prices into the shared Receip objects and then fills the price
 * labels. A purchase update goes to handlePurchase, then to consumeAsync, then to
 * fireOnConsumeFinished, which saves a VTPayment. mListPurchase links purchase updates to later
 * consume results by purchase token.
 */
package zenrira.com.livekara.profile.asset.purchasediamond

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.base.web.WebFragment
import zenrira.com.livekara.common.subscription.BillingManager
import zenrira.com.livekara.common.subscription.Receip
import zenrira.com.livekara.common.subscription.SubscriptionService
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTPayment
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class PurchaseInappFragment : BaseFragment() {

  private var mType: Int = 0

  /**
   * Purchases from the latest update that still await consumption; an entry is removed once
   * consuming its token succeeds.
   */
  private val mListPurchase = mutableListOf<Purchase>()

  /**
   * Assigned in initBilling; clickBuy reads it by position 0 to 3, so its order must match the
   * four cells, and querySkusDetail writes prices into its items.
   */
  lateinit var listInappItemsDefault: ArrayList<Receip>

  /**
   * Created in initBilling and released in onDestroy.
   */
  private var mBillingManager: BillingManager? = null

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    val rootView = inflater.inflate(R.layout.fragment_purchase_inap, container, false);
    return rootView;
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    val btnGuidePurchase = view<View>(R.id.btn_guide_purchase)
    // Only the visibility depends on this flag; the click action is attached either way.
    if (Global.isShowBuyDiamond()) {
      btnGuidePurchase.visibility = View.VISIBLE
    } else {
      btnGuidePurchase.visibility = View.GONE
    }
    btnGuidePurchase.setOnClickAction {
      showGuideBuyDiamond()
    }

    // Must run before the cells can be tapped, because clickBuy reads listInappItemsDefault, which
    // initBilling assigns.
    initBilling()

    // Each cell passes its position in listInappItemsDefault: 0 for 30 diamonds up to 3 for 3500.
    view<View>(R.id.cell_30_diamonds).setOnClickAction {
      clickBuy(0)
    }
    view<View>(R.id.cell_200_diamonds).setOnClickAction {
      clickBuy(1)
    }
    view<View>(R.id.cell_1000_diamonds).setOnClickAction {
      clickBuy(2)
    }
    view<View>(R.id.cell_3500_diamonds).setOnClickAction {
      clickBuy(3)
    }
  }

  private fun clickBuy(index: Int) {
    val receip = listInappItemsDefault[index]
    Timber.d("buy ${receip.productId}")
    // If the manager is null, no purchase flow starts.
    mBillingManager?.initiatePurchaseFlow(receip.productId)
  }

  private fun showGuideBuyDiamond() {
    pushFragment(
        WebFragment.newInstance(Global.LinkBuyDiamond(), getString(R.string.guide_purchase_more)),
        true
    )
  }

  private fun initBilling() {
    // The progress indicator is dismissed by a setup failure, an empty purchase update, a failed
    // consume, or the end of a server save.
    showProgress()
    listInappItemsDefault = SubscriptionService.getInstance().inappItemsDefault
    mBillingManager = BillingManager(requireActivity(), object : BillingManager.BillingUpdatesListener {
      override fun onConsumeFinished(token: String, result: Int) {
        Timber.d("onConsumeFinished: token $token result $result")
        fireOnConsumeFinished(token, result)
      }

      // Prices are requested only after the billing client has connected.
      override fun onBillingClientSetupFinished() {
        Timber.d("onBillingClientSetupFinished: ")
        querySkusDetail()
      }

      override fun onBillingClientSetupFail(billingResult: BillingResult?) {
        Timber.d("onBillingClientSetupFail: ")
        dismissProgress()
        NotificationUtil.showFail(
            requireActivity(),
            getString(R.string.billing_setup_fail)
        )
      }
      override fun onPurchasesUpdated(purchases: List<Purchase>) {
        Timber.d("onPurchasesUpdated: ${purchases.size}")
        handlePurchase(purchases)
      }
    })
  }

  private fun fireOnConsumeFinished(token: String, result: Int) {
    if (result == BillingClient.BillingResponseCode.OK) {
      // iterate over a copy, the consumed purchase is removed from the list
      mListPurchase.toList().forEach {
        if (it.purchaseToken == token) {
          mListPurchase.remove(it)
          // Only the first product of the purchase is used to look up its details.
          val productId = it.products[0].toString()
          val details = mBillingManager?.getSkuDetailById(productId)
          val type = details?.productType
          val orderId = it.orderId
          val quantity = it.quantity
          // The price stays in micros, for example 1990000 micros becomes 1990000.0.
          val price =
            details!!.oneTimePurchaseOfferDetails!!.priceAmountMicros.toDouble()

          val payment = VTPayment(orderId, 2, quantity, price)

          showProgress()

          // Each matched purchase starts its own save, with its own progress indicator.
          VTDBService.savePurchasedDiamondsAndroid(
            requireActivity(),
            payment,
            null,
            it,
            object : VTDBService.IActionWithDataListener {
              override fun onActionCompleted(code: Int, data: Any?) {
                dismissProgress()
                EventBus.getDefault().post(BusEventObject(115, null))
                NotificationUtil.showSuccess(requireActivity(), getString(R.string.purchase_succes))
              }

              override fun onActionCompletedWithError(code: Int, error: String?) {
                dismissProgress()
                // With a null message, the only visible effect is that the progress indicator
                // closes.
                if (error != null) {
                  NotificationUtil.showFail(requireActivity(), error)
                }
              }
            }
          )
        }
      }
    } else {
      dismissProgress()
      showFail(getString(R.string.server_error_common))
    }

  }

  /**
   * The list is replaced rather than extended, so only tokens from this update can be matched in
   * fireOnConsumeFinished.
   */
  private fun handlePurchase(purchases: List<Purchase>) {
    mListPurchase.clear()
    mListPurchase.addAll(purchases)
    if (purchases.isNotEmpty()) {
      showProgress()
      purchases.forEach {
        // Every purchase is consumed separately, and each result arrives through
        // onConsumeFinished.
        mBillingManager?.consumeAsync(it.purchaseToken)
      }
    } else {
      dismissProgress()
    }

  }

  private fun querySkusDetail() {
    val inappItems = SubscriptionService.getInstance().listInAppID
    val listProduct = ArrayList<QueryProductDetailsParams.Product>()
    // Builds one in-app product query for each id from listInAppID.
    inappItems.forEach {
      val listProductBuilder =
        QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType("inapp")
      listProduct.add(listProductBuilder.build())
    }
    mBillingManager?.querySkuDetailsAsync(
        listProduct,
    ) { responseCode, skuDetailsList ->
      if (responseCode.responseCode != BillingClient.BillingResponseCode.OK) {
        Timber.d("querySkuDetailsAsync failed")
        NotificationUtil.showFail(
          requireActivity(),
          getString(R.string.connot_connect_to_playstore)
        )
      } else if (skuDetailsList.size > 0) {
        skuDetailsList.forEach {details ->
          val productId = details.getProductId()
          // Details are matched to items by productId; items without a match keep their previous
          // price values.
          listInappItemsDefault.forEach {
            if (it.productId == productId) {
              it.PriceCurrency =
                details.oneTimePurchaseOfferDetails!!.formattedPrice
              it.PriceAmountMicros = details.oneTimePurchaseOfferDetails!!.priceAmountMicros
            }
          }
        }
        setPriceToView()
      }
    }
  }

  private fun setPriceToView() {
    // Each label reads getInAppByType for a fixed product id, so it shows the prices written above
    // only if that lookup returns the same Receip objects.
    ViewUtils.textView(view<View>(R.id.cell_30_diamonds),R.id.tvPrice).text = SubscriptionService.getInstance().getInAppByType("com.obbebex.livekara.30diamons").PriceCurrency
    ViewUtils.textView(view<View>(R.id.cell_200_diamonds),R.id.tvPrice).text = SubscriptionService.getInstance().getInAppByType("com.obbebex.livekara.200diamons").PriceCurrency
    ViewUtils.textView(view<View>(R.id.cell_1000_diamonds),R.id.tvPrice).text = SubscriptionService.getInstance().getInAppByType("com.obbebex.livekara.1000diamons").PriceCurrency
    ViewUtils.textView(view<View>(R.id.cell_3500_diamonds),R.id.tvPrice).text = SubscriptionService.getInstance().getInAppByType("com.obbebex.livekara.3500diamons").PriceCurrency
  }

  override fun onDestroy() {
    Timber.d("onDestroy")
    // Releases the billing connection before the fragment is destroyed.
    mBillingManager?.destroy()
    super.onDestroy()
  }

}
