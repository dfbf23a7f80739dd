/*
 * Attaches the shared TranslationCallback singleton to a View's translation callback slot, or
 * clears that slot.
 */
package unnamed;

import android.view.View;

public final class ViewTranslationHelper {
    public static final ViewTranslationHelper INSTANCE = new ViewTranslationHelper();

    public final void clearTranslation(View view) {
        view.clearViewTranslationCallback();
    }

    /**
     * All views get the one callback object rather than a new one each.
     */
    public final void setTranslation(View view) {
        TranslationCallback callback = TranslationCallback.INSTANCE;
        TranslationCallback sameCallback = TranslationCallback.INSTANCE;
        view.setViewTranslationCallback(callback);
    }
}
