/*
 * Holds per-category view state. recent and recommendations are Compose state, so changing them
 * updates the UI, while scroll and pendingRecommendations are plain fields that do not.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import unnamed.ListScrollState

class RadioV2CategoryVisit {
    // スクロール位置
    var scroll = ListScrollState(0, 0)
        private set

    // 最近のアイテム一覧
    var recent: List<ForYouPick> by mutableStateOf(emptyList())

    // おすすめ一覧
    var recommendations: List<ForYouPick> by mutableStateOf(emptyList())

    // 保留中のおすすめ一覧
    var pendingRecommendations: List<ForYouPick>? = null

    // 現在の位置からスクロール状態を作り直す
    fun resetScroll() {
        // Builds a new state object at the same index and offset, so the position is kept but
        // anything else in the old state is dropped.
        scroll = ListScrollState(
            scroll.position.index,
            scroll.position.scrollOffset
        )
    }
}
