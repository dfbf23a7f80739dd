/*
 * Reports a Play purchase to the backend and turns the reply into a GoogleIapFinalResult.
 * verifyPurchase sends the purchase details through reportPurchase. A granted reply is returned at
 * once. A pending or retrying reply starts pollVerification, which re-queries every two seconds
 * through VerificationPoller and RetryAttempt until the status settles or the attempt limit is
 * reached. A granted final result goes through applyPurchaseResult, which updates the stored user
 * settings, persists the session and starts a background refresh whose subscription is held in
 * disposables until clearDisposables is called.
 */
package billing

import android.content.Context
import app.chat4.MessageDataSource
import app.di.ServiceProvider
import app.iap.GoogleIapStatusResult
import app.iap.GoogleIapVerifyResult
import app.session.SessionManager2
import appdata.PurchaseManager
import com.android.billingclient.api.Purchase
import com.valsania.englishradio.EnglishRadioApp
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import app.di.ServiceLocator

class GoogleIapManager(context: Context) {
    private val context = context.applicationContext
    private val disposables = CompositeDisposable()
    private val billingApi: PurchaseManager
    private val userDataHolder: SessionManager2
    private val apiService: MessageDataSource

    /**
     * Dependencies come from the app's current instance, not from the context passed in.
     */
    init {
        val provider = ServiceLocator.resolve(
            EnglishRadioApp.getCurrentInstance().applicationContext,
            ServiceProvider::class.java
        )
        billingApi = provider.getAppDataRepository()
        userDataHolder = provider.getSessionMgr()
        apiService = provider.getMessageDataSource()
    }

    /**
     * clear() disposes the pending refresh subscriptions but leaves the container usable for later
     * purchases.
     */
    fun clearDisposables() {
        disposables.clear()
    }

