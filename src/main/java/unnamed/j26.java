// Stand-in: hands on to Compose library members under a name that the recovered files use.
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
 * Stand-in for foundation's padding functions (PaddingKt) and lazy lists (LazyDslKt) under a
 * minifier's short name. c and d are LazyColumn and LazyRow called with an explicit composer; their
 * overscroll argument (a later foundation's) is dropped, and the mask bits after it move down one.
 */
public final class j26 {
    private j26() {
    }

    public static Modifier B(Modifier modifier, PaddingValues padding) {
        return PaddingHandOn.B(modifier, padding);
    }

    public static Modifier C(Modifier modifier, float all) {
        return PaddingHandOn.C(modifier, all);
    }

    public static Modifier D(Modifier modifier, float horizontal, float vertical) {
        return PaddingHandOn.D(modifier, horizontal, vertical);
    }

    public static Modifier E(Modifier modifier, float horizontal, float vertical, int mask) {
        return PaddingHandOn.E(modifier, horizontal, vertical, mask);
    }

    public static Modifier F(Modifier modifier, float start, float top, float end, float bottom) {
        return PaddingHandOn.F(modifier, start, top, end, bottom);
    }

    public static Modifier G(Modifier modifier, float start, float top, float end, float bottom, int mask) {
        return PaddingHandOn.G(modifier, start, top, end, bottom, mask);
    }

    public static PaddingValues e(float horizontal, int mask) {
        return PaddingHandOn.e(horizontal, mask);
    }

    public static PaddingValues f(float top, float end, float bottom, int mask) {
        return PaddingHandOn.f(top, end, bottom, mask);
    }

    /** LazyColumn(modifier, state, contentPadding, reverseLayout, verticalArrangement, horizontalAlignment, flingBehavior, userScrollEnabled, overscroll, content). */
    public static void c(Modifier modifier, LazyListState state, PaddingValues contentPadding, boolean reverseLayout,
            Arrangement.Vertical arrangement, Alignment.Horizontal alignment, FlingBehavior flingBehavior,
            boolean userScrollEnabled, Object overscroll, Object content, Composer composer, int changed, int mask) {
        LazyDslKt.LazyColumn(modifier, state, contentPadding, reverseLayout, arrangement, alignment, flingBehavior,
                userScrollEnabled, (Function1) content, composer, changed & 1, dropBit(mask, 8));
    }

    /** LazyRow(modifier, state, contentPadding, horizontalArrangement, verticalAlignment, flingBehavior, userScrollEnabled, overscroll, content); reverseLayout is never set. */
    public static void d(Modifier modifier, LazyListState state, PaddingValues contentPadding,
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
