/*
 * Collects the station IDs that lack a usable feedUrl, checking the map before the repository, and
 * queues them through grpcSync in batches, so 120 missing IDs go out as 50, 50 and 20.
 */
package com.valsania.englishradio.views.tabviews.radio

import com.valsania.englishradio.EnglishRadioApp
import unnamed.CatalogEntry
import unnamed.MetadataStore
import unnamed.RadioRepository

/**
 * 分批提交尚无 feedUrl 的电台 ID。
 */
internal suspend fun queueMissingStations(
    stationIDs: List<String>,
    app: EnglishRadioApp,
    libraryStations: MutableMap<String, CatalogEntry>,
    source: MetadataStore,
) {
    val missing = ArrayList<String>()
    stationIDs.forEach { stationId ->
        val entry = libraryStations[stationId]
            ?: (source as RadioRepository).getPlaylist(stationId)
        val feedURL = entry?.feedUrl
        when {
            // A null, empty or whitespace-only feedUrl, or no entry at all, counts as missing.
            feedURL.isNullOrBlank() -> missing.add(stationId)
        }
    }
    // 每批最多 50 个
    missing.chunked(50).forEach { app.services.grpcSync.queueTrackIds(it) }
}
