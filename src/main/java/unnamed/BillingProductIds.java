/*
 * Static tables of billing product ids: three read-only id lists built with Kotlin listOf, and a
 * map whose keys are exactly the four coinIds entries, in the same order, each paired with an
 * Integer.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class BillingProductIds {
    public static final List vipIds = CollectionsKt.listOf((Object[]) new String[]{"iap.englishradio.vip.1", "iap.englishradio.vip.2", "iap.englishradio.vip.3", "iap.englishradio.vip.4"});
    public static final List subscriptionIds = CollectionsKt.listOf((Object[]) new String[]{"english.radio.sub.vip.monthly", "english.radio.sub.vip.yearly"});
    public static final List coinIds = CollectionsKt.listOf((Object[]) new String[]{"iap.englishradio.coin.1", "iap.englishradio.coin.2", "iap.englishradio.coin.3", "iap.englishradio.coin.4"});
    public static final Map coinPrices = MapsKt.mapOf(TuplesKt.to("iap.englishradio.coin.1", Integer.valueOf(200)), TuplesKt.to("iap.englishradio.coin.2", Integer.valueOf(600)), TuplesKt.to("iap.englishradio.coin.3", Integer.valueOf(1200)), TuplesKt.to("iap.englishradio.coin.4", Integer.valueOf(2400)));
    /**
     * Shared monitor with no state of its own; it only gives mutual exclusion to callers that
     * synchronize on this same instance.
     */
    public static final Object lock = new Object();
}
