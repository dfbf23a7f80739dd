/*
 * Turns a step kind into one scroll action on a RadioPlayer: one page back, one page forward, or a
 * default-priority scroll step.
 */
package unnamed

/**
 * Kind 0 moves one page back, kind 1 one page forward (both only while in range),
 * any other kind runs a default-priority scroll step.
 */
internal class PlaybackStepLambda(private val kind: Int, private val player: RadioPlayer) {
    suspend operator fun invoke() {
        when (kind) {
            // On page 0 the target would be -1, so nothing happens; on page 3 it animates to page
            // 2.
            0 -> { if (player.scrollPosition.currentPage() - 1 >= 0) player.animateScrollToPage(player.scrollPosition.currentPage() - 1) }
            1 -> { if (player.scrollPosition.currentPage() + 1 < player.pageCount()) player.animateScrollToPage(player.scrollPosition.currentPage() + 1) }
            else -> player.scroll(ScrollPriority.Default, ScrollAction(2, null, 1))
        }
    }
}
