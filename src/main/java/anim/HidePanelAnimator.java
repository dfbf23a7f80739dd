package anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Hides a panel: it slides down out of its place and fades out; then it is gone. */
public class HidePanelAnimator extends PanelAnimator {
    @Override
    protected AnimatorSet build(View panel) {
        float to = panel.getHeight() > 0 ? panel.getHeight() : 300;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(panel, "translationY", 0, to),
                ObjectAnimator.ofFloat(panel, "alpha", 1, 0));
        return set;
    }

    @Override
    protected void finish(View panel) {
        panel.setVisibility(View.GONE);
        panel.setTranslationY(0);
        panel.setAlpha(1);
    }
}
