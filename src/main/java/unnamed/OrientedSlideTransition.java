/*
 * Moves a view along an edge chosen by orientation. getMarginOffset measures the view's size plus
 * the margin on that edge: the height plus the bottom margin for 0, the width plus the left margin
 * for 1, and the width plus the right margin otherwise. animateViewProperty translates by a given
 * amount in the matching direction.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class OrientedSlideTransition extends RuntimeUtil {
    public final int orientation;

    public OrientedSlideTransition(int i) {
        this.orientation = i;
    }

    @Override // unnamed.RuntimeUtil
    public final int getItemCount() {
        // Orientation 0 gives 1 and 1 gives 2; every other value gives 0.
        switch (this.orientation) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }

    @Override // unnamed.RuntimeUtil
    public final int getMarginOffset(View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.orientation) {
            case 0:
                return view.getMeasuredHeight() + marginLayoutParams.bottomMargin;
            case 1:
                return view.getMeasuredWidth() + marginLayoutParams.leftMargin;
            default:
                return view.getMeasuredWidth() + marginLayoutParams.rightMargin;
        }
    }

    @Override // unnamed.RuntimeUtil
    public final ViewPropertyAnimator animateViewProperty(View view, int i) {
        switch (this.orientation) {
            case 0:
                // Animates the translation to the given value, measured from the laid-out
                // position, not added to any current offset.
                return view.animate().translationY(i);
            case 1:
                // Orientation 1 negates the amount so the view moves left. For example, 100 gives
                // translationX(-100).
                return view.animate().translationX(-i);
            default:
                return view.animate().translationX(i);
        }
    }
}
