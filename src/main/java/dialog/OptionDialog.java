/*
 * Holds its settings until show, then builds an AlertDialog around a ListView whose adapter draws
 * each CommandItem as its title with its icon at the start edge. A row tap goes to the listener if
 * one is set and otherwise closes the dialog. The dialog built by the last show call is the one
 * dismiss closes.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import dialogitem.CommandItem;
import listener.DialogItemClickListener;

/**
 * A list of choices with icons (CommandItem), an optional title; a tap goes to the listener.
 */
public class OptionDialog {
    private final Context context;
    private final List<CommandItem> items;
    private boolean cancelable = true;
    private String title;
    private DialogItemClickListener listener;
    private AlertDialog dialog;

    public OptionDialog(Context context, List<CommandItem> items) {
        this.context = context;
        this.items = items;
    }

    public OptionDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public OptionDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public void setOnItemClickListener(DialogItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<CommandItem>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // simple_list_item_1 has a TextView as its root, so this cast holds. super.getView
                // reuses a recycled row when one is passed in.
                TextView text = (TextView) super.getView(position, row, parent);
                CommandItem item = getItem(position);
                // This replaces the toString text that ArrayAdapter would otherwise put in the
                // row.
                text.setText(item.title);
                // The icon sits on the start side, which is left in left-to-right layouts and
                // right in right-to-left ones. An icon of 0 draws none.
                text.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0);
                return text;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            // When a listener is set, the dialog stays open after a tap until the listener calls
            // dismiss.
            if (listener != null) listener.onItemClick(parent, view, position, id);
            else dismiss();
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(list).setCancelable(cancelable);
        // With no title set, the dialog shows the list without a header.
        if (title != null) builder.setTitle(title);
        dialog = builder.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
