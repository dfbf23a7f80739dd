/*
 * Sends HTTP requests through OkHttp and hands the results or errors to listeners. GET, form POST
 * and file upload share one client, built at construction, and run asynchronously through enqueue,
 * which passes successful bodies to deliver from ResponseDecoder. Downloads instead run on their
 * own DownloadThread with a fresh client that carries a progress interceptor. When
 * containsPublicResource is true, loadSslContext builds a trust store from a bundled PEM asset. It
 * also stores the resulting trust managers in a field, which buildClient then reads.
 */
package app.net2

import android.content.Context
import app.R
import app.device.EncryptionHelper
import app.net.InvalidInputException
import app.util.AppLog
import app.util.Logger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionSpec
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

class OkHttpManager(
    private val context: Context,
    encryptMgr: EncryptionHelper,
    containsPublicResource: Boolean
) : ResponseDecoder(encryptMgr) {

    /**
     * Set as a side effect of loadSslContext and read right after by buildClient. It is declared
     * before client because Kotlin runs property initializers in order, so a later declaration
     * would reset it to null after the client is built.
     */
    private var trustManagers: Array<TrustManager>? = null
    private val client: OkHttpClient = buildClient(containsPublicResource, null)

    /**
     * Both the shared client (listener null, custom trust possible) and each download client
     * (never custom trust, with progress interceptor) come from here.
     */
    private fun buildClient(containsPublicResource: Boolean, listener: DownloadListener?): OkHttpClient {
        // Listing CLEARTEXT keeps plain http URLs usable, and COMPATIBLE_TLS adds the older TLS
        // fallback next to MODERN_TLS.
        val builder = OkHttpClient.Builder()
            .connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
        // If the asset cannot be read or yields no trust managers, no socket factory is set and
        // the platform's default trust is used.
        if (containsPublicResource) {
            loadSslContext(context)?.let { sc ->
                trustManagers.let { tms ->
                    if (!tms.isNullOrEmpty()) {
                        // OkHttp needs the X509TrustManager that matches the factory, so the first
                        // manager from the factory is cast and used.
                        builder.sslSocketFactory(sc.socketFactory, tms[0] as X509TrustManager)
                    }
                }
            }
        }
        // Only the read timeout is changed; connect and write timeouts stay at OkHttp defaults.
        builder.readTimeout(30, TimeUnit.SECONDS)

        if (listener != null) {
            builder.addInterceptor(ProgressInterceptor(listener))
        }
        return builder.build()
    }

    fun getContext(): Context {
        return context
    }

    override fun get(url: String, postDataDict: HashMap<String, String>, headers: HashMap<String, String>, listener: ErrorListener?) {
        try {
            // An unparsable URL is reported as InvalidInputException without sending anything.
            val urlBuilder = url.toHttpUrlOrNull()?.newBuilder()
                ?: return handleError(listener, InvalidInputException("Invalid request."))
            // addQueryParameter percent-encodes each pair, so {"q": "a b"} becomes ?q=a%20b.
            // HashMap iteration order means parameter order is not fixed.
            for ((key, value) in postDataDict) {
                urlBuilder.addQueryParameter(key, value)
            }
            val fullUrl = urlBuilder.build().toString()

            val requestBuilder = Request.Builder().url(fullUrl)
            for ((key, value) in headers) {
                requestBuilder.addHeader(key, value)
            }

            enqueue(url, requestBuilder.build(), listener)
        } catch (e: Exception) {
            handleError(listener, e)
        }
    }

    /**
     * The URL is not pre-parsed here; an invalid one makes Request.Builder.url throw, and the
     * catch turns that into an error callback.
     */
    override fun postForm(url: String, postDataDict: HashMap<String, String>, headers: HashMap<String, String>, listener: ErrorListener?) {
        try {
            // Each map entry becomes one form field; the body is sent as
            // application/x-www-form-urlencoded.
            val formBuilder = FormBody.Builder()
            for ((key, value) in postDataDict) {
                formBuilder.add(key, value)
            }
            val formBody = formBuilder.build()

            val requestBuilder = Request.Builder().url(url).post(formBody)
            for ((key, value) in headers) {
                requestBuilder.addHeader(key, value)
            }

            enqueue(url, requestBuilder.build(), listener)
        } catch (e: Exception) {
            handleError(listener, e)
        }
    }

    fun uploadFile(url: String, getDataDict: HashMap<String, String>, headers: HashMap<String, String>,
                   file: File, fileExtension: String, listener: ErrorListener?) {
        try {
            // The extension must include the leading dot. Anything unmatched, including ".jpg",
            // ".jpeg" or an empty string, is labelled image/jpeg.
            val mediaType = when (fileExtension) {
                ".mp4" -> "video/mp4".toMediaTypeOrNull()
                ".m4a" -> "audio/mp4".toMediaTypeOrNull()
                ".gif" -> "image/gif".toMediaTypeOrNull()
                ".png" -> "image/png".toMediaTypeOrNull()
                else -> "image/jpeg".toMediaTypeOrNull()
            }

            val urlBuilder = url.toHttpUrlOrNull()?.newBuilder()
                ?: return handleError(listener, InvalidInputException("Invalid request."))
            for ((key, value) in getDataDict) {
                urlBuilder.addQueryParameter(key, value)
            }
            val fullUrl = urlBuilder.build().toString()

            // The file is streamed as the raw request body, not as a multipart part; the extra
            // values travel in the query string.
            val requestBody: RequestBody = file.asRequestBody(mediaType)
            val requestBuilder = Request.Builder().url(fullUrl).post(requestBody)
            for ((key, value) in headers) {
                requestBuilder.addHeader(key, value)
            }

            enqueue(fullUrl, requestBuilder.build(), listener)
        } catch (e: Exception) {
            handleError(listener, e)
        }
    }

    override fun downloadFile(url: String, params: HashMap<String, String>, headers: HashMap<String, String>,
                              file: File?, listener: DownloadListener?) {
        // Each call starts a new thread, and the result arrives only through the listener.
        DownloadThread(url, params, headers, this, listener, file).start()
    }

    private fun enqueue(url: String, request: Request, listener: ErrorListener?) {
        val client = client
        // Callbacks run on OkHttp's dispatcher threads, so listeners are not called on the Android
        // main thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handleError(listener, e)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val status = response.code
                    // A non-2xx response is closed and reported with a localized connection_error
                    // message, so the status code does not reach the listener.
                    if (!response.isSuccessful) {
                        response.close()
                        handleError(listener, InvalidInputException(getContext().getString(R.string.connection_error)))
                        return
                    }

                    // bytes() reads the whole body into memory and closes it; a null body is
                    // passed on as null.
                    val body = response.body?.bytes()
                    deliver(url, listener, status, body)
                } catch (e: Exception) {
                    Logger.logException(e)
                    handleError(listener, e)
                }
            }
        })
    }

    /**
     * Downloads a URL on a background thread, either into a file or into memory.
     */
    class DownloadThread(
        private val url: String,
        private val params: HashMap<String, String>,
        private val headers: HashMap<String, String>,
        private val manager: OkHttpManager,
        private val listener: DownloadListener?,
        private val file: File?
    ) : Thread() {

        /**
         * Runs the request synchronously on this thread, so it must not be the main thread.
         */
        override fun run() {
            val parsed = url.toHttpUrlOrNull()
            val urlBuilder = parsed?.newBuilder()
            if (urlBuilder == null) {
                listener?.onFailure("Invalid request URL.")
                return
            }
            for ((key, value) in params) {
                urlBuilder.addQueryParameter(key, value)
            }
            val fullUrl = urlBuilder.build().toString()

            val requestBuilder = Request.Builder().url(fullUrl)
            for ((key, value) in headers) {
                requestBuilder.addHeader(key, value)
            }

            val request = requestBuilder.build()
            // Each download gets its own client with no custom trust and a ProgressInterceptor
            // wrapping the response body.
            val client = manager.buildClient(false, listener)

            try {
                AppLog.debug("[OKHttpMgr] download start: " + fullUrl)
                // use closes the response on every path, including early failures and exceptions.
                client.newCall(request).execute().use { response ->
                AppLog.debug("[OKHttpMgr] response code=${response.code}, isSuccessful=${response.isSuccessful}")
                if (response.isSuccessful) {
                    val body = response.body
                    if (body != null) {
                        if (file != null) {
                            // Data is written to "<path>.tmp" and renamed only after the stream
                            // ends, so the target path never holds a partly written file from this
                            // loop.
                            val tmpFile = File(file.path + ".tmp")
                            // OkHttp returns -1 when the length is unknown, and that value is
                            // passed on to onProgress unchanged.
                            val totalBytes = body.contentLength()
                            AppLog.debug("[OKHttpMgr] totalBytes=$totalBytes, writing to ${tmpFile.path}")

                            val buffer = ByteArray(2048)
                            val input = body.byteStream()
                            BufferedOutputStream(FileOutputStream(tmpFile)).use { output ->
                            var bytesRead: Long = 0
                            var offset: Long = 0
                            var read: Int
                            // With full 2048-byte reads, the 49th read brings offset to 100352,
                            // which passes the 100000 threshold and logs once. onProgress,
                            // however, fires after every read.
                            while (input.read(buffer).also { read = it } != -1) {
                                output.write(buffer, 0, read)
                                offset += read.toLong()
                                if (offset - bytesRead >= 100000L) { // update every 100KB
                                    bytesRead = offset
                                    AppLog.debug("[OKHttpMgr] onProgress bytesRead=$offset / $totalBytes")
                                }
                                listener?.onProgress(offset, totalBytes)
                            }
                            output.flush(); output.close(); input.close()
                            }
                            // The rename result is only logged; onComplete(null) follows either
                            // way.
                            val renamed = tmpFile.renameTo(file)
                            AppLog.debug("[OKHttpMgr] download done, renamed=$renamed, file=${file.path}")
                            listener?.onComplete(null)
                        } else {
                            // Without a target file the whole body is buffered and handed over as
                            // a byte array.
                            listener?.onComplete(body.bytes())
                        }
                    } else listener?.onFailure("Failed to download file: Response body is null.")
                } else listener?.onFailure("Failed to download file: HTTP ${response.code}")
                }
            } catch (e: Exception) {
                Logger.logException(e)
                // Any partial temp file is removed when the download throws.
                if (file != null) File(file.path + ".tmp").delete()
                listener?.onFailure(e.localizedMessage ?: "Unknown download error")
            }
        }
    }

    /**
     * Returns null on any failure, which makes buildClient fall back to default trust.
     */
    private fun loadSslContext(context: Context): SSLContext? {
        return try {
            val trustStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with null creates an empty store, so only certificates from the asset are
            // trusted.
            trustStore.load(null, null)

            // load certificate file from assets
            val inputStream: InputStream = context.assets.open("SMARTRAYSTUDIO.pem")
            val bis = BufferedInputStream(inputStream)
            bis.use {
            val cf = CertificateFactory.getInstance("X.509")

            // load certificate(s)
            while (bis.available() > 0) {
                val cert = cf.generateCertificate(bis)
                trustStore.setCertificateEntry("*.server.example", cert)
            }
            }

            // build trust managers from the keystore
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(trustStore)
            trustManagers = trustManagerFactory.trustManagers

            // create TLS context
            val sc = SSLContext.getInstance("TLS")

            // setting up all of the above for ssl
            sc?.init(null, trustManagers, null)

            sc
        } catch (e: Exception) {
            Logger.logException(e)
            null
        }
    }

    /**
     * Wraps the response body in ProgressResponseBody so that reads of the body go through it with
     * this listener.
     */
    private class ProgressInterceptor(private val listener: DownloadListener) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.proceed(chain.request())
            val progressBody = ProgressResponseBody(original.body, listener)
            return original.newBuilder().body(progressBody).build()
        }
    }

    /**
     * Every failure path ends here, so errors are logged even when no listener is given.
     */
    private fun handleError(listener: ErrorListener?, e: Exception) {
        Logger.logException(e)
        listener?.onError(e)
    }
}
