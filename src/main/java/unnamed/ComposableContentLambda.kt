/*
 * Acts as a two-argument composable body that forwards its captured arguments to
 * ContentComposables.renderContent.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ComposableContentLambda(
    private val injectedKeyboardEvent: Any?,
    private val modifier: UiModifier,
    private val onEvent: Function1<*, *>,
    private val injectedKeyboardEventModifier: ContextKey,
    private val contentColor: String,
    private val content: Function1<*, *>,
    private val placeholderTextStyle: ContentBlock,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : Lambda<Unit>(2), Function2<UiComposer, Int, Unit> {
    override fun invoke(composer: UiComposer, changed: Int) {
        // The incoming changed argument is ignored. Instead, bit 0 is forced onto the captured
        // changedFlags before they are normalised.
        val flags = ChangedFlags.update(changedFlags or 1)
        ContentComposables.renderContent(
            injectedKeyboardEvent, modifier, onEvent, injectedKeyboardEventModifier, contentColor,
            content, placeholderTextStyle, composer, flags, defaultFlags
        )
    }
}
