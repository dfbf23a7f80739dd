/*
 * Callbacks for a text node, chosen by mode. Mode 0 adds to a list a copy of the cached layout
 * result restyled with the node's current color. Mode 1 sets or updates the substituted text and
 * its layout cache. Any other mode toggles whether the substitution is shown. Modes 1 and 2
 * invalidate semantics, measurement and draw after acting. Every mode returns whether it did
 * anything.
 */
package unnamed

import kotlin.jvm.functions.Function1

internal class TextSelectionState(
    private val owner: AnnotatedTextNode,
    private val mode: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                // Without a cached layout nothing is added and false is returned.
                val results = p1 as MutableList<Any?>
                val layoutResult: PlacedAnnotationContent? = owner.layoutCache().layoutResult
                var ch: PlacedAnnotationContent? = null
                if (layoutResult != null) {
                    val input = layoutResult.input
                    // Same layout input, but with the node's current color merged into the style
                    val styledInput = CacheState(
                        input.text,
                        TextStyleSpec.copy(
                            owner.style,
                            owner.colorSource?.currentColor() ?: Colors.unspecified,
                            0L, null, null, 0L, 0, 0L, 0xFFFFFE
                        ),
                        input.placeholders,
                        input.maxLines,
                        input.softWrap,
                        input.overflow,
                        input.density,
                        input.layoutDirection,
                        input.fontResolver,
                        input.constraints
                    )
                    // Paragraphs and size are reused unchanged, so only the input's style differs
                    // from the cached result.
                    ch = PlacedAnnotationContent(styledInput, layoutResult.paragraphs, layoutResult.size)
                    results.add(ch)
                }
                return ch != null
            }
            1 -> {
                val text = p1 as TextInputEvent
                val substitution: TextSubstitution? = owner.textSubstitution
                if (substitution != null) {
                    // Equal text skips the cache update, but the invalidations below still run.
                    if (text != substitution.substitution) {
                        substitution.substitution = text
                        val cache = substitution.layoutCache
                        // With no layout cache, only the substitution's text changes.
                        if (cache != null) {
                            val style = owner.style
                            val fontResolver = owner.fontResolver
                            val overflow = owner.overflow
                            val softWrap = owner.softWrap
                            val maxLines = owner.maxLines
                            val minLines = owner.minLines
                            cache.text = text
                            // The comparison runs before the style is replaced, because after the
                            // assignment it would compare the style with itself.
                            val sameLayout = style.hasSameLayoutAttributes(cache.style)
                            cache.style = style
                            // A layout-affecting style change shifts the flags and clears the
                            // stored results. The reset below then repeats this, so the cache is
                            // dropped either way.
                            if (!sameLayout) {
                                cache.layoutFlags = cache.layoutFlags shl 2
                                cache.paragraphIntrinsics = null
                                cache.layoutResult = null
                                cache.lastWidth = -1
                                cache.lastHeight = -1
                            }
                            cache.fontResolver = fontResolver
                            cache.overflow = overflow
                            cache.softWrap = softWrap
                            cache.maxLines = maxLines
                            cache.minLines = minLines
                            cache.placeholders = emptyList()
                            // Flags shift left by two and bit 1 is set, e.g. 0b01 becomes 0b110.
                            // Intrinsics and the result are cleared, and width and height go back
                            // to -1.
                            cache.layoutFlags = (cache.layoutFlags shl 2) or 2L
                            cache.paragraphIntrinsics = null
                            cache.layoutResult = null
                            cache.lastWidth = -1
                            cache.lastHeight = -1
                        }
                    }
                } else {
                    // First substitution: the original owner.text is kept next to the new text,
                    // and a fresh cache is built from the node's current settings.
                    val newSubstitution = TextSubstitution(owner.text, text)
                    val ch2 = TextLayoutCache(
                        text,
                        owner.style,
                        owner.fontResolver,
                        owner.overflow,
                        owner.softWrap,
                        owner.maxLines,
                        owner.minLines,
                        emptyList()
                    )
                    // The new cache takes the density of the node's main layout cache.
                    ch2.updateDensity(owner.layoutCache().density)
                    newSubstitution.layoutCache = ch2
                    owner.textSubstitution = newSubstitution
                }
                // These invalidations run even when the text was unchanged.
                SemanticsUpdates.invalidateSemantics(owner)
                MeasureUpdates.invalidateMeasurement(owner)
                DrawUpdates.invalidateDraw(owner)
                return true
            }
            else -> {
                val showSubstitution = p1 as Boolean
                val substitution = owner.textSubstitution
                val handled: Boolean
                // With no substitution there is nothing to toggle, so nothing is invalidated and
                // false is returned.
                if (substitution == null) {
                    handled = false
                } else {
                    // The listener receives the substitution before its flag changes.
                    owner.onSubstitutionChange?.invoke(substitution)
                    // owner.textSubstitution is read again after the listener, so the flag goes on
                    // whatever is current then, and is skipped if it has become null.
                    owner.textSubstitution?.let { current ->
                        current.isShowingSubstitution = showSubstitution
                    }
                    SemanticsUpdates.invalidateSemantics(owner)
                    MeasureUpdates.invalidateMeasurement(owner)
                    DrawUpdates.invalidateDraw(owner)
                    handled = true
                }
                return handled
            }
        }
    }

}
