/*
 * Builds a timed transition drawable from the target's current drawable and hands it back to the
 * target, and rejects a duration that is not positive when the task is constructed.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class ImageTransitionTask implements Transition {
    public final ImageTarget target;
    public final int durationMillis;

    public ImageTransitionTask(Host host, ImageTarget target, int durationMillis) {
        this.target = target;
        this.durationMillis = durationMillis;
        // The fields are assigned first, but construction still fails for a duration of 0 or less.
        if (durationMillis <= 0) {
            Preconditions.fail("durationMillis must be > 0.");
            throw null;
        }
    }

    @Override
    public final void apply() {
        ImageTarget target = this.target;
        Drawable drawable = target.getDrawable();
        // The last argument is false only when the target is a PlaceholderTarget whose cached flag
        // is true.
        ImageTransitionDrawable transition = new ImageTransitionDrawable(drawable, target.getConfig().params, this.durationMillis, !(target instanceof PlaceholderTarget) || !((PlaceholderTarget) target).cached);
        // A placeholder target gets the transition as its success drawable, an error target as its
        // error drawable.
        if (target instanceof PlaceholderTarget) target.onSuccess(transition);
        if (target instanceof ErrorTarget) target.onError(transition);
        // Targets that are neither placeholders nor error targets are passed on to
        // SemanticsBlock.unmatched.
        if (!(target instanceof PlaceholderTarget) && !(target instanceof ErrorTarget)) {
            SemanticsBlock.unmatched();
        }
    }
}
