/*
 * Reacts to visibility changes of the wrapped ActionProvider by setting w on the r85 reached
 * through menuHolder and calling p(true) on it; the visibility value passed in is not consulted.
 */
package unnamed;

import android.view.ActionProvider;

public final class ActionProviderVisibilityListener implements ActionProvider.VisibilityListener {

    public xq4 menuHolder;
    public final ActionProvider actionProvider;

    public ActionProviderVisibilityListener(a95 owner, ActionProvider actionProvider2) {
        this.actionProvider = actionProvider2;
    }

    @Override
    public final void onActionProviderVisibilityChanged(boolean z) {
        xq4 menuRef = this.menuHolder;
        // Until menuHolder is assigned, the callback does nothing.
        if (menuRef != null) {
            // Flag the owning menu as changed and refresh it.
            w85 menu_instance = (w85) menuRef.b;
            r85 menu = menu_instance.R;
            menu.w = true;
            menu.p(true);
        }
    }
}
