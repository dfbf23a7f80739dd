/*
 * Keeps a play queue of MediaItem with a current position and steps through it either in list
 * order or randomly, optionally looping at the ends. Each play recorded by navigation or
 * selectById stamps the item's uniqueId in playCounts with an increasing counter. Random mode uses
 * those stamps both to skip items already played and to walk back through the play history.
 * snapshot reports the queue state as a PlayMode.
 */
package app.playback3

import app.playback.model.MediaItem
import app.playback.model.PlayMode
import app.playback.model.PlayOrder

class PlaybackQueue {

    private val items = mutableListOf<MediaItem>()
    /**
     * Maps uniqueId to the playedCount value at its latest play; a key being present means the
     * item was played in this cycle.
     */
    private val playCounts = linkedMapOf<String, Int>()

    private var playedCount = 0
    /**
     * -1 means there is no current item.
     */
    private var currentIndex = -1
    private var mode = PlayOrder.IN_ORDER
    private var loop = false

    fun setItems(items: List<MediaItem>, mode: PlayOrder, loop: Boolean) {
        this.items.clear()
        this.items.addAll(items)
        this.mode = mode
        this.loop = loop
        resetPlayCounts()
        // The first item becomes current without being stamped in playCounts.
        currentIndex = if (this.items.isEmpty()) -1 else 0
    }

    /**
     * An unknown id leaves the queue unchanged.
     */
    fun selectById(uniqueId: String) {
        val idx = items.indexOfFirst { it.uniqueId() == uniqueId }
        if (idx < 0) {
            return
        }
        currentIndex = idx
        playCounts[uniqueId] = ++playedCount
    }

    fun clear() {
        items.clear()
        resetPlayCounts()
        currentIndex = -1
    }

    fun next(): MediaItem? {
        if (items.isEmpty()) {
            return null
        }
        return when (mode) {
            PlayOrder.IN_ORDER -> nextInOrder()
            PlayOrder.RANDOM -> nextRandom()
        }
    }

    /**
     * With three items at index 2, nextIndex 3 wraps to 0 when looping; otherwise null is returned
     * and the position stays where it was.
     */
    fun nextInOrder(): MediaItem? {
        val nextIndex = currentIndex + 1
        val newIndex = when {
            nextIndex < items.size -> nextIndex
            // 最后一首，并且是循环播放，则播放第一首
            loop -> 0
            else -> return null
        }

        currentIndex = newIndex

        val item = items[newIndex]
        playCounts[item.uniqueId()] = ++playedCount
        return item
    }

    /**
     * Once every item is stamped, looping clears the history and picks from the whole list, which
     * may repeat the current item.
     */
    fun nextRandom(): MediaItem? {
        val remaining = items.filterNot { playCounts.containsKey(it.uniqueId()) }
        val pick = when {
            remaining.isNotEmpty() -> remaining.random()
            // 最后一首，循环播放，重置播放计数
            loop -> {
                resetPlayCounts()
                items.randomOrNull()
                    ?: return null
            }
            else -> return null
        }

        val newIndex = items.indexOfFirst { it.uniqueId() == pick.uniqueId() }
        currentIndex = newIndex
        if (newIndex < 0) {
            return null
        }

        playCounts[pick.uniqueId()] = ++playedCount
        return pick
    }

    fun previous(): MediaItem? {
        if (items.isEmpty()) {
            return null
        }
        return when (mode) {
            PlayOrder.IN_ORDER -> previousInOrder()
            PlayOrder.RANDOM -> previousRandom()
        }
    }

    /**
     * With stamps A=1, B=2, C=3 and C current, it moves to B without restamping, so a second call
     * reaches A; it returns null when no entry holds count-1.
     */
    fun previousRandom(): MediaItem? {
        val current = getCurrent() ?: return null
        val count = playCounts[current.uniqueId()] ?: return null
        val lastCount = count - 1
        val last = playCounts.entries.firstOrNull { it.value == lastCount }?.key ?: return null
        val lastIdx = items.indexOfFirst { it.uniqueId() == last }
        if (lastIdx < 0) {
            return null
        }
        currentIndex = lastIdx
        return items[lastIdx]
    }

    /**
     * Unlike previousRandom, stepping back here stamps the item as a new play.
     */
    fun previousInOrder(): MediaItem? {
        if (currentIndex !in items.indices) {
            return null
        }
        val previousIndex = currentIndex - 1
        val newIndex = when {
            previousIndex >= 0 -> previousIndex
            loop -> items.lastIndex
            else -> return null
        }
        currentIndex = newIndex
        val item = items[newIndex]
        playCounts[item.uniqueId()] = ++playedCount
        return item
    }

    fun resetPlayCounts() {
        playCounts.clear()
        playedCount = 0
    }

    fun getCurrent(): MediaItem? = items.getOrNull(currentIndex)

    fun hasItems(): Boolean = items.isNotEmpty()

    fun snapshot(): PlayMode {
        return PlayMode(
            hasItems(), currentIndex, items.size, mode, loop
        )
    }
}
