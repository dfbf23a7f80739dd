/*
 * Keeps the badge counts in a MutableStateFlow and their total in a second flow. Every change goes
 * through change(), which updates the counts and then recomputes the total. Negative inputs are
 * clamped to 0.
 */
package app.badge

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** The badge counts, kept in memory. */
class BadgeDataSourceImpl : BadgeDataSource {
    private val counts = MutableStateFlow(BadgeCounts())
    private val total = MutableStateFlow(0)

    override val countsFlow: StateFlow<BadgeCounts> = counts

    override fun countFlow(): StateFlow<Int> = total

    private fun change(block: (BadgeCounts) -> BadgeCounts) {
        counts.update(block)
        // total() leaves out failedOperationCount, so setPrimaryCount and setSecondaryCount do not
        // change this flow.
        total.value = counts.value.total()
    }

    override fun setCount(value: Int) = change { it.copy(chatCount = maxOf(0, value)) }

    override fun setFriendRequestBadge(value: Int) = change { it.copy(friendCount = maxOf(0, value)) }

    override fun clearBadge() = change { it.copy(groupCount = 0) }

    /**
     * The two halves are stored apart so each can be replaced alone; for example, primary 2 and
     * then secondary 3 give failedOperationCount 5.
     */
    private var failedPrimary = 0
    private var failedSecondary = 0

    override fun setPrimaryCount(value: Int) {
        failedPrimary = maxOf(0, value)
        change { it.copy(failedOperationCount = failedPrimary + failedSecondary) }
    }

    override fun setSecondaryCount(value: Int) {
        failedSecondary = maxOf(0, value)
        change { it.copy(failedOperationCount = failedPrimary + failedSecondary) }
    }

    override fun updatePrimary(value: Int) = change { it.copy(blogCount = maxOf(0, value)) }

    override fun updateSecondary(value: Int) = change { it.copy(momentCount = maxOf(0, value)) }

    /**
     * StateFlow drops a value equal to the current one, so collectors of countsFlow see no new
     * emission.
     */
    override fun refresh() = change { it }

    /**
     * The halves are cleared too; otherwise the next setPrimaryCount would add the old secondary
     * value back.
     */
    override fun reset() {
        failedPrimary = 0
        failedSecondary = 0
        change { BadgeCounts() }
    }
}
