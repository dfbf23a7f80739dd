/*
 * Models one node of a radio browse tree whose kind string makes it a directory, category or
 * editorial page. flatten walks the children depth first and keeps only editorial nodes that have
 * a pageID, turning the tree into a flat list of pages.
 */
package com.valsania.englishradio.views.tabviews.radio

data class RadioBrowseNode(
    val id: String,
    val kind: String,
    val title: String,
    val category: String,
    val directoryTitle: String?,
    val shortTitle: String?,
    val pageID: String?,
    val sectionIDs: Set<String>?,
    val children: List<RadioBrowseNode>?,
    val icon: String?,
    val iconURL: String?,
) {
    val key: String get() = id
    val isDirectory: Boolean get() = kind == "directory"
    val isEditorialPage: Boolean get() = kind == "editorial" && pageID != null
    val isBrowsable: Boolean get() = kind == "directory" || kind == "category" || kind == "editorial"

    fun flatten(): List<RadioBrowseNode> {
        // An editorial node without a pageID does not stop here; it falls through and contributes
        // only what its children flatten to.
        if (isEditorialPage) return listOf(this)
        val out = mutableListOf<RadioBrowseNode>()
        for (child in children.orEmpty()) {
            out.addAll(child.flatten())
        }
        return out
    }
}
