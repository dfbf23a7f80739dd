/*
 * Shares one Function2 type between two unrelated uses, with the kind set by the constructor. The
 * drag form (kind 1) builds up drag deltas and turns them into a start and end offset clamped to a
 * range of 0 to maxOffset. The title form (kind 0) casts its stored fields back and renders a
 * title row with the composer.
 */
package unnamed

import java.io.Serializable
import kotlin.jvm.internal.Ref

// Kind 0 renders a title row; other kinds map a drag delta onto a scrollbar range.
class ScrollDragHandler private constructor(
    private val kind: Int,
    private val maxOffset: Float,
    private val title: Serializable,
    private val onStart: Any,
    private val onEnd: Any,
    private val item: Any,
    private val listener: Any
) : (Any?, Any?) -> Unit {

    /**
     * The generic fields are reused: title holds totalDrag, onStart holds startOffset, onEnd holds
     * lastPosition, item holds the callback and listener holds the slider.
     */
    constructor(
        maxOffset: Float,
        totalDrag: Ref.FloatRef,
        startOffset: Ref.FloatRef,
        lastPosition: Ref.FloatRef,
        onOffsetChanged: Function2<Float, Float, Unit>,
        slider: ValueSlider
    ) : this(1, maxOffset, totalDrag, startOffset, lastPosition, onOffsetChanged, slider)

    /**
     * flags is accepted but not stored.
     */
    constructor(
        title: String,
        onStart: () -> Unit,
        onEnd: () -> Unit,
        item: TitleRowStyle,
        listener: Modifier3,
        maxOffset: Float,
        flags: Int
    ) : this(0, maxOffset, title, onStart, onEnd, item, listener)

    override fun invoke(p1: Any?, p2: Any?) {
        if (kind != 0) {
            val totalDrag = title as Ref.FloatRef
            val startOffset = onStart as Ref.FloatRef
            val lastPosition = onEnd as Ref.FloatRef
            @Suppress("UNCHECKED_CAST")
            val onOffsetChanged = item as Function2<Float, Float, Unit>
            val maxFlingVelocity = listener as ValueSlider
            val dragDelta = p2 as Float
            val dispatchPositionRef = maxFlingVelocity as MutableFloatValue

            // Ignores drags when the slider extent or maxOffset is zero or negative, which also
            // avoids dividing by a zero extent.
            if (!(dispatchPositionRef.extent() <= 0f) && !(maxOffset <= 0f)) {
                totalDrag.element += dragDelta
                // The viewport width is kept at no less than 0.5 even if the refs cross.
                val viewportSize = (startOffset.element - lastPosition.element).coerceAtLeast(0.5f)
                // Example: extent 1000, maxOffset 100 and totalDrag 50 give 50 / 1000 * 100 = 5.
                val sliderPosition = totalDrag.element / dispatchPositionRef.extent() * maxOffset
                // Continuing: lastPosition 10 and startOffset 30 give a viewport of 20, so the
                // start is 10 + 5 = 15, clamped to between 0 and 80.
                val newStartOffset = (lastPosition.element + sliderPosition).coerceIn(0f, maxOffset - viewportSize)
                // Continuing: the end is 15 + 20 = 35, capped at maxOffset.
                val newEndOffset = (newStartOffset + viewportSize).coerceAtMost(maxOffset)
                onOffsetChanged.invoke(newStartOffset, newEndOffset)
            }
            return
        }

        val title = title as String
        @Suppress("UNCHECKED_CAST")
        val onClick = onStart as () -> Unit
        @Suppress("UNCHECKED_CAST")
        val onMoreClick = onEnd as () -> Unit
        val trailing = item as TitleRowStyle
        val titleText = listener as Modifier3
        val composer = p1 as UiComposer
        // The composer flags are built from the constant 4097 and passed straight to TitleRow.
        val changed = ChangedFlags.update(4097)
        TitleRowComposables.TitleRow(title, onClick, onMoreClick, trailing, titleText, maxOffset, composer, changed)
    }
}
