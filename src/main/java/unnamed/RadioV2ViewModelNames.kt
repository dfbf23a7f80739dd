/*
 * Names that the RadioV2 view model uses for the program's own pieces and for kotlinx.coroutines
 * flows: the app's services (the radio client, the radio repository, the signed-in state), its
 * preferences store, the station and programme records, the downloaded files' folder, a small
 * file cache of JSON copies, and the flow operators under their short compiled names.
 */
package unnamed

import android.content.SharedPreferences
import app.auth.RadioService
import app.radio2.RadioDataSource
import com.valsania.englishradio.EnglishRadioApp
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.SingleSource
import java.io.File
import java.security.MessageDigest
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import prefs.PrefKey
import prefs.SharedPrefsSettings

/** The app's preferences store (prefs.SharedPrefsSettings), which the radio tab's settings are read from. */
typealias Navigator = SharedPrefsSettings

/** A station record: the program's catalog entry. */
typealias RadioStation = CatalogEntry

/** A station's programme on air: the program's RadioProgram. */
typealias RadioPlaylist = RadioAirInfo

/** The radio repository with its station, programme and download streams: the program's radio repository. */
typealias StationRssRssRepository = MetadataStore

/** The folder that downloaded episodes are kept in: the context whose external files folder holds them. */
typealias AndroidFileSystem = ContextHolder

/** The app's services as the view models reach them. */
object AppComponentHolder {
    @JvmStatic
    fun app(): Component = Component(EnglishRadioApp.instance)

    class Component(private val app: EnglishRadioApp) {
        fun dataModule(): Data = Data(app)

        fun networkModule(): Network = Network(app)
    }

    /** What the app keeps: the radio repository and the signed-in state. */
    class Data(private val app: EnglishRadioApp) {
        fun radioRepository(): RadioRepository = app.container.radioDataSource as RadioRepository

        fun vipStore(): Vip = Vip(app)
    }

    /** The signed-in state that ads depend on: a signed-in user sees none, as with the app's open ads. */
    class Vip(private val app: EnglishRadioApp) {
        fun isVip(): Boolean = runCatching { app.container.sessionMgr.hasValidLoggedInUser() }.getOrDefault(false)

        val vipChanges: Observable<Boolean>
            get() = app.container.sessionMgr.getLoggedInSubject()
    }

    /** The app's network clients. */
    class Network(private val app: EnglishRadioApp) {
        val radioClient: RadioService
            get() = app.grpcMgr.getSettingsStore()
    }
}

/**
 * A station's podcast listing page as a Single source of any value (see RssPageFetcher): page of
 * radioId from the radio data source; fromCache tells that a cached listing is shown already.
 */
@Suppress("UNCHECKED_CAST")
fun rssPageSource(store: RadioDataSource, page: Int, fromCache: Boolean, radioId: String): SingleSource<Any> =
    RssPageFetcher(store, page, fromCache, radioId) as SingleSource<Any>

/** flow.buffer(capacity, overflow).flowOn(context), as the compiled channel flow operator. */
fun bufferedFlowOn(flow: Flow<Any?>, context: CoroutineContext, capacity: Int, overflow: BufferOverflow): Flow<Any?> =
    flow.buffer(capacity, overflow).flowOn(context)

/**
 * A setting of the preferences store as a flow: its value now and after each change (kind 5, with
 * a null key: the "recently played" setting, where "0" turns the list off).
 */
fun settingFlow(settings: SharedPrefsSettings, key: String?, kind: Int): Flow<Any?> = callbackFlow {
    val name = key ?: PrefKey.APP_RECENTLY_PLAYED.getKey()
    trySend(settings[name])
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
        if (changed == name) trySend(settings[name])
    }
    settings.preferences.registerOnSharedPreferenceChangeListener(listener)
    awaitClose { settings.preferences.unregisterOnSharedPreferenceChangeListener(listener) }
}

/**
 * Text copies kept as files in the app's cache folder, one file per key under the key's SHA-1
 * (radio-v2 folder).
 */
open class HashUtils {
    private fun file(key: String): File {
        val digest = MessageDigest.getInstance("SHA-1").digest(key.toByteArray())
        val name = digest.joinToString("") { "%02x".format(it) }
        return File(File(EnglishRadioApp.instance.cacheDir, "radio-v2"), name)
    }

    /** The text stored under key, or null. */
    fun read(key: String): String? = file(key).takeIf { it.isFile }?.readText()

    fun write(key: String, text: String) {
        val target = file(key)
        target.parentFile?.mkdirs()
        target.writeText(text)
    }
}
