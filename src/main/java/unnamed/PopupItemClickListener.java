/*
 * Click handler for one row of a popup list, bound to a holder and a row position.
 */
package unnamed;

import android.view.View;

public final class PopupItemClickListener implements View.OnClickListener {
    public final PopupItemHolder holder;
    public final int position;

    public PopupItemClickListener(PopupItemHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PopupItemHolder holder = this.holder;
        PopupMenuController itemClickListener = holder.controller;
        int selected = holder.selectedIndex;
        int position = this.position;
        // Holder fields are read at click time. selectItem runs only when the row differs from
        // selectedIndex, and the popup is dismissed either way.
        if (position != selected) {
            PopupMenuController.selectItem(itemClickListener, holder.items[position]);
        }

        itemClickListener.popup.dismiss();
    }
}
