/*
 * Builds a per-property motion description from animators. loadFromResource inflates an animator
 * resource and passes either a set's direct children or a single animator to fromAnimators.
 * fromAnimators records each ObjectAnimator's value holders and a MotionTiming of its delay,
 * duration, interpolator and repeat settings, keyed by property name. equals and hashCode look
 * only at the timings.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public final class MotionSpec {
    private static final String TAG = "MotionSpec";
    public final TimingMap timings = new TimingMap(0);
    public final TimingMap propertyValues = new TimingMap(0);

    /**
     * Returns null when inflation throws or produces null. The failure is logged with the id in
     * hex, for example id 255 logs "#0xff".
     */
    public static MotionSpec loadFromResource(Context context, int id) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, id);
            if (animator instanceof AnimatorSet) {
                // Only direct children are passed on. A nested AnimatorSet is not an
                // ObjectAnimator, so fromAnimators rejects it and the result is null.
                return fromAnimators(((AnimatorSet) animator).getChildAnimations());
            }
            if (animator != null) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(animator);
                return fromAnimators(arrayList);
            }
        } catch (Exception e) {
            Log.w(TAG, "Can't load animation resource ID #0x" + Integer.toHexString(id), e);
        }
        return null;
    }

    /**
     * One animator that is not an ObjectAnimator makes the whole result null, even if earlier
     * animators were already recorded.
     */
    public static MotionSpec fromAnimators(ArrayList<Animator> animators) {
        MotionSpec motionSpec = new MotionSpec();
        int size = animators.size();
        for (int i = 0; i < size; i++) {
            Animator animator = animators.get(i);
            if (!(animator instanceof ObjectAnimator)) {
                DebugProbes.log(animator, "Animator must be an ObjectAnimator: ");
                return null;
            }
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            PropertyValuesHolder[] values = objectAnimator.getValues();
            // Values and timing use the same property name as key, so both maps hold matching
            // entries for each animator.
            motionSpec.propertyValues.put(objectAnimator.getPropertyName(), values);
            String propertyName = objectAnimator.getPropertyName();
            long startDelay = objectAnimator.getStartDelay();
            long duration = objectAnimator.getDuration();
            TimeInterpolator interpolator = objectAnimator.getInterpolator();
            MotionTiming timing = new MotionTiming();
            // These starting repeat values are overwritten just below by the animator's own repeat
            // count and mode.
            timing.repeatCount = 0;
            timing.repeatMode = 1;
            timing.delay = startDelay;
            timing.duration = duration;
            timing.interpolator = interpolator;
            timing.repeatCount = objectAnimator.getRepeatCount();
            timing.repeatMode = objectAnimator.getRepeatMode();
            motionSpec.timings.put(propertyName, timing);
        }
        return motionSpec;
    }

    /**
     * propertyValues is not compared, so two specs with the same timings but different value
     * holders are equal. hashCode uses only timings too, which keeps equal specs' hashes equal.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MotionSpec)) {
            return false;
        }
        return this.timings.equals(((MotionSpec) object).timings);
    }

    @Override
    public final int hashCode() {
        return this.timings.hashCode();
    }

    @Override
    public final String toString() {
        // Includes the identity hash, so two specs that are equal by equals still print
        // differently.
        return "\n" + getClass().getName() + "{" + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
    }
}
