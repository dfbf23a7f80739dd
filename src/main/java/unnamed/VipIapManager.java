/*
 * Drives a VIP purchase flow: it connects a billing client, maps catalog products into
 * VipProductUi rows, launches purchases and reacts to purchase updates. Each value the UI reads is
 * a MutableState paired with a StateFlow built from it, and the methods report progress only by
 * writing those states. Billing work goes through runWhenConnected, which runs an action at once
 * when the client reports ready and otherwise starts a connection first. Purchase results come
 * back through deliver, and release clears subscriptions and ends the connection.
 */
package unnamed;

import kotlinx.coroutines.flow.StateFlow;
import io.reactivex.rxjava3.disposables.Disposable;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import androidx.compose.runtime.MutableState;

public final class VipIapManager implements ListConsumer {
    public final Context appContext;
    public final String packageName;
    /**
     * Taken from ProductCatalog when the manager is constructed.
     */
    public final List productIds;
    public final String productType;
    public final ServiceAggregate billingRepository;
    public final DisposableGroup disposables;
    public final MutableState productsState;
    public final StateFlow productsFlow;
    public final MutableState loadingState;
    public final StateFlow loadingFlow;
    public final MutableState purchasingState;
    public final StateFlow purchasingFlow;
    public final MutableState errorState;
    public final StateFlow errorFlow;
    public final MutableState restoreState;
    public final StateFlow restoreFlow;
    public final MutableState pendingState;
    public final StateFlow pendingFlow;
    public final MutableState initState;
    public final StateFlow initFlow;
    public final MutableState initErrorState;
    public final StateFlow initErrorFlow;
    public final MutableState connectionErrorState;
    public final StateFlow connectionErrorFlow;
    /**
     * Built in the constructor with this instance registered as its listener.
     */
    public final BillingConnection billingClient;

    /**
     * Turns one ProductInfo into a row, or null when no price can be found. The title falls back
     * from name, to the part of title before " (", to the product id. One-time products take their
     * offer price and a month count looked up by product id; subscriptions take the last pricing
     * phase of the chosen offer and derive months from its billing period.
     */
    public static VipProductUi buildProduct(ProductInfo item) {
        String title = item.name;
        String description = item.description;
        String productId = item.productId;
        if (StringsKt.isBlank(title)) {
            String fullTitle = item.title;
            // For example, a title of "Gold (App)" becomes "Gold"; a title without " (" is kept
            // whole.
            title = StringsKt.substringBefore(fullTitle, " (", fullTitle);
        }
        if (StringsKt.isBlank(title)) {
            title = productId;
        }

        OneTimeOffer oneTimeOffer = item.oneTimeOffer();
        if (oneTimeOffer != null) {
            if (StringsKt.isBlank(description)) {
                description = title;
            }
            Integer months = (Integer) ProductDurations.monthsByProductId.get(productId);
            return new VipProductUi(item, title, description, oneTimeOffer.formattedPrice,
                    oneTimeOffer.priceMicros, oneTimeOffer.currencyCode, months, null);
        }

        Map monthsByProductId = ProductDurations.monthsByProductId;
        List offers = item.subscriptionOffers;
        if (offers == null) {
            offers = CollectionsKt.emptyList();
        }

        // Prefer the first offer without an offer id, else the first offer at all
        Iterator iterator = offers.iterator();
        Object candidate;
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (((SubscriptionOffer) candidate).offerId != null);

        SubscriptionOffer offer = (SubscriptionOffer) candidate;
        if (offer == null) {
            offer = (SubscriptionOffer) CollectionsKt.firstOrNull(offers);
        }
        if (offer != null) {
            // Only the last pricing phase sets the price and period for the row.
            PricingPhase phase = (PricingPhase) CollectionsKt.lastOrNull(offer.pricingPhases.phases);
            if (phase != null) {
                if (StringsKt.isBlank(description)) {
                    description = title;
                }
                String period = phase.billingPeriod;
                MatchResult result = new Regex("").matchEntire(period);
                Integer months;
                if (result != null) {
                    Integer years = StringsKt.toIntOrNull((String) result.getGroupValues().get(1));
                    int yearCount = years != null ? years.intValue() : 0;
                    Integer extraMonths = StringsKt.toIntOrNull((String) result.getGroupValues().get(2));
                    // years * 12 + months
                    int totalMonths = yearCount * 12 + (extraMonths != null ? extraMonths.intValue() : 0);
                    months = totalMonths;
                    // A zero or negative total leaves months null.
                    if (totalMonths <= 0) {
                        months = null;
                    }
                } else {
                    months = null;
                }
                return new VipProductUi(item, title, description, phase.formattedPrice,
                        phase.priceMicros, phase.currencyCode, months, offer.offerToken);
            }
        }
        // Reached with no offers or an offer without phases; mapProducts drops such products.
        return null;
    }

