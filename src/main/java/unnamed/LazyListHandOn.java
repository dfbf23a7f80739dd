// Hand-on: Compose library members that javac can't call with the recovered files' arguments (mangled JVM names, other masks).
package unnamed;

import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

/**
 * foundation's lazy lists (LazyDslKt): LazyColumn and LazyRow called with an explicit composer; their
 * overscroll argument (a later foundation's) is dropped, and the mask bits after it move down one.
 */
public final class LazyListHandOn {
    private LazyListHandOn() {
    }

    /** LazyColumn(modifier, state, contentPadding, reverseLayout, verticalArrangement, horizontalAlignment, flingBehavior, userScrollEnabled, overscroll, content). */
    public static void LazyColumn(Modifier modifier, LazyListState state, PaddingValues contentPadding, boolean reverseLayout,
            Arrangement.Vertical arrangement, Alignment.Horizontal alignment, FlingBehavior flingBehavior,
            boolean userScrollEnabled, Object overscroll, Object content, Composer composer, int changed, int mask) {
        LazyDslKt.LazyColumn(modifier, state, contentPadding, reverseLayout, arrangement, alignment, flingBehavior,
                userScrollEnabled, (Function1) content, composer, changed & 1, dropBit(mask, 8));
    }

    /** LazyRow(modifier, state, contentPadding, horizontalArrangement, verticalAlignment, flingBehavior, userScrollEnabled, overscroll, content); reverseLayout is never set. */
    public static void LazyRow(Modifier modifier, LazyListState state, PaddingValues contentPadding,
            Arrangement.Horizontal arrangement, Alignment.Vertical alignment, FlingBehavior flingBehavior,
            boolean userScrollEnabled, Object overscroll, Object content, Composer composer, int changed, int mask) {
        LazyDslKt.LazyRow(modifier, state, contentPadding, false, arrangement, alignment, flingBehavior,
                userScrollEnabled, (Function1) content, composer, changed & 1, dropBit(mask, 8));
    }

    /** The mask without bit i, the bits above it moved down one. */
    static int dropBit(int mask, int i) {
        int low = mask & ((1 << i) - 1);
        return low | ((mask >>> (i + 1)) << i);
    }
}
