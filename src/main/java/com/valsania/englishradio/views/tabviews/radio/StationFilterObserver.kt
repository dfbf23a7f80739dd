/*
 * Stores incoming catalog entries in the shared map, but only for station IDs in the given list.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.CatalogEntry
import unnamed.Callback3

internal class StationFilterObserver(
    private val stationIDs: List<String>,
    private val libraryStations: MutableMap<String, CatalogEntry>,
) : Callback3<CatalogEntry> {
    override fun accept(entry: CatalogEntry) {
        if (stationIDs.contains(entry.stationId)) {
            // A repeated stationId overwrites the earlier entry, so the last one wins.
            libraryStations[entry.stationId] = entry
        }
    }
}
