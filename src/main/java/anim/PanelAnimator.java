package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * Slides a panel of an older screen in or out (ShowPanelAnimator, HidePanelAnimator). The
 * listener hears the start and the end; type names the animation at its start, endStep (when set)
 * at its end, so a screen knows what to do next.
 */
public abstract class PanelAnimator {
    /** What a screen does when a panel's animation starts and ends (under its several names). */
    public interface PanelAnimatorListener {
        default void onAnimStart(int type, Animator animation) {
            onAnimationStart(type, animation);
        }

        default void onAnimEnd(int type, Animator animation) {
            onAnimationEnd(type, animation);
        }

        default void onAnimCancel(int type, Animator animation) {
            onAnimationCancel(type, animation);
        }

        /** The animation has finished and the panel shows as it ends. */
        default void onAnimShown(int type, Animator animation) {
        }

        default void onAnimationStart(int type, Animator animation) {
            onPanelAnimationStart(type, animation);
        }

        default void onAnimationEnd(int type, Animator animation) {
            onPanelAnimationEnd(type, animation);
        }

        default void onAnimationCancel(int type, Animator animation) {
            onPanelAnimationCancel(type, animation);
        }

        default void onAnimationRepeat(int type, Animator animation) {
            onPanelAnimationRepeat(type, animation);
        }

        default void onPanelAnimationStart(int id, Animator animation) {
        }

        default void onPanelAnimationEnd(int id, Animator animation) {
        }

        default void onPanelAnimationCancel(int id, Animator animation) {
        }

        default void onPanelAnimationRepeat(int id, Animator animation) {
        }
    }

    public int type;
    public int endStep;
    /** The number that a screen gave this animation, told to its listener (else endStep, else type). */
    public int animationId;
    public long duration = 250;
    private PanelAnimatorListener listener;

    public void setListener(PanelAnimatorListener listener) {
        this.listener = listener;
    }

    /** The animations of the panel. */
    protected abstract AnimatorSet build(View panel);

    /** Runs on the panel when the animation has ended. */
    protected void finish(View panel) {
    }

    public void animate(final View panel) {
        AnimatorSet set = build(panel);
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) listener.onAnimStart(type, animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish(panel);
                int step = animationId != 0 ? animationId : endStep != 0 ? endStep : type;
                if (listener != null) {
                    listener.onAnimEnd(step, animation);
                    listener.onAnimShown(step, animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (listener != null) listener.onAnimCancel(type, animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (listener != null) listener.onAnimationRepeat(type, animation);
            }
        });
        set.start();
    }

    public void start(View panel) {
        animate(panel);
    }

    public void playOn(View panel) {
        animate(panel);
    }

    public void attachView(View panel) {
        animate(panel);
    }
}
