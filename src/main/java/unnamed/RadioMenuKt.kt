/*
 * Builds lists of RadioMenuItem for a radio browsing menu from catalog data. Browse nodes become
 * editorial or category entries, catalog categories become shortcut entries under a header, and
 * catalog media become section requests or sub-items. Helpers cap list sizes, drop blank or
 * duplicate entries, and map program sections onto the shelves they merge into.
 */
package unnamed

import com.valsania.englishradio.views.tabviews.radio.RadioBrowseNode
import com.valsania.englishradio.views.tabviews.radio.RadioV2Catalog
import com.valsania.englishradio.views.tabviews.radio.RadioV2CatalogItem
import com.valsania.englishradio.views.tabviews.radio.RadioV2Category
import com.valsania.englishradio.views.tabviews.radio.RadioV2Section

internal val sectionKinds: Set<String> = setOf("shelf", "programs", "directory")

/** Matches a leading day-month-year date, optionally preceded by a three-letter weekday. */
internal val datePattern: Regex =
    Regex("^(?:[A-Za-z]{3},\\s*)?(\\d{1,2}\\s+[A-Za-z]{3,}\\s+\\d{4})")

/**
 * A hub child is listed only when its own browseChildren call, applied recursively, yields at
 * least one item, so hubs with nothing listable below them are hidden; editorial shelves need a
 * positive numeric shelf id, and the result is capped at 100 items.
 */
internal fun RadioBrowseNode.browseChildren(): List<RadioMenuItem> =
    (children ?: emptyList()).mapNotNull { child ->
        val childShelf = child.shelfId?.toIntOrNull()
        when {
            child.isShelf && child.shelfKind == "editorial" && childShelf != null && childShelf > 0 ->
                RadioMenuItem(
                    EditorialItemKey(childShelf),
                    title = child.shortTitle ?: child.shelfTitle,
                    subtitle = null,
                    logoUrl = child.logoURL,
                    description = null,
                    isWeb = false
                )
            child.isHub && child.browseChildren().isNotEmpty() ->
                RadioMenuItem(
                    CategoryRequest(child.hubKey),
                    title = child.hubTitle ?: child.shelfTitle,
                    subtitle = null,
                    logoUrl = child.logoURL,
                    description = null,
                    isWeb = false
                )
            else -> null
        }
    }.take(100)

/**
 * A previewCount of zero or less falls back to 10, so previewCount 0 shows up to 10 items and
 * previewCount 3 shows up to 3.
 */
internal val RadioV2Section.previewItems
    get() = items.take(previewCount.takeIf { it > 0 } ?: 10)

/**
 * Takes URLs only from SubItem keys whose item is not web, keeping the first occurrence of each
 * URL.
 */
internal fun collectUrls(items: List<RadioMenuItem>): List<String> =
    items.mapNotNull { (it.key as? SubItem)?.url?.takeUnless { url -> it.isWeb } }.distinct()

/** Maps each non-empty programs section id to the non-empty shelf section it merges into. */
internal fun buildSectionTitles(sections: List<RadioV2Section>): Map<String, String> {
    val shelfIds = sections.filter { it.kind == "shelf" && it.items.isNotEmpty() }
        .map { it.id }.toSet()
    return sections
        .filter { it.kind == "programs" && it.items.isNotEmpty() }
        .mapNotNull { programs ->
            val target = programs.mergeInto?.takeIf(shelfIds::contains) ?: return@mapNotNull null
            programs.id to target
        }.toMap()
}

internal fun buildCategoryItems(
    catalog: RadioV2Catalog?,
    fetchedCount: Int?,
    labels: FyLabels
): List<RadioMenuItem> {
    val header = RadioMenuItem(
        ItemKey.HEADER,
        labels.title,
        null, null, null, false, IconKind.LIBRARY
    )
    // The header counts toward the limit: with no fetched count, or zero, up to 4 entries are
    // returned, which is the header plus three categories.
    val maxCount = fetchedCount?.takeIf { it > 0 } ?: 4
    val categories = (catalog?.categories ?: emptyList())
        .filter { it.tags.contains("car") && it.title.isNotBlank() }
    val items = categories.map { category ->
        val hub = catalog?.browse?.firstOrNull { it.categoryKey == category.key }
        val icon = when (hub?.iconName) {
            "person.2" -> IconKind.FAMILY
            "newspaper" -> IconKind.NEWS
            "music.note" -> IconKind.MUSIC
            else -> IconKind.RADIO
        }
        RadioMenuItem(
            CategoryShortcutKey(category.key),
            category.title,
            null, null, null, false,
            icon
        )
    }
    return listOf(header).plus(items).take(maxCount.coerceAtLeast(1))
}

internal fun buildCatalogItems(
    media: List<RadioV2CatalogItem>,
    radioId: String,
    audioUrl: (String) -> Boolean
): List<RadioMenuItem> {
    // Blank titles are removed after mapping, and distinctBy keeps only the first item for each
    // key.
    val recordings = media.mapNotNull { item ->
        val subId = item.rssID
        // Items with an rssID become section requests; items without one become sub-items, unless
        // their media kind is web, in which case they are skipped.
        when {
            subId != null -> RadioMenuItem(
                SectionRequest(item.radioID, subId),
                item.title,
                null,
                item.art,
                radioId, false, null
            )
            item.mediaKind == "web" -> null
            else -> createWebItem(
                item.radioID,
                item.title,
                item.art,
                radioId,
                audioUrl
            )
        }
    }.filter { it.title.isNotBlank() }
        .distinctBy { it.key }

    return recordings
}

/**
 * Positionally, radioId fills the description parameter and the result of audioUrl for the id
 * fills isWeb.
 */
internal fun createWebItem(
    id: String,
    title: String,
    logoUrl: String?,
    radioId: String,
    audioUrl: (String) -> Boolean
) = RadioMenuItem(
    SubItem(id),
    title,
    null, logoUrl, radioId,
    audioUrl(id), null
)

/**
 * Keeps the trimmed description only when it is non-empty and does not contain the
 * trimmed name; otherwise falls back to [subtitle].
 */
internal fun pickDescription(name: String, description: String?, subtitle: String) =
    description
        ?.trim()
        ?.takeIf { it.isNotEmpty() && !it.contains(name.trim()) }
        ?: subtitle
