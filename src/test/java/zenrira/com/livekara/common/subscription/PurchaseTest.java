/*
 * Drives BillingManager under Robolectric with no Play billing service. Construction reports a
 * setup failure, and the product query, purchase, consume and purchase update that follow each
 * report a failure code or an empty result. The listener below turns every callback into a string
 * in events, which the assertions then read. The list is cleared before the last three calls so
 * their order can be checked by index.
 */
package zenrira.com.livekara.common.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/**
 * Buying diamonds goes through Play, which can't answer here: every step ends in a failure handed
 * to the listener, and nothing is bought.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurchaseTest {

    /**
     * Callback strings in arrival order, shared by the listener and the assertions.
     */
    final List<String> events = new ArrayList<>();

    final BillingManager.BillingUpdatesListener listener = new BillingManager.BillingUpdatesListener() {
        @Override
        public void onBillingClientSetupFinished() {
            events.add("setup");
        }

        @Override
        public void onBillingClientSetupFail(BillingResult billingResult) {
            events.add("fail " + billingResult.getResponseCode());
        }

        @Override
        public void onConsumeFinished(String token, int result) {
            events.add("consume " + token + " " + result);
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // This would throw on a null list, so the "purchases 0" expected below shows the
            // manager hands the listener an empty list for a null one.
            events.add("purchases " + purchases.size());
        }
    };

    @Test
    public void purchaseWithoutPlayStaysUnpaidAndEachFailureReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager manager = new BillingManager(activity, listener);
        // Runs the tasks queued on the main looper so that a setup result posted there reaches the
        // listener before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("fail " + BillingClient.BillingResponseCode.BILLING_UNAVAILABLE), events);

        final List<ProductDetails> details = new ArrayList<>();
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : SubscriptionService.getInstance().getListInAppID()) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType("inapp").build());
        }
        // Seeded with -100, which no BillingResponseCode takes. Since nothing idles the looper
        // before the assert, the assert passes only if the callback ran before
        // querySkuDetailsAsync returned.
        final int[] code = {-100};
        manager.querySkuDetailsAsync(products, (result, list) -> {
            code[0] = result.getResponseCode();
            details.addAll(list);
        });
        assertEquals(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, code[0]);
        assertTrue(details.isEmpty());
        assertNull(manager.getSkuDetailById(SubscriptionService.kInapp30Diamonds));

        // Empties the list so the next three callbacks land at indexes 0, 1 and 2.
        events.clear();
        manager.initiatePurchaseFlow(SubscriptionService.kInapp30Diamonds);
        manager.consumeAsync("token");
        // A USER_CANCELED result with a null purchase list, fed straight in as Play would deliver
        // it.
        manager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null);
        assertEquals(3, events.size());
        assertEquals("fail " + BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, events.get(0));
        assertEquals("consume token " + BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, events.get(1));
        assertEquals("purchases 0", events.get(2));
        // Releases the manager's billing client once the checks are done.
        manager.destroy();
    }
}
