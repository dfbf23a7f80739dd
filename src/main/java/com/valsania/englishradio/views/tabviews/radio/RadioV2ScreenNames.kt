/*
 * The members that the RadioV2 screen's navigation (RadioV2ScreenKt) reads under its names: the
 * browse tree's path lookup, a node's kind, children and page, a category's key and page, a
 * section's target page, the history's category and account, and the signed-in account's id.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.AccountSession

/** The node at the end of a browse path (a list of node ids), or null. */
fun findBrowseNode(nodes: List<RadioBrowseNode>, path: List<String>): RadioBrowseNode? =
    findBrowseNodeByPath(nodes, path)

/** The station or episode pick an entry opens. */
val RadioV2Entry.station: ForYouPick
    get() = pick

/** A station is live; an episode is not. */
val ForYouPick.isLive: Boolean
    get() = !episode

/** "directory", "category" or "editorial". */
val RadioBrowseNode.type: String
    get() = kind

val RadioBrowseNode.hasChildren: Boolean
    get() = !children.isNullOrEmpty()

/** A node with a page of its own lists stations. */
val RadioBrowseNode.hasStations: Boolean
    get() = pageID != null

/** What a node adds to a browse path: its id. */
val RadioBrowseNode.pathKey: String
    get() = id

/** The page a node opens, as the number that categories and sections name it by. */
val RadioBrowseNode.categoryNumber: Int?
    get() = pageID?.toIntOrNull()

/** What has been loaded so far. */
val <T> RadioV2Load<T>.data: T
    get() = content

val RadioV2Category.id: String
    get() = key

/** The page a category shows. */
val RadioV2Category.number: Int
    get() = pageID

/** The page a section's "view all" opens, or null. */
val RadioV2Section.categoryNumber: Int?
    get() = resolvedTargetPageID()

val RadioV2Section.key: String
    get() = id

/** The category the user opened, kept for the next visit. */
internal fun RadioV2History.recordCategory(category: String) = saveSelection(category)

/** Reads the play history of another account. */
internal fun RadioV2History.switchUser(owner: Long) = loadForOwner(owner)

/** The signed-in account's id, or 0 when signed out. */
fun AccountSession.currentUserId(): Long = userId.toLongOrNull() ?: 0L
