package anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Shows a panel: it slides up from below its place and fades in. */
public class ShowPanelAnimator extends PanelAnimator {
    @Override
    protected AnimatorSet build(View panel) {
        panel.setVisibility(View.VISIBLE);
        float from = panel.getHeight() > 0 ? panel.getHeight() : 300;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(panel, "translationY", from, 0),
                ObjectAnimator.ofFloat(panel, "alpha", 0, 1));
        return set;
    }
}
