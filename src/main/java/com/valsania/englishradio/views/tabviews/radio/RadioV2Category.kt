/*
 * Describes a radio category and decides which picks belong to it, either every pick when the
 * history scope is "all" or picks matching its primary tags.
 */
package com.valsania.englishradio.views.tabviews.radio

data class RadioV2Category(
    val key: String,
    val pageID: Int,
    val title: String,
    val isDefault: Boolean,
    val rankByListen: Boolean,
    // 履歴のスコープ（"all" は全件）
    val historyScope: String,
    private val primaryTags: List<String>,
    val layout: List<String>
) {
    // "all" なら全件の履歴が対象
    val isAllHistory: Boolean get() = historyScope == "all"

    // 主タグ（ジャンル・カテゴリタグ・エピソード）で判定する
    fun matchesPrimaryTags(pick: ForYouPick): Boolean =
        this.primaryTags.contains(pick.genre.lowercase()) || this.primaryTags.contains(pick.categoryTag) || (pick.episode && this.primaryTags.contains("episode"))

    // 指定のアイテムをこのカテゴリに含めるか
    fun matchesPick(pick: ForYouPick):Boolean = isAllHistory || matchesPrimaryTags(pick)
}
