/*
 * Logger3 holds two sets of small helpers that the compiled callers reach under one name.
 * The log helpers take the object that logs and give its log tag (its class's simple name),
 * writing a debug line where they record something. The layout helpers hand on to Compose
 * foundation: padding modifiers and padding values (the ones with a trailing mask take the
 * default-argument mask of the compiled call: a set bit means that side was left at 0) and the
 * lazy column and row.
 */
package unnamed

import android.util.Log
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.dp

object Logger3 {
    private const val TAG = "Logger3"

    // Log tags and records

    /** The log tag of owner: its class's simple name. */
    @JvmStatic
    fun tag(owner: Any): String = owner.javaClass.simpleName

    @JvmStatic
    fun tagOf(owner: Any): String = tag(owner)

    /** Logs that owner was created and is in use. */
    @JvmStatic
    fun register(owner: Any) {
        Log.d(tag(owner), "created")
    }

    @JvmStatic
    fun log(owner: Any): String {
        val tag = tag(owner)
        Log.d(tag, owner.toString())
        return tag
    }

    /** Logs that the caller reached its logging point, without an object to name. */
    @JvmStatic
    fun log() {
        Log.v(TAG, "reached")
    }

    @JvmStatic
    fun trace(owner: Any): String {
        val tag = tag(owner)
        Log.v(tag, "trace")
        return tag
    }

    /** Logs that work for owner was skipped because owner is no longer active. */
    @JvmStatic
    fun logSkipped(owner: Any) {
        Log.d(tag(owner), "skipped: not active")
    }

