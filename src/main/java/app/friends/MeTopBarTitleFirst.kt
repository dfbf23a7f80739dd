/*
 * Renders the first top-bar title as text. When showAll is true it shows the string resource
 * alone; otherwise it adds the count in parentheses.
 */
package app.friends

import o0.TextKt
import o1.StringResources_androidKt
import unnamed.Composer
import androidx.compose.runtime.ComposerKt

class MeTopBarTitleFirst(
    val showAll: Boolean,
    val count: Int,
) : (Composer, Int) -> Unit {

    fun content(composer: Composer, changed: Int) {
        // The body is skipped only when the low two bits equal 2 and the composer is skipping.
        if ((changed and 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                387417214, changed, -1,
                "com.example.app.views.tabviews.friends.MeTopBar.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MeScreen.kt:434)"
            )
        }
        val title: String
        // Each branch has its own replace group key, so switching showAll replaces the group
        // instead of updating it. For example, showAll false with count 3 yields the title plus "
        // (3)", and count 0 still shows " (0)".
        if (showAll) {
            composer.startReplaceGroup(-180687649)
            title = StringResources_androidKt.stringResource(2131887052, composer, 6)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-180545793)
            title = StringResources_androidKt.stringResource(2131887052, composer, 6) + " (" + count + ")"
            composer.endReplaceGroup()
        }
        TextKt.Text(
            title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0, 0, 262142
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * Delegates to content so the title can be passed as a composable function value.
     */
    override fun invoke(composer: Composer, changed: Int) {
        content(composer, changed)
    }
}
