/*
 * Base class for remote repositories. Its constructor pulls the HTTP helper, URL source, session
 * and device objects from the Hilt entry point. Each request method resolves the request's path
 * against the base URL, then turns the helper's callback into an RxJava Single or Observable.
 * getAsync and postAsync emit the response body, with an empty string for a null body. The upload
 * methods emit one RequestResult.Success and then complete. The status code passed to onResponse
 * is not checked, so any response reaching onResponse counts as success.
 */
package app.network

import app.api.BaseRequest
import app.device.AppSignatureHash
import app.device.DeviceManager
import app.device.Sharable
import app.di.DeviceProvider
import app.net.RequestResult
import app.net2.ErrorListener
import app.net2.OkHttpManager
import app.session.Session
import com.valsania.englishradio.EnglishRadioApp
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.File

abstract class BaseRemoteRepository {
    protected val api: OkHttpManager
    protected val urlProvider: Sharable
    val tokenStore: Session
    val fileStore: DeviceManager
    val dbStore: AppSignatureHash

    /**
     * The application instance must exist before any subclass is built, because every dependency
     * is taken from its context.
     */
    init {
        val ctx = EnglishRadioApp.getInstance().applicationContext
        val deviceProvider = EntryPointAccessors.fromApplication(ctx, DeviceProvider::class.java)
        api = deviceProvider.getNetworkHelper()
        urlProvider = deviceProvider.getServerMgr()
        tokenStore = deviceProvider.getSession()
        fileStore = deviceProvider.getDeviceMgr()
        dbStore = deviceProvider.getVersionMgr()
    }

    fun getBaseUrl(): String {
        return urlProvider.getName()
    }

    fun getAsync(resource: BaseRequest): Single<String> {
        return Single.create { emitter ->
            try {
                // Failures while building the request, not only transport errors, reach the
                // subscriber as onError.
                val url = resolveUrl(resource)
                val params = resource.getParams()
                val headers = resource.getHeaders().getValues()
                api.get(url, params, headers, object : ErrorListener() {
                    override fun onFailure(error: Exception) {
                        emitter.onError(error)
                    }

                    override fun onResponse(code: Int, body: String?) {
                        emitter.onSuccess(body ?: "")
                    }
                })
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

    fun postAsync(resource: BaseRequest): Single<String> {
        return Single.create { emitter ->
            val url = resolveUrl(resource)
            val params = resource.getParams()
            val headers = resource.getHeaders().getValues()
            api.postForm(url, params, headers, object : ErrorListener() {
                override fun onFailure(error: Exception) {
                    emitter.onError(error)
                }

                override fun onResponse(code: Int, body: String?) {
                    emitter.onSuccess(body ?: "")
                }
            })
        }
    }

    fun uploadFile(resource: BaseRequest, file: File, fileExtension: String): Observable<RequestResult> {
        return Observable.create { emitter ->
            val url = resolveUrl(resource)
            val params = resource.getParams()
            val headers = resource.getHeaders().getValues()
            api.uploadFile(url, params, headers, file, fileExtension, object : ErrorListener() {
                override fun onFailure(error: Exception) {
                    emitter.onError(error)
                }

                override fun onResponse(code: Int, body: String?) {
                    // Wraps the body in a single Success item and then completes, so subscribers
                    // see exactly one emission per upload.
                    val result = RequestResult.Success(body ?: "")
                    emitter.onNext(result)
                    emitter.onComplete()
                }
            })
        }
    }

    fun uploadBytes(resource: BaseRequest, data: ByteArray, fileExtension: String): Observable<RequestResult> {
        return try {
            val cacheDir = EnglishRadioApp.getInstance().cacheDir
            // The extension becomes the temp file's suffix, so ".jpg" gives a name like
            // rawup_123.jpg. If creating or writing the file fails, the caller gets
            // Observable.error instead of a thrown exception.
            val temp = File.createTempFile("rawup_", fileExtension, cacheDir)
            temp.writeBytes(data)
            // The temporary file is removed once the upload finishes
            uploadFile(resource, temp, fileExtension)
                .doFinally { temp.delete() }
        } catch (e: Exception) {
            Observable.error(e)
        }
    }

    fun resolveUrl(resource: BaseRequest): String {
        val raw = resource.getPath()
        // Absolute http or https paths, matched case-insensitively, bypass the base URL. Anything
        // else is appended to the base with no separator added, so "/list" with base B gives
        // B/list.
        if (raw.startsWith("http://", true) || raw.startsWith("https://", true)) {
            return raw
        }
        return urlProvider.getName() + raw
    }
}
