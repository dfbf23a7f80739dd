package com.valsania.englishradio.views.tabviews.radio

// 遷移先の画面状態
private data class RadioV2Destination(
    val station: RadioV2Entry?,
    val episode: ForYouPick?,
    // 検索中か
    val searching: Boolean,
    val section: String?,
    val hero: String?,
    // カテゴリをたどった経路
    val browsePath: List<String>
)