    /**
     * Sorts with ProductComparator before mapping, so the rows keep that order, and skips products
     * buildProduct rejects.
     */
    public final ArrayList mapProducts(List items) {
        List sorted = CollectionsKt.sortedWith(items, new ProductComparator(this, 5));
        ArrayList result = new ArrayList();
        Iterator iterator = sorted.iterator();
        while (iterator.hasNext()) {
            ProductInfo item = (ProductInfo) iterator.next();
            VipProductUi product = VipIapManager.buildProduct(item);
            if (product != null) {
                result.add(product);
            }
        }
        return result;
    }

    @Override
    public final void deliver(BillingOutcome billingResult, List purchases) {
        int responseCode = billingResult.responseCode;
        MutableState errorState = this.errorState;
        MutableState purchasingState = this.purchasingState;
        if (responseCode != 0) {
            if (responseCode != 1) {
                purchasingState.updateState(null, Boolean.FALSE);
                String errorMessage = this.getErrorMessage(com.valsania.englishradio.R.string.vip_upsell_failed,
                        billingResult.debugMessage);
                errorState.updateState(null, errorMessage);
                return;
            }

            Boolean b = Boolean.FALSE;
            purchasingState.updateState(null, b);
            return;
        }

        if (purchases != null && !purchases.isEmpty()) {
            Iterator iterator = purchases.iterator();
            while (iterator.hasNext()) {
                PurchaseRecord purchase = (PurchaseRecord) iterator.next();

                // State 2 stops purchasing, sets pending and shows the pending text; state 1 hands
                // the purchase to billingRepository. Other states change nothing.
                switch (purchase.getState()) {
                    case 2: {
                        purchasingState.updateState(null, Boolean.FALSE);
                        MutableState pendingState = this.pendingState;
                        pendingState.updateState(null, Boolean.TRUE);

                        String pendingMessage = this.getErrorMessage(com.valsania.englishradio.R.string.vip_upsell_pending, null);
                        errorState.updateState(null, pendingMessage);

                        break;
                    }
                    case 1: {
                        String firstProduct = (String) CollectionsKt.firstOrNull(purchase.getProductIds());
                        // Mapping a missing id to "" lets one isBlank check cover both null and
                        // blank ids.
                        String productUnwrapped = firstProduct != null ? firstProduct : "";

                        if (StringsKt.isBlank(productUnwrapped)) {
                            purchasingState.updateState(null, Boolean.FALSE);
                            String errorMessage = this.getErrorMessage(com.valsania.englishradio.R.string.vip_upsell_failed,
                                    "Missing product id in purchase.");

                            errorState.updateState(null, errorMessage);
                        } else {
                            String packageName = this.packageName;
                            ServiceAggregate billingRepository = this.billingRepository;
                            // The purchase is parsed on the io scheduler, and its outcome goes to
                            // PurchaseResultHandler or ChatSyncHandler.
                            Disposable subscription = billingRepository.parsePurchase(productUnwrapped, purchase, packageName)
                                    .subscribeOn(AppSchedulers.io()).subscribe(new PurchaseResultHandler(this, 1), new ChatSyncHandler(this, 5));

                            // Kept in disposables so release can dispose it.
                            this.disposables.add(subscription);
                        }
                        break;
                    }
                }
            }
            return;
        }

        // A success code with a null or empty purchase list is treated as a failure.
        purchasingState.updateState(null, Boolean.FALSE);
        String errorMessage = getErrorMessage(com.valsania.englishradio.R.string.vip_upsell_failed,
                "Purchase update without purchases.");
        errorState.updateState(null, errorMessage);
    }

    /**
     * The detail is only logged under the "MemberVipIap" tag when non-blank; the returned text is
     * always the resource string, so detail never reaches errorState.
     */
    public final String getErrorMessage(int resId, String detail) {
        if (detail != null && !StringsKt.isBlank(detail)) {
            Log.w("MemberVipIap", detail);
        }

        String fallback = this.appContext.getString(resId);
        return fallback;
    }

    /**
     * Clears the error and pending flags and sets purchasing before any connection work, so the UI
     * shows progress at once. Then it builds a query holding one product's params and launches it
     * through runWhenConnected.
     */
    public final void launchPurchase(Activity activity, VipProductUi product) {
        this.errorState.setValue(null);
        this.pendingState.updateState(null, Boolean.FALSE);
        this.purchasingState.updateState(null, Boolean.TRUE);

        ProductParamsBuilder productBuilder = new ProductParamsBuilder();
        productBuilder.productId = product.productInfo.productId;
        productBuilder.productType = productType;

        List paramsList = CollectionsKt.listOf(productBuilder.build());
        PathBuilder pathBuilder = new PathBuilder(7, false);
        pathBuilder.addProductParams(paramsList);

        ProductQuery query = pathBuilder.build();
        BillingFailureCallback failureCallback = new BillingFailureCallback(this, 1);
        runWhenConnected(new LaunchPurchaseAction(13, product, this, activity, query), failureCallback);
    }

    /**
     * Clears this manager's subscriptions and the repository's auxiliary group, then ends the
     * connection when either the ready field or isReady reports the client as connected.
     */
    public final void release() {
        this.disposables.clear();
        DisposableGroup repositoryDisposables = (DisposableGroup) this.billingRepository.auxiliary;
        repositoryDisposables.clear();

        BillingConnection client = this.billingClient;
        if (client.ready) {
            client.endConnection();
        } else if (client.isReady()) {
            client.endConnection();
        }
    }

