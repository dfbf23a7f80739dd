/*
 * Caches the radio catalog and editorial pages in memory and in SharedPreferences, with disk
 * entries stored under "scope:key". Fetched pages go through cachePage: it builds display sections
 * with buildSections, records them in loaded, asks for missing channel metadata and saves a copy
 * with the text blanked. Later reads rebuild sections from that copy using current metadata. The
 * latest catalog is published through catalogUpdates. Disk writes happen only for the scope that
 * currentScope reports at that moment, and each write drops every stored key outside that scope.
 */
package com.valsania.englishradio.views.tabviews.radio

import android.content.SharedPreferences
import com.valsania.englishradio.EnglishRadioApp
import java.util.concurrent.ConcurrentHashMap
import unnamed.ApiClient
import unnamed.AppContext
import unnamed.CatalogRequest
import unnamed.FlowConverters
import unnamed.JsonCodec2
import unnamed.MetadataEntry
import unnamed.MutableValueFlow
import unnamed.PendingResult
import unnamed.ResultMapper
import unnamed.ValueFlow
import unnamed.ValueFlows

// カタログとエディトリアルページをメモリと SharedPreferences にキャッシュする
class RadioV2CatalogRepository(
    // 現在のスコープ
    private val currentScope: () -> String,
    // 補助データ（メタデータ）の参照と、補助データが無いチャンネルの情報取得の依頼
    private val metadata: (String) -> MetadataEntry?,
    private val requestRadioInfo: (List<String>) -> Unit,
    private val now: () -> Long = System::currentTimeMillis
) {
    // The radio client's catalog scope, the station records of the radio repository, and the radio
    // client's request for the records it lacks.
    constructor() : this(
        { catalogRadioClient().catalogScope() },
        ::catalogMetadata,
        { ids -> catalogRadioClient().requestRadioInfo(ids) },
    )

    // 取得済みのデータ（JSON）を保存するローカルキャッシュ
    private val cache: SharedPreferences by lazy { EnglishRadioApp.getPreferences() }
    private val gson = JsonCodec2()
    // 保存値の有効期間（7日）
    private val cacheLifetime = 7L * 86_400_000L

    // ページ番号 → 読み込み済みページ
    data class LoadedPage(
        val scope: String,
        val key: String,
        val sections: List<RadioV2Section>,
        val loadedAt: Long
    )
    /**
     * Holds one entry per page number whatever its scope, so loading the same page for another
     * scope replaces it.
     */
    private val loaded = ConcurrentHashMap<Int, LoadedPage>()

    /**
     * Holds the latest scope and catalog pair even when that scope is not the active one; null
     * until cacheCatalog is first called.
     */
    private val latestCatalogFlow: MutableValueFlow<Pair<String, RadioV2Catalog?>?> = ValueFlows.mutable(null)
    val catalogUpdates: ValueFlow<Pair<String, RadioV2Catalog?>?> = FlowConverters.readOnly(latestCatalogFlow)

    // スコープとキーが一致する読み込み済みページ
    fun getLoadedPage(key: Int, store: String?, scope: String): LoadedPage? =
        loaded[key]?.takeIf { it.scope == scope && it.key == store }

    // キャッシュのページにアイテムのあるセクションがあれば、補完できたアイテムだけで組み立てて返す
    fun getNonEmptyEditorialPage(scope:String,key:String):ArrayList<RadioV2Section>? {
        // The stored copy has blank text for non-RSS items, so buildSections with false refills
        // them from metadata and drops those it cannot resolve.
        val cacheData=readCached(scope,key,RadioV2EditorialPage::class.java) as RadioV2EditorialPage?
        if(cacheData!=null){
            val sections=buildSections(cacheData,false)
            // Sections holding only ads but no items do not count, so a page with nothing playable
            // returns null.
            if(sections.isNotEmpty()&&sections.any{it.items.isNotEmpty()}){
                return sections
            }
        }
        return null
    }

    fun getCachedCatalog(): RadioV2Catalog? {
        val scope = activeScope()
        // The in-memory pair wins only when its scope matches; a matching pair with a null catalog
        // still falls through to disk.
        return latestCatalogFlow.value?.takeIf { it.first == scope }?.second
            ?: readCached(scope, "catalog", RadioV2Catalog::class.java) as RadioV2Catalog?
    }

    fun cacheCatalog(scope: String, catalog: RadioV2Catalog?) {
        // Observers see every catalog, including ones for a scope that is no longer active.
        latestCatalogFlow.value = scope to catalog

        // 現在のスコープのカタログだけを保存する
        val currentScope = activeScope()
        if (scope == currentScope) {
            writeCached(catalog, scope, "catalog")
        }
    }

    // 取得したページを組み立てて保持し、現在のスコープならキャッシュへ保存する
    fun cachePage(scope: String, key: String, feedPage: Int, cursorPage: RadioV2EditorialPage): ArrayList<RadioV2Section> {
        val sections = buildSections(cursorPage, true)
        // Keeps the fully built sections, with unresolved items and empty sections included,
        // stamped with now().
        loaded[feedPage] = LoadedPage(scope, key, sections, now())
        val scope2 = activeScope()
        if (scope == scope2) {
            val entries = cursorPage.sections.flatMap {
                // A previewCount of 0 or less still checks the first item of each section.
                it.items.take(it.previewCount.coerceAtLeast(1))
            }
            // RSS items and channels that already have metadata are skipped, and duplicates are
            // requested once.
            val ids = entries.filter { it.rssID == null && this.metadata(it.radioID) == null }.map { it.radioID }.distinct()
            if (ids.isNotEmpty()) {
                // 補助データが無いチャンネルの情報取得を依頼する
                this.requestRadioInfo(ids)
            }

            // Only the text is blanked; section order, kinds and item order are stored unchanged.
            val sections2 = cursorPage.sections.map { section ->
                RadioV2Section.copyWithKind(
                    section,
                    items = section.items.map { item ->
                        if (item.rssID != null) return@map item
                        // RSS 由来でないアイテムはテキストを空にして保存する
                        RadioV2CatalogItem.copyWithText(item, "", item.art, item.genre)
                    }
                )
            }
            val cachePage = RadioV2EditorialPage(
                sections2,
            )
            writeCached(cachePage, scope, key)
        }

        return sections
    }

    // 補助データでアイテムを補完してセクションを組み立てる
    // focuslocal なら補完できないアイテムや空のセクションも残す
    fun buildSections(
        cursorPage: RadioV2EditorialPage,
        focuslocal: Boolean
    ): ArrayList<RadioV2Section> {
        val sections=cursorPage.sections.map { section ->
            // 広告以外でテンプレート番号があれば、それから種別を決める
            val template = section.template
            // A template outranks the stored kind except in ads: template 7 gives "programs",
            // template 3 gives "shelf".
            val kind = if (section.kind != "ad" && template != null) {
                when (template) {
                    in 6..8 -> "programs"
                    else -> "shelf"
                }
            } else section.kind
            val items = section.items.mapNotNull { item0 ->
                if (item0.rssID != null) return@mapNotNull item0
                // RSS items returned above never reach this lookup.
                val beta = this.metadata(item0.radioID)
                val motion = beta?.motion?.takeIf { it.isNotBlank() }
                // A blank motion counts as missing. With focuslocal true the raw item stays;
                // otherwise it is dropped.
                if (beta == null || motion == null) {
                    return@mapNotNull if (focuslocal) item0 else null
                }
                // Art falls back from metadata art to altArt to the item's own art; genre falls
                // back to the item's genre.
                RadioV2CatalogItem.copyWithText(
                    item0,
                    motion = motion,
                    art = beta.art ?: beta.altArt ?: item0.art,
                    genre = beta.genre ?: item0.genre,
                )
            }
            RadioV2Section.copyWithKind(section, kind, items)
        }

        // Without focuslocal, ad sections stay even when empty, and other sections need at least
        // one item.
        return sections.filterTo(ArrayList()) {
            (focuslocal) || it.kind == "ad" || it.items.isNotEmpty()
        }
    }

    fun activeScope(): String = currentScope()

    // 現在のスコープで読み込み済みのページ
    fun loadedPagesInScope(): ArrayList<LoadedPage> {
        val scope = activeScope()
        return loaded.values.filterTo(ArrayList()) { it.scope == scope }
    }

    fun api(): ApiClient = AppContext.get().services().api

    // 先頭ページの取得。ページ番号があればカタログのフィードを取得し、失敗したら最近のフィードにする
    fun requestFeedFirstPage(scope: String, key: String, page: Int?): PendingResult {
        // The recent request is built before the page check, so it serves as both the direct
        // result and the fallback.
        val recent = api().request("recent_feed", RadioV2FeedPage::class.java, listOf(scope, key))
        if (page == null) {
            return recent
        }
        val catalog = api().request("catalog_feed", RadioV2FeedPage::class.java, listOf(scope, key, page.toString()))
        // If the catalog request fails, the mapper turns any Throwable into the recent request.
        return CatalogRequest(catalog, ResultMapper<Throwable, PendingResult> { recent }, 2)
    }

    // --- ローカルキャッシュ（スコープ＋キーごとに保存）---

    // 有効期間内の保存値だけを復元する（それ以外は null）
    fun readCached(scope: String, key: String, type: Class<*>):Any? {
        val key2 = scope + ":" + key
        val stored = cache.getLong(key2 + ":stored", 0L)
        // A missing timestamp reads as 0, so a value without ":stored" always counts as expired.
        if (now() - stored >= cacheLifetime) return null
        // A missing string or one that fails to decode gives null instead of throwing.
        return runCatching { gson.decode(type, cache.getString(key2, null)) }.getOrNull()
    }

    // 他のスコープの保存値は書き込みのたびに破棄する
    fun writeCached(catalog: Any?, scope: String, key: String) {
        val key = scope + ":" + key
        val editor = cache.edit()
        // The ":stored" keys share the scope prefix, so timestamps for this scope survive the
        // purge.
        cache.all.keys
            .filter { !it.startsWith("$scope:") }
            .forEach { editor.remove(it) }
        editor
            .putString(key, gson.encode(catalog))
            .putLong(key+ ":stored", now())
            .apply()
    }
}