    fun verifyPurchase(
        productId: String,
        purchase: Purchase,
        packageName: String
    ): Single<GoogleIapFinalResult> {
        // Any state other than PURCHASED or PENDING, such as an unspecified state, is sent as
        // "UNKNOWN".
        val purchaseState = when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> "PURCHASED"
            Purchase.PurchaseState.PENDING -> "PENDING"
            else -> "UNKNOWN"
        }
        // Falls back to "1" if reading the quantity throws.
        val quantity = runCatching { purchase.quantity.toString() }.getOrDefault("1")
        val purchaseToken = purchase.purchaseToken
        // toString turns a null orderId into the text "null".
        val orderId = purchase.orderId.toString()
        // Each call sends a new random trace id.
        val requestId = UUID.randomUUID().toString()
        // Statuses are compared after uppercasing with Locale.US, so "granted" also matches, and
        // the device language cannot change the mapping.
        return billingApi.reportPurchase(
            productId = productId,
            purchaseToken = purchaseToken,
            packageName = packageName,
            purchaseTimeMs = purchase.purchaseTime.toString(),
            purchaseStateClient = purchaseState,
            quantityClient = quantity,
            orderIdClient = orderId,
            clientTraceId = requestId
        )
            .subscribeOn(Schedulers.io())
            .flatMap { verifyResult: GoogleIapVerifyResult ->
                when (verifyResult.status.uppercase(Locale.US)) {
                    "GRANTED", "ALREADY_GRANTED" -> {
                        Single.just(
                            GoogleIapFinalResult(
                                granted = true,
                                status = verifyResult.status,
                                message = verifyResult.message,
                                entitlementType = verifyResult.entitlementType,
                                coinsDelta = verifyResult.coinsDelta,
                                vipEndTime = verifyResult.vipEndTime
                            )
                        )
                    }

                    "PENDING", "RETRYING" -> {
                        // Starting at attempt 0 with a limit of 6 allows up to 7 status requests
                        // separated by 6 two-second waits, about 12 seconds of waiting in total.
                        pollVerification(productId, purchase.purchaseToken, packageName, attempt = 0, maxAttempts = 6)
                    }

                    else -> {
                        // Any other status counts as a final refusal and is not retried.
                        Single.just(
                            GoogleIapFinalResult(
                                granted = false,
                                status = verifyResult.status,
                                message = verifyResult.message,
                                entitlementType = verifyResult.entitlementType,
                                coinsDelta = verifyResult.coinsDelta,
                                vipEndTime = verifyResult.vipEndTime
                            )
                        )
                    }
                }
            }
            .doOnSuccess { result: GoogleIapFinalResult ->
                if (result.granted) {
                    // The grant side effects run before the subscriber receives the result, on
                    // whichever thread emitted it.
                    applyPurchaseResult(result)
                }
            }
    }

    /**
     * Makes one status request and lets VerificationPoller decide whether to finish, fail or
     * schedule the next attempt.
     */
    private fun pollVerification(
        productId: String,
        purchaseToken: String,
        packageName: String,
        attempt: Int,
        maxAttempts: Int
    ): Single<GoogleIapFinalResult> {
        return billingApi.verifyPurchase(productId, purchaseToken, packageName)
            .flatMap(VerificationPoller(attempt, maxAttempts, this, productId, purchaseToken, packageName))
    }

    /**
     * Returns without persisting if there are no stored user settings.
     */
    private fun applyPurchaseResult(result: GoogleIapFinalResult) {
        val userData = userDataHolder.store().getUserSettings() ?: return
        // Only results from polling carry a snapshot, so a grant on the first report always takes
        // the delta branch below.
        val snapshot = result.entitlementSnapshot
        if (snapshot != null) {
            // Snapshot values are absolute and overwrite local state. Fields that are null leave
            // the local state unchanged.
            snapshot.coins?.let { userData.points = it.toInt() }
            snapshot.vipEndTime?.let { userData.vipExpireDate = it }
            snapshot.memberStatus?.let { status ->
                val isVip = status.toInt() == 1
                // memberStatus 1 sets VIP. Any other value clears it.
                userDataHolder.store().getUser()?.isVip = isVip
            }
        } else {
            if (result.coinsDelta > 0) {
                // Adds only positive deltas, e.g. 100 points plus a delta of 50 gives 150. A zero
                // or negative delta is ignored.
                userData.points = userData.points + result.coinsDelta
            }
            if (!result.vipEndTime.isNullOrBlank()) {
                userData.vipExpireDate = result.vipEndTime
                // In this branch VIP can only be switched on, never off.
                userDataHolder.store().getUser()?.isVip = true
            }
        }
        // Saved before the refresh, so the local update survives even if the refresh fails.
        userDataHolder.persistSession()
        // Server values from fetchAllPals then overwrite points, VIP expiry and VIP flag. Fields
        // that are null or not integers are left as they are.
        disposables.add(
            apiService.fetchAllPals()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { data ->
                        val currentUser = userDataHolder.store().getUserSettings() ?: return@subscribe
                        data.productType?.toIntOrNull()?.let { currentUser.points = it }
                        data.expireDate?.let { currentUser.vipExpireDate = it }
                        data.memberStatus?.toIntOrNull()?.let { status ->
                            val isVip = status == 1
                            userDataHolder.store().getUser()?.isVip = isVip
                        }
                        userDataHolder.persistSession()
                    },
                    NoOpErrorConsumer
                )
        )
    }

    /**
     * Maps one status reply to a final result or to the next delayed attempt, carrying the attempt
     * count forward.
     */
    private class VerificationPoller(
        private val attempt: Int,
        private val maxAttempts: Int,
        private val manager: GoogleIapManager,
        private val productId: String,
        private val purchaseToken: String,
        private val packageName: String
    ) : Function<GoogleIapStatusResult, Single<GoogleIapFinalResult>> {
        override fun apply(status: GoogleIapStatusResult): Single<GoogleIapFinalResult> {
            return checkStatus(status)
        }

        /**
         * A grant carries the server's entitlement snapshot so applyPurchaseResult can set
         * absolute values. Any status that is not pending or retrying fails at once. Pending and
         * retrying fall through to the retry check.
         */
        private fun checkStatus(status: GoogleIapStatusResult): Single<GoogleIapFinalResult> {
            when (status.status.uppercase(Locale.US)) {
                "GRANTED", "ALREADY_GRANTED" -> {
                    return Single.just(
                        GoogleIapFinalResult(
                            granted = true,
                            status = status.status,
                            message = status.message,
                            entitlementSnapshot = status.entitlement
                        )
                    )
                }

                "PENDING", "RETRYING" -> {
                }

                else -> {
                    return Single.just(
                        GoogleIapFinalResult(
                            granted = false,
                            status = status.status,
                            message = status.message
                        )
                    )
                }
            }
            // Gives up when the attempt count reaches the limit, keeping the last pending status,
            // with granted false and a default message if the server sent none.
            return if (attempt >= maxAttempts) {
                Single.just(
                    GoogleIapFinalResult(
                        granted = false,
                        status = status.status,
                        message = status.message ?: "IAP verification is still pending."
                    )
                )
            } else {
                // Waits two seconds, then RetryAttempt issues the next poll with attempt + 1.
                // Disposing the subscriber cancels both the timer and any later requests.
                Single.timer(2, TimeUnit.SECONDS).flatMap(
                    RetryAttempt(
                        manager,
                        productId,
                        purchaseToken,
                        packageName,
                        attempt,
                        maxAttempts
                    )
                )
            }
        }

        /**
         * The timer's tick value is ignored; only the attempt count matters.
         */
        private class RetryAttempt(
            private val manager: GoogleIapManager,
            private val productId: String,
            private val purchaseToken: String,
            private val packageName: String,
            private val attempt: Int,
            private val maxAttempts: Int
        ) : Function<Long, Single<GoogleIapFinalResult>> {
            override fun apply(tick: Long): Single<GoogleIapFinalResult> {
                return retryNext(tick)
            }

            private fun retryNext(tick: Long): Single<GoogleIapFinalResult> {
                return manager.pollVerification(
                    productId,
                    purchaseToken,
                    packageName,
                    attempt + 1,
                    maxAttempts
                )
            }
        }
    }

    /**
     * Passing an error consumer keeps refresh failures away from RxJava's global error handler,
     * which would otherwise receive them as unhandled errors.
     */
    private object NoOpErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            ignoreError(t)
        }

        private fun ignoreError(error: Throwable) {
            // Errors from the status refresh are ignored.
        }
    }
}