    /** Logs a message built as prefix, subject, suffix. */
    @JvmStatic
    fun logError(subject: String, suffix: String, prefix: String) {
        Log.e(TAG, prefix + subject + suffix)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun fail(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun record(error: Throwable) {
        Log.e(TAG, "recorded", error)
    }

    @JvmStatic
    fun reportError() {
        Log.e(TAG, "unexpected state")
    }

    @JvmStatic
    fun reportUnsupported() {
        Log.w(TAG, "unsupported")
    }

    @JvmStatic
    fun onAnimatedTransformation() {
        Log.w(TAG, "animated transformation is not supported here")
    }

    /** The current value of local as seen from a modifier node. */
    @JvmStatic
    fun <T> readLocal(node: CompositionLocalConsumerModifierNode, local: CompositionLocal<T>): T =
        node.currentValueOf(local)

    // Padding

    private fun side(value: Float, mask: Int, bit: Int): Float = if (mask and (1 shl bit) != 0) 0f else value

    /** Padding of all on every side. */
    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)

    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        padding(modifier, side(horizontal, mask, 0), side(vertical, mask, 1))

    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(start = start.dp, top = top.dp, end = end.dp, bottom = bottom.dp)

    private fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        padding(modifier, side(start, mask, 0), side(top, mask, 1), side(end, mask, 2), side(bottom, mask, 3))

    /**
     * Padding values with a zero start side; mask bits 1, 2 and 3 stand for top, end and bottom.
     */
    @JvmStatic
    fun padding(top: Float, end: Float, bottom: Float, mask: Int): PaddingValues =
        PaddingValues(
            start = 0.dp,
            top = side(top, mask, 1).dp,
            end = side(end, mask, 2).dp,
            bottom = side(bottom, mask, 3).dp
        )

    @JvmStatic
    fun paddingValues(top: Float = 0f, end: Float = 0f, bottom: Float = 0f, mask: Int = 0): PaddingValues =
        padding(top, end, bottom, mask)

    /** Pads modifier by the given padding values, such as a scaffold's content padding. */
    @JvmStatic
    fun paddingValues(modifier: Modifier, values: PaddingValues): Modifier = modifier.padding(values)

    @JvmStatic
    fun paddingAll(modifier: Modifier, all: Float): Modifier = padding(modifier, all)

    @JvmStatic
    fun paddingHV(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        padding(modifier, horizontal, vertical)

    @JvmStatic
    fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        padding(modifier, horizontal, vertical)

    @JvmStatic
    fun paddingSymmetricDefault(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        padding(modifier, horizontal, vertical, mask)

    @JvmStatic
    fun paddingSymmetricMasked(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        padding(modifier, horizontal, vertical, mask)

    @JvmStatic
    fun padSymmetric(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        padding(modifier, horizontal, vertical, mask)

    @JvmStatic
    fun E(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        padding(modifier, horizontal, vertical, mask)

    @JvmStatic
    fun D(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = padding(modifier, horizontal, vertical)

    @JvmStatic
    fun C(modifier: Modifier, all: Float): Modifier = padding(modifier, all)

    @JvmStatic
    fun paddingDefault(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        padding(modifier, start, top, end, bottom, mask)

    @JvmStatic
    fun paddingMasked(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        padding(modifier, start, top, end, bottom, mask)

    @JvmStatic
    fun paddingSidesMasked(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        padding(modifier, start, top, end, bottom, mask)

    @JvmStatic
    fun padSides(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        padding(modifier, start, top, end, bottom, mask)

    @JvmStatic
    fun applySidePadding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        padding(modifier, start, top, end, bottom, mask)

    @JvmStatic
    fun applyInsets(modifier: Modifier, insets: PaddingValues): Modifier = modifier.padding(insets)

    @JvmStatic
    fun applyPadding(modifier: Modifier, all: Float): Modifier = padding(modifier, all)

    @JvmStatic
    fun applyPaddingXY(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        padding(modifier, horizontal, vertical)

    // Lazy lists. overscrollEffect is the argument that newer Compose versions take; this one
    // takes the overscroll effect from the platform's configuration, so it is not used.

    @Composable
    @JvmStatic
    fun lazyColumn(
        modifier: Modifier = Modifier,
        state: LazyListState = rememberLazyListState(),
        contentPadding: PaddingValues = PaddingValues(0.dp),
        reverseLayout: Boolean = false,
        verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
        horizontalAlignment: Alignment.Horizontal = Alignment.Start,
        flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
        userScrollEnabled: Boolean = true,
        overscrollEffect: Any? = null,
        content: LazyListScope.() -> Unit
    ) {
        LazyColumn(
            modifier, state, contentPadding, reverseLayout, verticalArrangement, horizontalAlignment,
            flingBehavior, userScrollEnabled, content
        )
    }

    @Composable
    @JvmStatic
    fun applyLazyList(
        modifier: Modifier = Modifier,
        state: LazyListState = rememberLazyListState(),
        contentPadding: PaddingValues = PaddingValues(0.dp),
        reverseLayout: Boolean = false,
        verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
        horizontalAlignment: Alignment.Horizontal = Alignment.Start,
        flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
        userScrollEnabled: Boolean = true,
        overscrollEffect: Any? = null,
        content: LazyListScope.() -> Unit
    ) {
        LazyColumn(
            modifier, state, contentPadding, reverseLayout, verticalArrangement, horizontalAlignment,
            flingBehavior, userScrollEnabled, content
        )
    }

    @Composable
    @JvmStatic
    fun lazyRow(
        modifier: Modifier = Modifier,
        state: LazyListState = rememberLazyListState(),
        contentPadding: PaddingValues = PaddingValues(0.dp),
        reverseLayout: Boolean = false,
        horizontalArrangement: Arrangement.Horizontal = if (!reverseLayout) Arrangement.Start else Arrangement.End,
        verticalAlignment: Alignment.Vertical = Alignment.Top,
        flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
        userScrollEnabled: Boolean = true,
        overscrollEffect: Any? = null,
        content: LazyListScope.() -> Unit
    ) {
        LazyRow(
            modifier, state, contentPadding, reverseLayout, horizontalArrangement, verticalAlignment,
            flingBehavior, userScrollEnabled, content
        )
    }
}
