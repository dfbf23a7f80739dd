/*
 * Keeps each owner's radio play history, newest first, as JSON in SharedPreferences and publishes
 * it through state flows, along with stored clear times and the latest removal. loadForOwner swaps
 * in an owner's data and resets the cached category order, and addPlay calls it first. buildOrder
 * records the category list that addPlay and getCurrentSelection read, and it caches the order
 * that saveSelection checks against.
 */
package com.valsania.englishradio.views.tabviews.radio

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.JsonCodec2
import unnamed.SharedInitializer

internal object RadioV2History {
    // (counter, owner, removed pick keys) of the latest removal
    private val removed = MutableStateFlow(Triple(0L, -1L, emptySet<String>()))
    /**
     * Collectors see every removal, even a repeat of the same keys, because the counter in the
     * first slot always grows.
     */
    internal val removals = removed.asStateFlow()
    private val store by lazy(SharedInitializer(6))
    private val gson = JsonCodec2()
    private val type = object : TypeToken<List<RadioV2Play>>() {}.type
    private val history = MutableStateFlow(emptyList<RadioV2Play>())
    val entries: StateFlow<List<RadioV2Play>> = history
    val clearedAt = MutableStateFlow(0L)
    val scopedClears = MutableStateFlow(emptyMap<String, Long>())
    /**
     * Null until the first load; loadForOwner compares against it to skip reloading the same
     * owner.
     */
    private var owner: Long? = null
    private var order = emptyList<String>()
    private var categories = emptyList<RadioV2Category>()

    private fun preferences(): SharedPreferences = store as SharedPreferences

    private fun save(uPointedAt: Long) {
        preferences().edit().putString("radio-v2.production.$uPointedAt", gson.toJson(history.value)).apply()
    }

    fun loadForOwner(uPointedAt: Long) {
        if (owner == uPointedAt) return
        owner = uPointedAt
        // Missing or unparsable JSON gives an empty history instead of failing.
        history.value = runCatching {
            gson.fromJson<List<RadioV2Play>>(preferences().getString("radio-v2.production.$uPointedAt", null), type)
        }.getOrNull().orEmpty()
        clearedAt.value = preferences().getLong("radio-v2.cleared.$uPointedAt", 0L)
        // Per-scope clear times are stored as "radio-v2.cleared.<owner>.<scope>"
        val prefix = "radio-v2.cleared.$uPointedAt."
        // For owner 5, a Long under radio-v2.cleared.5.news becomes news mapped to that value; the
        // owner-wide key has no trailing dot and is skipped.
        scopedClears.value = preferences().all.mapNotNull { (key, value) ->
            if (key.startsWith(prefix) && value is Long) key.removePrefix(prefix) to value else null
        }.toMap()
        order = emptyList()
    }

    fun addPlay(uPointedAt: Long, pick: ForYouPick, category: String?) {
        loadForOwner(uPointedAt)
        val selected = categories.firstOrNull { it.key == category }
        // The category is chosen in this order: a chosen category that is not all-history, then
        // the first non-all-history category matching the pick's primary tags, then the newest
        // play's category that is in the cached order, then the default, and finally an empty
        // string.
        val playCategory = if (selected != null && !selected.isAllHistory) selected.key
            else categories.firstOrNull { !it.isAllHistory && it.matchesPrimaryTags(pick) }?.key
            ?: history.value.firstOrNull { it.category in order }?.category
            ?: categories.firstOrNull { it.isDefault }?.key
            ?: ""
        // The new play goes first and the list is capped at 400, dropping the oldest.
        history.value = (listOf(RadioV2Play(System.currentTimeMillis(), pick, playCategory)) + history.value).take(400)
        save(uPointedAt)
    }

    fun removeBlockedPlays(uPointedAt: Long, keys: Set<String>) {
        // For another owner only the stored JSON changes; the loaded history and the removals flow
        // stay as they are.
        if (owner != uPointedAt) {
            // Not the loaded owner: rewrite the stored history directly
            preferences().edit().putString(
                "radio-v2.production.$uPointedAt",
                gson.toJson(runCatching {
                    gson.fromJson<List<RadioV2Play>>(preferences().getString("radio-v2.production.$uPointedAt", null), type)
                }.getOrNull().orEmpty().filterNot { it.pick.key in keys })
            ).apply()
            return
        }
        history.value = history.value.filterNot { it.pick.key in keys }
        save(uPointedAt)
        removed.value = Triple(removed.value.first + 1, uPointedAt, keys)
    }

    // The first build ranks categories by recent listening; later builds keep the existing order.
    fun buildOrder(list: List<RadioV2Category>): List<String> {
        categories = list
        val listKeys = list.map { it.key }
        val selected = getCurrentSelection()
        return if (order.isEmpty()) {
            val snap = history.value
            val now = System.currentTimeMillis()
            val allHistoryKeys = list.map { it.key }
            val default = list.firstOrNull { it.isDefault }?.key ?: allHistoryKeys.firstOrNull()
            if (default == null) emptyList() else {
                // Through getCurrentSelection, a saved selection wins if it is still listed;
                // without one, the newest play's listed category is used; otherwise the default.
                val prime = if (selected == null) snap.firstOrNull { it.category in allHistoryKeys }?.category ?: default
                    else selected.takeIf { it in allHistoryKeys } ?: default
                // Plays from the last 30 days
                val plays = snap.filter { now - it.time <= 30L * 24 * 60 * 60 * 1000 }.groupBy { it.category }
                val allHistory = list.firstOrNull { it.isAllHistory }?.key
                val rest = list.filter { it.key != prime && it.key != allHistory }
                // Listen-ranked categories sort by plays in the last 30 days, then by latest play
                // time, then by list position.
                val sorted = rest.filter { it.rankByListen }.map { it.key }.sortedWith(
                    compareByDescending<String> { plays[it]?.size ?: 0 }
                        .thenByDescending { plays[it]?.maxOfOrNull { p -> p.time } ?: 0L }
                        .thenBy { allHistoryKeys.indexOf(it) }
                )
                val sortedIter = sorted.iterator()
                // All-history leads, then prime, then the rest in list order, with ranked slots
                // refilled in sorted order. For example, rest A(ranked), B, C(ranked), where C has
                // more plays, gives C, B, A.
                listOfNotNull(allHistory, prime.takeUnless { it == allHistory }) + rest.map { if (it.rankByListen) sortedIter.next() else it.key }
            }
        } else {
            // Later builds keep surviving keys in their old order and append new keys in list
            // order.
            order.filter { it in listKeys } + listKeys.filter { it !in order }
        }.also { order = it }
    }

    fun saveSelection(category: String) {
        val currentUserId = owner ?: return
        // Only categories in the current order are persisted, and nothing is saved before an owner
        // loads.
        if (category in order) preferences().edit().putString("radio-v2.selection.$currentUserId", category).apply()
    }

    fun getCurrentSelection(): String? {
        val currentUserId = owner
        val saved = if (currentUserId == null) null else preferences().getString("radio-v2.selection.$currentUserId", null)
        val listKeys = categories.map { it.key }
        val default = categories.firstOrNull { it.isDefault }?.key ?: listKeys.firstOrNull()
        return if (saved == null) {
            history.value.firstOrNull { it.category in listKeys }?.category ?: default
        } else {
            saved.takeIf { it in listKeys } ?: default
        }
    }
}
