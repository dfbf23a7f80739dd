package listener;

import android.widget.AdapterView;
import android.view.View;

/**
 * A tap on an item of an action sheet (dialog.ActionSheetDialog): a screen takes it as
 * onItemClick or as onOperItemClick.
 */
public interface DialogItemClickListener {
    default void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onOperItemClick(parent, view, position, id);
    }

    default void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
