/*
 * Returns constant timings: 300 ms fade in, 400 ms fade out, no delay, and a 16 dp radius on every
 * call.
 */
package unnamed;

public final class FixedTimingConfig implements AnimationTimings {
    @Override
    public final long getFadeInMillis() {
        return 300L;
    }

    @Override
    public final long getFadeOutMillis() {
        return 400L;
    }

    @Override
    public final long getDelayMillis() {
        return 0L;
    }

    @Override
    public final float getRadiusDp() {
        return 16.0f;
    }
}
