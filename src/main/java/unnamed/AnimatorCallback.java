/*
 * One animator listener serves several kinds of owner, and type selects how owner and view are
 * cast and what each event does. Types 0 and 1 finish a scroll-hide animation on a behavior. Type
 * 2 keeps a ripple's set of running animators in step with the animator's lifetime. Type 3
 * forwards start, end and cancel to an AnimationHost. Any other type restores an alpha value when
 * the animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class AnimatorCallback extends AnimatorListenerAdapter {
    public final int type;
    public final Object view;
    public final Object owner;

    /**
     * The owner comes before the view here; a pairing that doesn't match type fails with
     * ClassCastException at the first event, not at construction.
     */
    public AnimatorCallback(int type, Object owner, Object view) {
        this.type = type;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 0: {
                View view = (View) this.view;
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) this.owner;
                // k is cleared on end so the behavior no longer holds the finished animator.
                hideBottomViewOnScrollBehavior.k = null;
                // The view becomes INVISIBLE (4) only when j is 1 and the view is still VISIBLE
                // (0); INVISIBLE keeps its layout space, unlike GONE.
                if (hideBottomViewOnScrollBehavior.j == 1 && view.getVisibility() == 0) {
                    view.setVisibility(4);
                    return;
                }
                return;
            }
            case 1: {
                View view = (View) this.view;
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) this.owner;
                hideViewOnScrollBehavior.k = null;
                if (hideViewOnScrollBehavior.j == 1 && view.getVisibility() == 0) {
                    view.setVisibility(4);
                    return;
                }
                return;
            }
            // Removes the animator from the registry held in the view field and from the ripple's
            // running set, undoing the add done in onAnimationStart.
            case 2:
                ((AnimatorRegistry) this.view).remove(animator);
                ((AndroidRippleIndicationInstance) this.owner).runningAnimators.remove(animator);
                return;
            case 3:
                ((AnimationHost) this.owner).end();
                return;
            default:
                AlphaState state = (AlphaState) this.owner;
                // The property is reset to 1.0f before the state is applied, so the view receives
                // full opacity.
                state.property.setValue(1.0f);
                ViewAlphaHelper.apply((View) this.view, state);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 2:
                ((AndroidRippleIndicationInstance) this.owner).runningAnimators.add(animator);
                return;
            case 3:
                ((AnimationHost) this.owner).start();
                return;
            default:
                // Other types fall through to the adapter, whose start and cancel handlers do
                // nothing.
                super.onAnimationStart(animator);
                return;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.type) {
            case 3:
                ((AnimationHost) this.owner).cancel();
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }
}
