/*
 * Implements the corner radius setter and getter for a ButtonView by casting it to MaterialButton
 * and calling MaterialButton.c and MaterialButton.b. Any other view type fails the cast with
 * ClassCastException.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;

public final class MaterialButtonAdapter extends zo1 {
    @Override
    public final void setCornerRadius(ButtonView viewGroup, float cornerRadius) {
        MaterialButton.c((MaterialButton) viewGroup, cornerRadius);
    }

    @Override
    public final float getCornerRadius(ButtonView viewGroup) {
        return MaterialButton.b((MaterialButton) viewGroup);
    }
}
