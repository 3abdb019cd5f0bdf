package zenrira.com.livekara.common.subscription;

/**
 * One store product of the catalogue in SubscriptionService: its id, the diamonds it gives, and
 * the price and receipt values filled in from the store.
 */
public class Receip {

    public String productId;
    public int diamonds;
    public String PriceCurrency;
    public long PriceAmountMicros;
    public long expiresDT;
    public long originalTransactionId;

    public Receip(String productId) {
        this.productId = productId;
    }

    public Receip(String productId, int diamonds) {
        this.productId = productId;
        this.diamonds = diamonds;
    }
}
