/*
 * The members that the RadioV2 catalog repository and its view model read under their names (in
 * their package, as they import none): the app's preferences file for the catalog copies, the
 * catalog requests of the program's radio client (app.auth.RadioService), and the copies of the
 * catalog's sections and items.
 */
package com.valsania.englishradio.views.tabviews.radio

import android.content.Context
import android.content.SharedPreferences
import app.api.ApiParamsProvider
import app.auth.RadioService
import com.valsania.englishradio.EnglishRadioApp
import io.reactivex.rxjava3.core.Single
import java.util.Locale
import unnamed.ApiClient
import unnamed.JsonCodec2
import unnamed.MetadataEntry

/** The running application. */
fun EnglishRadioApp.Companion.get(): EnglishRadioApp = instance

/** The preferences file that holds the radio catalog's copies (all of it belongs to the catalog repository). */
fun EnglishRadioApp.Companion.getPreferences(): SharedPreferences =
    instance.getSharedPreferences("radio_v2_catalog", Context.MODE_PRIVATE)

/** The signing client of the signed-in session, whose catalog requests go through the radio client. */
val RadioV2Services.api: ApiClient
    get() = ApiParamsProvider.getParams()

/** A catalog request for this session: see RadioService.request. */
fun ApiClient.request(method: String, type: Class<*>, arguments: List<String> = emptyList(), cursor: String = ""): Single<Any> =
    EnglishRadioApp.instance.services().client.request(method, type, arguments, cursor)

/**
 * A catalog request ("catalog", "catalog_page", "catalog_feed", "episode_feed", "recent_feed",
 * "recent_episode_feeds") sent like the For You requests: the arguments go as the extras arg0,
 * arg1 ..., a non-empty cursor as "cursor", and the JSON reply is read as type.
 */
fun RadioService.request(method: String, type: Class<*>, arguments: List<String> = emptyList(), cursor: String = ""): Single<Any> =
    forYouRequest(
        method, null, null, emptyList(),
        arguments.withIndex().associate { (index, value) -> "arg$index" to value },
        false, cursor, emptyList(),
    ).map { JsonCodec2().decode(type, it) as Any }

/**
 * The scope the catalog belongs to: the server the radio client talks to and the language the
 * app shows, e.g. "jp02.server.example/ja-JP".
 */
fun RadioService.catalogScope(): String = "${getServerHost().orEmpty()}/${Locale.getDefault().toLanguageTag()}"

/** The radio client and the station records the catalog repository is made with by default. */
internal fun catalogRadioClient(): RadioService = EnglishRadioApp.instance.services().client

internal fun catalogMetadata(radioId: String): MetadataEntry? =
    EnglishRadioApp.instance.storage.radioRepository.getPlaylist(radioId)

/** The section with another kind (by default its own) and these items. */
fun RadioV2Section.Companion.copyWithKind(
    section: RadioV2Section,
    kind: String = section.kind,
    items: List<RadioV2CatalogItem>,
): RadioV2Section = section.copyWithKind(kind, ArrayList(items))

/** The item with another title (motion), art and genre. */
fun RadioV2CatalogItem.Companion.copyWithText(
    item: RadioV2CatalogItem,
    motion: String,
    art: String?,
    genre: String?,
): RadioV2CatalogItem = item.copy(title = motion, art = art, genre = genre)

/** A station record's title, image, icon and genre, as the catalog items are completed with them. */
val MetadataEntry.motion: String?
    get() = title

val MetadataEntry.art: String?
    get() = imageUrl

val MetadataEntry.altArt: String?
    get() = icon

/** The catalog repository under the names its view model uses. */
val RadioV2CatalogRepository.client: ApiClient
    get() = api()

fun RadioV2CatalogRepository.read(scope: String, key: String, type: Class<*>): Any? = readCached(scope, key, type)

fun RadioV2CatalogRepository.saveCatalog(scope: String, catalog: RadioV2Catalog?) = cacheCatalog(scope, catalog)

fun RadioV2CatalogRepository.cachedEditorial(scope: String, key: String): ArrayList<RadioV2Section>? =
    getNonEmptyEditorialPage(scope, key)

fun RadioV2CatalogRepository.saveEditorial(scope: String, key: String, pageID: Int, page: RadioV2EditorialPage): ArrayList<RadioV2Section> =
    cachePage(scope, key, pageID, page)
