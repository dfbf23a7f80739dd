/*
 * Names that the RadioV2 tab's state holders use for the server they load from and for reading a
 * request's reply: the program's server host (app.device.ServerMgrImpl), RxJava's map of a Single,
 * and the parser of a list of node ids.
 */
package unnamed

import app.device.ServerMgrImpl
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver

/** The server that serves the radio images: the program's server host. */
class MediaServer private constructor(private val server: ServerMgrImpl) {
    /** The server's base URL, e.g. https://host or http://127.0.0.1:port. */
    val baseUrl: String get() = server.getName()

    companion object {
        @JvmStatic
        fun current(): MediaServer = MediaServer(ServerMgrImpl())
    }
}

/** A request whose reply is turned by mapper into what the caller reads (Single.map); kind names the call site. */
class MappedRequest<T : Any, R : Any>(
    private val source: Single<T>,
    private val mapper: (T) -> R,
    private val kind: Int,
) : Single<R>() {
    override fun subscribeActual(observer: SingleObserver<in R>) {
        source.map { mapper(it) }.subscribe(observer)
    }
}

/** Functions that the minifier merged into one class. */
class FunctionalAdapter {
    companion object {
        /** Reads a JSON array of node ids, e.g. ["12","news"], as a list of strings. */
        @JvmField
        val NODE_IDS_PARSER: (String) -> List<String> = { json ->
            JsonText.parse(json).asJsonArray.map { it.asString }
        }
    }
}

/** kotlinx.coroutines' timeouts under their short compiled name: c is withTimeoutOrNull. */
object mc8 {
    suspend fun <T> c(timeMillis: Long, block: suspend kotlinx.coroutines.CoroutineScope.() -> T): T? =
        kotlinx.coroutines.withTimeoutOrNull(timeMillis, block)
}

/**
 * The radio tab's gRPC sync client (the GrpcSyncRadio stream, playlist and radio-info sync, the For
 * You requests): the program's radio client. unnamed/GrpcSyncRadioClient.kt is another version of
 * it and stays out.
 */
typealias GrpcSyncRadioClient = app.auth.RadioService
