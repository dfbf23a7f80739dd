/*
 * Builds one OkHttp client per sender and sends GET requests asynchronously. sendRequest assembles
 * the URL with encoded query parameters and headers, enqueues the call, and hands the outcome to a
 * ResponseDeferred tied to the task and URL. Errors raised before enqueueing go straight to the
 * task's callback.
 */
package unnamed

import android.content.Context
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

class OkHttpSender(val context: Context, handler: MultiTaskHandler) : AbstractCodedWriter(handler) {
    val client: OkHttpClient = createClient()

    /**
     * The client field calls this without a callback, so it has no ApiInterceptor; only the three
     * listed connection specs are allowed, and reads time out after 30 seconds.
     */
    fun createClient(callback: ApiProvider? = null): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectionSpecs(listOf(ConnectionSpec.g, ConnectionSpec.h, ConnectionSpec.i))
        builder.readTimeout(30, TimeUnit.SECONDS)
        if (callback != null) {
            builder.addInterceptor(ApiInterceptor(callback))
        }
        return builder.build()
    }

    fun sendRequest(
        url: String,
        queryParams: HashMap<String, String>,
        headers: HashMap<String, String>,
        task: CollectLoop
    ) {
        // This cast runs before the try, so a callback that is not NonRetryable throws here
        // instead of reaching onError.
        val callback = task.callback as NonRetryable
        try {
            val builder = url.toHttpUrlOrNull()?.newBuilder()
            // A URL that OkHttp cannot parse ends the call here, and no request is made.
            if (builder == null) {
                callback.onError(InvalidRequestException("Invalid request."))
                return
            }

            for (entry in queryParams) {
                builder.addQueryParameter(entry.key, entry.value)
            }

            val request = Request.Builder()
            request.url(builder.build().toString())
            // header replaces any earlier value with the same name.
            for (entry in headers) {
                request.header(entry.key, entry.value)
            }

            val newCall = client.newCall(request.build())
            val responseCallback = ResponseDeferred(20, this, task, url)
            // enqueue returns at once; the response or network failure reaches responseCallback
            // later on OkHttp's threads.
            newCall.enqueue(responseCallback)
        } catch (e: Exception) {
            callback.onError(e)
        }
    }
}
