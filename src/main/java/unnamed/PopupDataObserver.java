/*
 * Keeps a ListPopup in step with its adapter data. A change refreshes the popup only while its
 * window is showing, and invalidation always dismisses it.
 */
package unnamed;

import android.database.DataSetObserver;

public final class PopupDataObserver extends DataSetObserver {
    public final ListPopup popup;

    public PopupDataObserver(ListPopup listPopup) {
        this.popup = listPopup;
    }

    @Override // android.database.DataSetObserver
    public final void onChanged() {
        ListPopup listPopup = this.popup;
        if (listPopup.popupWindow.isShowing()) {
            listPopup.refresh();
        }
    }

    @Override // android.database.DataSetObserver
    public final void onInvalidated() {
        this.popup.dismiss();
    }
}
