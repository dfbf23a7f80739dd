/*
 * Supplies LayoutPair values to composables and reuses one shared instance where it can.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object ModifierCache {
    val emptyPair = LayoutPair(ArrangementHolder.standard, ModeHandler.standard)

    @Composable
    fun rememberPair(
        first: ViewLayoutListener,
        second: Alignment2,
    ): LayoutPair {
        // When both arguments are the standard values, the shared emptyPair is returned and
        // nothing is remembered.
        if (first == ArrangementHolder.standard && second == ModeHandler.standard) {
            return emptyPair
        }
        return remember(first, second) { LayoutPair(first, second) }
    }
}
