/*
 * Wraps an AppDataProvider so callers reach its remote calls through one object, mostly passing
 * arguments straight through and returning what the provider returns. On construction it
 * subscribes to the Sharable's server info stream. Each emitted host is logged, and while the
 * session is valid and has a non-blank user id it triggers a background user-info fetch whose
 * outcome is only logged. loadProducts fetches entitlement data on the IO scheduler and pushes it
 * to two subjects: serverSubject gets the whole response and purchasesSubject gets its item array.
 * Every subscription started here is held in one CompositeDisposable.
 */
package appdata

import app.iap.AppVersionInfo
import app.billing.api.AppDataProvider
import app.device.Sharable
import app.model.Item
import app.session.Session
import app.util.LogTags
import app.util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File

class PurchaseManager(
    private val appDataProvider: AppDataProvider,
    private val session: Session,
    private val serverMgr: Sharable
) {

    private val scope = CoroutineScope(Dispatchers.Default)
    private val disposables = CompositeDisposable()
    /**
     * A hot subject, so a subscriber sees only responses emitted after it subscribes.
     */
    val serverSubject = PublishSubject.create<AppVersionInfo>()
    /**
     * Replays the latest item array to each new subscriber, and holds nothing until loadProducts
     * first succeeds.
     */
    val purchasesSubject = BehaviorSubject.create<Array<Item>>()

    init {
        Logger.log("${LogTags.tag(this)} initialized")
        // Runs during construction, so disposables must already exist; declaring fields before the
        // init block guarantees this, because Kotlin runs them in order.
        subscribeServer()
    }

    fun getUserProfile() = appDataProvider.fetchCoinBalance()

    val authToken: String
        get() = appDataProvider.faqUrl

    fun getActivePurchases() = appDataProvider.fetchProfile()

    fun verifyPurchase(productId: String, purchaseToken: String, packageName: String) =
        appDataProvider.verifyPurchase(productId, purchaseToken, packageName)

    fun fetchList(itemId: Int, limit: Int) =
        appDataProvider.fetchRankPage(itemId, limit)

    fun fetchItem(itemId: Int) =
        appDataProvider.fetchLevelReward(itemId)

    fun fetchDetails(itemId: Int) =
        appDataProvider.fetchProductById(itemId)

    fun memberLevelUrl(): String = appDataProvider.activityUrl

    val vipUrl: String
        get() = appDataProvider.vipUrl

    private fun reportUser(host: String) {
        val id = session.userId()
        // With no user id there is nothing to report, so no request is made.
        if (id.isBlank()) return

        val report = appDataProvider.fetchUserInfo(id).subscribeOn(Schedulers.io()).subscribe(
            { Logger.log("Report user server success host=$host userId=$id") },
            { error -> Logger.log("Report user server failed host=$host userId=$id error=${error.message}") }
        )
        // Kept so the request can be cancelled along with this object's other subscriptions.
        disposables.add(report)
    }

    fun submitFeedback(content: String) = appDataProvider.submitContent(content)

    fun fetchNotifications(includeRecent: Boolean) = appDataProvider.setNotifications(includeRecent)

    fun setPalEnabled(palId: String, enabled: Boolean) =
        appDataProvider.updatePal(palId, enabled)

    private fun subscribeServer() {
        val serverSubscription = serverMgr.getInfo()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe({ host ->
                Logger.log("Server changed to $host")
                // The user is reported only while the session is valid. An error goes to
                // ErrorLogger and, as Rx error handling does, ends this subscription.
                if (session.isValid()) reportUser(host)
            }, { error -> ErrorLogger.accept(error) })

        // Wrapping the subscription in an action Disposable means that disposing the composite
        // also disposes it.
        disposables.add(Disposable.fromAction(serverSubscription::dispose))
    }

    fun loadProducts() {
        val appDataRequest = appDataProvider.fetchEntitlement()
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                serverSubject.onNext(response)
                // A null items field becomes an empty array, so purchasesSubject never emits null
                // and subscribers can iterate without a check.
                purchasesSubject.onNext(response.items ?: emptyArray())
            }, ResponseErrorLogger)
        disposables.add(appDataRequest)
    }

    fun fetchSettings(a: Boolean, b: Boolean, c: Boolean, d: Boolean, e: Boolean) =
        appDataProvider.updatePrivacy(a, b, c, d, e)

    fun fetchRecommendations(a: Boolean, b: Int, c: Int, d: Int, e: Int) =
        appDataProvider.updateSettings(a, b, c, d, e)

    fun fetchHistory(offset: Int) = appDataProvider.fetchHistory(offset)

    fun fetchItems(a: Int, b: Boolean, c: Boolean, d: Boolean, e: Boolean, f: Boolean, g: Boolean) =
        appDataProvider.fetchOptionsBatch(a, b, c, d, e, f, g)

    fun uploadImage(recId: String, imageFile: File) =
        appDataProvider.uploadImage(recId, imageFile)

    fun reportPurchase(
        productId: String, purchaseToken: String, packageName: String, purchaseTimeMs: String,
        purchaseStateClient: String, quantityClient: String, orderIdClient: String, clientTraceId: String
    ) = appDataProvider.reportPurchase(
        productId, purchaseToken, packageName, purchaseTimeMs,
        purchaseStateClient, quantityClient, orderIdClient, clientTraceId
    )


    /**
     * Logs only the throwable's toString, so no stack trace is written.
     */
    private object ResponseErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.log(error.toString())
        }
    }

    /**
     * Behaves like ResponseErrorLogger and is used for the server info stream.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.log(error.toString())
        }
    }

}
