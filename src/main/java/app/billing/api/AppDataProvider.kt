package app.billing.api

import app.iap.AppVersionInfo
import app.iap.GoogleIapStatusResult
import app.iap.GoogleIapVerifyResult
import app.net.ImageResult
import data.response.CommentListResponse
import data.response.CommentPageResponse
import data.response.PalPushListResponse
import data.response.RecListResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.File

/**
 * The app's own server calls behind PurchaseManager: messages, settings, suggestions, purchases
 * and the help pages. BillingApiImpl sends them over HTTP.
 */
interface AppDataProvider {
    /** get_sysmsg: one page of system messages. */
    fun fetchProductById(itemId: Int): Single<CommentPageResponse>

    /** set_privacy. */
    fun fetchOptionsBatch(
        onlineFlag: Int,
        lastLogin: Boolean,
        showStatus: Boolean,
        importantMsg: Boolean,
        newLetter: Boolean,
        showSpecialPic: Boolean,
        greet: Boolean
    ): Single<Unit>

    val faqUrl: String

    /** iap_google_status. */
    fun verifyPurchase(productId: String, purchaseToken: String, packageName: String): Single<GoogleIapStatusResult>

    /** set_server: tells the server which host the user is on. */
    fun fetchUserInfo(userId: String): Single<Unit>

    fun uploadImage(recId: String, imageFile: File): Observable<ImageResult>

    /** iap_google_verify. */
    fun reportPurchase(
        productId: String,
        purchaseToken: String,
        packageName: String,
        purchaseTimeMs: String,
        purchaseStateClient: String,
        quantityClient: String,
        orderIdClient: String,
        clientTraceId: String
    ): Single<GoogleIapVerifyResult>

    /** act_friendreq for one pal. */
    fun updatePal(palId: String, flag: Boolean): Single<Unit>

    /** update_friendreq. */
    fun fetchLevelReward(levelId: Int): Single<Unit>

    /** get_appv2: the list of other apps. */
    fun fetchRankPage(nicknameUtf8: Int, sex: Int): Single<RecListResponse>

    /** new_suggest: answers the new suggestion's id. */
    fun submitContent(content: String): Single<String>

    /** set_dnd. */
    fun updateSettings(
        noDisturbOnOff: Boolean,
        noDisturbFromHour: Int,
        noDisturbFromMin: Int,
        noDisturbToHour: Int,
        noDisturbToMin: Int
    ): Single<Unit>

    val activityUrl: String

    /** act_friendreq: the pals' push settings. */
    fun fetchProfile(): Single<PalPushListResponse>

    /** Email subscription on or off. */
    fun setNotifications(notificationOnOff: Boolean): Single<Unit>

    /** The app's version record with the drawer items. */
    fun fetchEntitlement(): Single<AppVersionInfo>

    /** get_emailsubscribe: whether the email subscription is on. */
    fun fetchCoinBalance(): Single<Boolean>

    /** get_suggestion. */
    fun fetchHistory(lastId: Int): Single<CommentListResponse>

    /** set_chatsetting. */
    fun updatePrivacy(
        ringtone: Boolean,
        vibrate: Boolean,
        photoMusic: Boolean,
        noReceive: Boolean,
        noView: Boolean
    ): Single<Unit>

    val vipUrl: String
}
