/*
 * Connects a Play Billing client in the constructor and reports the setup result.
 * querySkuDetailsAsync fetches product details and caches them in mProductDetails, and
 * initiatePurchaseFlow launches a purchase only for a cached product. Play delivers purchase
 * results to onPurchasesUpdated, which forwards them, and consumeAsync consumes a purchase by
 * token. Each public call first checks the connection and, without one, reports
 * SERVICE_DISCONNECTED at once instead of calling Play. destroy ends the connection and clears the
 * client, so every later call takes that disconnected path.
 */
package zenrira.com.livekara.common.subscription;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps the Play Billing client: connects on construction, queries product details, launches a
 * purchase and consumes it. Every answer, a failure included, goes to the BillingUpdatesListener;
 * nothing is bought unless Play itself reports the purchase.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * onBillingClientSetupFail also receives purchase-launch failures, not only connection
     * failures.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onBillingClientSetupFail(BillingResult billingResult);

        void onConsumeFinished(String token, int result);

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final Activity mActivity;
    private final BillingUpdatesListener mListener;
    private BillingClient mBillingClient;
    /**
     * Holds only the latest query's results, since each response replaces the whole list.
     */
    private final List<ProductDetails> mProductDetails = new ArrayList<>();

    public BillingManager(Activity activity, BillingUpdatesListener listener) {
        mActivity = activity;
        mListener = listener;
        // Play Billing requires enablePendingPurchases before build. setListener(this) routes
        // purchase results to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    mListener.onBillingClientSetupFinished();
                } else {
                    mListener.onBillingClientSetupFail(billingResult);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Builds a BillingResult locally, so failures found here reach listeners in the same shape as
     * Play's own answers.
     */
    static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    boolean isReady() {
        return mBillingClient != null && mBillingClient.isReady();
    }

    public void querySkuDetailsAsync(List<QueryProductDetailsParams.Product> products, final ProductDetailsResponseListener listener) {
        if (!isReady()) {
            // The listener is called before this method returns, with an empty list.
            listener.onProductDetailsResponse(result(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<ProductDetails>());
            return;
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        mBillingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                // The cache is cleared first, so a query that returns an empty list also empties
                // what getSkuDetailById can find.
                mProductDetails.clear();
                mProductDetails.addAll(list);
                listener.onProductDetailsResponse(billingResult, list);
            }
        });
    }

    /**
     * Linear search by exact id. It returns null for a product not in the last query, including
     * before any query has answered.
     */
    public ProductDetails getSkuDetailById(String productId) {
        for (ProductDetails details : mProductDetails) {
            if (details.getProductId().equals(productId)) {
                return details;
            }
        }
        return null;
    }

    /**
     * Without a connection or without the product's details from Play there is nothing to buy:
     * the failure goes to onBillingClientSetupFail.
     */
    public void initiatePurchaseFlow(String productId) {
        ProductDetails details = getSkuDetailById(productId);
        // The code tells the two cases apart: ITEM_UNAVAILABLE when connected but the product is
        // not cached, SERVICE_DISCONNECTED otherwise.
        if (!isReady() || details == null) {
            mListener.onBillingClientSetupFail(result(isReady() ? BillingClient.BillingResponseCode.ITEM_UNAVAILABLE
                    : BillingClient.BillingResponseCode.SERVICE_DISCONNECTED));
            return;
        }
        BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details).build();
        // This only opens Play's purchase screen; the outcome arrives later in onPurchasesUpdated.
        BillingResult launch = mBillingClient.launchBillingFlow(mActivity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productParams)).build());
        // Only a launch that Play refused is reported here.
        if (launch.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            mListener.onBillingClientSetupFail(launch);
        }
    }

    /**
     * A cancelled or failed purchase is handed on as an empty list.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // An OK result with a null list is also forwarded as an empty list.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            mListener.onPurchasesUpdated(purchases);
        } else {
            mListener.onPurchasesUpdated(new ArrayList<Purchase>());
        }
    }

    /**
     * Consuming a purchase lets the same one-time product be bought again.
     */
    public void consumeAsync(String purchaseToken) {
        if (!isReady()) {
            mListener.onConsumeFinished(purchaseToken, BillingClient.BillingResponseCode.SERVICE_DISCONNECTED);
            return;
        }
        mBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(),
                new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String token) {
                        // Passes on the token Play returns with the raw response code, so the
                        // caller can match the result to its purchase.
                        mListener.onConsumeFinished(token, billingResult.getResponseCode());
                    }
                });
    }

    public void destroy() {
        // endConnection is called only while connected, but the client is cleared either way.
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
        }
        mBillingClient = null;
    }
}
