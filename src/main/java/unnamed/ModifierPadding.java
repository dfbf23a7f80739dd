// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import androidx.compose.foundation.layout.PaddingKt;

/** Stand-in for foundation-layout's padding (PaddingKt) and LazyColumn under the names the recovered files give them; see PaddingHandOn and LazyListHandOn. */
public final class ModifierPadding {
    /**
     * Every member is static and only passes its arguments on, so no instance is ever made.
     */
    private ModifierPadding() {
    }

    /**
     * The four side widths and the mask go unchanged to PaddingHandOn.padding, which decides what
     * the mask bits mean. This method adds no checks or defaults of its own.
     */
    public static Modifier padding(Modifier modifier, float start, float top, float end, float bottom, int mask) {
        return PaddingHandOn.padding(modifier, start, top, end, bottom, mask);
    }

    /**
     * Takes the same five arguments as the padding overload above and makes the same call, so the
     * two names give the same modifier for the same input.
     */
    public static Modifier paddingAll(Modifier modifier, float start, float top, float end, float bottom, int mask) {
        return PaddingHandOn.padding(modifier, start, top, end, bottom, mask);
    }

    /**
     * Overload resolution tells this apart from the five-argument form by its arguments: two
     * floats and a mask here, against four floats and a mask there.
     */
    public static Modifier padding(Modifier modifier, float horizontal, float vertical, int mask) {
        return PaddingHandOn.padding(modifier, horizontal, vertical, mask);
    }

    public static Modifier paddingSymmetricMasked(Modifier modifier, float horizontal, float vertical, int mask) {
        return PaddingHandOn.padding(modifier, horizontal, vertical, mask);
    }

    /**
     * With no mask, this resolves to PaddingHandOn's two-float padding. paddingXY below makes the
     * same call.
     */
    public static Modifier paddingSymmetric(Modifier modifier, float horizontal, float vertical) {
        return PaddingHandOn.padding(modifier, horizontal, vertical);
    }

    public static Modifier paddingXY(Modifier modifier, float horizontal, float vertical) {
        return PaddingHandOn.padding(modifier, horizontal, vertical);
    }

    /**
     * One width for all sides. The four-side paddingAll overload is chosen only when four floats
     * and a mask are given.
     */
    public static Modifier paddingAll(Modifier modifier, float all) {
        return PaddingHandOn.padding(modifier, all);
    }

    /**
     * Goes straight to the library's PaddingKt.padding rather than through PaddingHandOn.
     * paddingWith makes the same call.
     */
    public static Modifier padding(Modifier modifier, PaddingValues padding) {
        return PaddingKt.padding(modifier, padding);
    }

    public static Modifier paddingWith(Modifier modifier, PaddingValues padding) {
        return PaddingKt.padding(modifier, padding);
    }

    /** PaddingValues(top, end, bottom); mask bits: start 0, top 1, end 2, bottom 3. */
    public static PaddingValues paddingOf(float top, float end, float bottom, int mask) {
        return PaddingHandOn.f(top, end, bottom, mask);
    }

    /** LazyColumn; see LazyListHandOn.LazyColumn. */
    public static void lazyColumn(Modifier modifier, LazyListState state, PaddingValues contentPadding, boolean reverseLayout,
            Arrangement.Vertical arrangement, Alignment.Horizontal alignment, FlingBehavior flingBehavior,
            boolean userScrollEnabled, Object overscroll, Object content, Composer composer, int changed, int mask) {
        // content must be a Function1, or the cast throws ClassCastException before LazyColumn is
        // reached. All other arguments pass on unchanged.
        LazyListHandOn.LazyColumn(modifier, state, contentPadding, reverseLayout, arrangement, alignment, flingBehavior, userScrollEnabled,
                overscroll, (Function1) content, composer, changed, mask);
    }
}