    public final void initialize() {
        // Repeated calls do nothing while initState is true, because it is set before connecting.
        if ((Boolean) this.initState.getValue()) {
            return;
        }
        this.initErrorState.setValue(null);

        MutableState state = this.initState;
        Object parameters = Boolean.TRUE;

        state.updateState(null, parameters);

        this.withConnection(new MultiCaseFunction(this, 23));
    }

    /**
     * Reads the catalog snapshot under ProductCatalog.lock. Cached items are published at once and
     * clear the loading and error states; an empty snapshot sets loading instead. Either way a
     * refresh then runs through runWhenConnected with the snapshot list.
     */
    public final void loadProducts() {
        List products;

        synchronized (ProductCatalog.lock) {
            products = ((CatalogSnapshot) ProductCatalog.catalogState.getValue()).items;
        }

        if (!products.isEmpty()) {
            ArrayList mapped = this.mapProducts(products);
            MutableState productsState = this.productsState;
            productsState.updateState(null, mapped);

            Boolean completeState = Boolean.FALSE;
            this.loadingState.updateState(null, completeState);

            errorState.setValue(null);
        } else {
            Boolean loadingState2 = Boolean.TRUE;
            this.loadingState.updateState(null, loadingState2);
        }

        BillingFailureCallback failureCallback = new BillingFailureCallback(this, 2);
        this.runWhenConnected(new SwitchedAction(19, this, products), failureCallback);
    }

    /**
     * When ProductCatalog.loaded is false, the action is invoked at once with (0, 0) and no
     * connection is made. Otherwise the action is wrapped, with the same wrapper feeding the
     * failure path, and run once connected.
     */
    public final void withConnection(Function2 action) {
        if (!ProductCatalog.loaded) {
            Boolean errorState = Boolean.FALSE;
            this.connectionErrorState.updateState(null, errorState);

            action.invoke(0, 0);
            return;
        }

        SwitchedAction wrappedAction = new SwitchedAction(20, this, action);

        FailureCallback failureCallback = new FailureCallback(wrappedAction, 13);
        SwitchDispatchLambda actionChain = new SwitchDispatchLambda(12, this, wrappedAction, action);

        runWhenConnected(actionChain, failureCallback);
    }

    /**
     * The cached ready field is checked before isReady(). If neither reports ready,
     * startConnection receives a holder carrying both callbacks so either one can fire when the
     * attempt ends.
     */
    public final void runWhenConnected(Function0 onConnected, Function1 onFailure) {
        BillingConnection client = this.billingClient;
        if (client.ready) {
            onConnected.invoke();
            return;
        } else if (client.isReady()) {
            onConnected.invoke();
            return;
        }

        client.startConnection(new ComponentHolder(19, onFailure, this, onConnected));
    }

    public VipIapManager(Context context) {
        super();

        // The application context is kept so the manager holds no Activity.
        this.appContext = context.getApplicationContext();
        this.packageName = this.appContext.getPackageName();
        this.productIds = ProductCatalog.productIds;
        this.productType = ProductCatalog.productType;
        this.billingRepository = new ServiceAggregate(this.appContext, 10);
        this.disposables = new DisposableGroup();
        // Every state starts empty, false or null, and each flow mirrors its state.
        this.productsState = PointerChangeUtils.createState(CollectionsKt.emptyList());
        this.productsFlow = StateFlowConverter.toFlow(productsState);
        Boolean b1 = Boolean.FALSE;
        this.loadingState = PointerChangeUtils.createState(b1);
        this.loadingFlow = StateFlowConverter.toFlow(loadingState);
        this.purchasingState = PointerChangeUtils.createState(b1);
        this.purchasingFlow = StateFlowConverter.toFlow(purchasingState);
        this.errorState = PointerChangeUtils.createState(null);
        this.errorFlow = StateFlowConverter.toFlow(errorState);
        this.restoreState = PointerChangeUtils.createState(b1);
        this.restoreFlow = StateFlowConverter.toFlow(restoreState);
        this.pendingState = PointerChangeUtils.createState(b1);
        this.pendingFlow = StateFlowConverter.toFlow(pendingState);
        this.initState = PointerChangeUtils.createState(b1);
        this.initFlow = StateFlowConverter.toFlow(initState);
        this.initErrorState = PointerChangeUtils.createState(null);
        this.initErrorFlow = StateFlowConverter.toFlow(initErrorState);
        this.connectionErrorState = PointerChangeUtils.createState(null);
        this.connectionErrorFlow = StateFlowConverter.toFlow(connectionErrorState);
        BillingClientBuilder builder = new BillingClientBuilder(this.appContext);
        // This instance is the builder's listener, so purchase updates reach deliver.
        builder.listener = this;

        builder.purchasesListener = new FunctionalAdapter(28);
        // Enables pending purchases, the ones deliver handles as state 2.
        builder.pendingPurchases = true;

        this.billingClient = builder.build();
    }
}
