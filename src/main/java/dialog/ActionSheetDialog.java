/*
 * Collects its settings in fields through chained setters and builds the platform AlertDialog only
 * when show is called. Settings changed after show therefore do not reach a dialog already on
 * screen. show wraps the items in a ListView with a one-line ArrayAdapter and sends row taps to
 * the listener. It keeps the built dialog so that dismiss can close it later.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import listener.DialogItemClickListener;

/**
 * The older screens' action sheet: a list of choices, an optional title and a cancel button. The
 * screens set it up under several names for the same settings (isTitleShow / setTitleVisible /
 * showTitle ..., title / setTitle ..., cancelText / setCancelText), each returning the sheet.
 */
public class ActionSheetDialog {
    private final Context context;
    private final String[] items;
    /**
     * Both default to true. A title still appears only if one was also set, so titleShown alone
     * shows nothing.
     */
    private boolean titleShown = true;
    private boolean cancelable = true;
    private String title;
    private String cancelText;
    private DialogItemClickListener listener;
    private AlertDialog dialog;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        this.context = context;
        this.items = items;
    }

    public ActionSheetDialog isTitleShow(boolean shown) {
        titleShown = shown;
        return this;
    }

    public ActionSheetDialog I(boolean shown) {
        return isTitleShow(shown);
    }

    public ActionSheetDialog setTitleVisible(boolean shown) {
        return isTitleShow(shown);
    }

    public ActionSheetDialog showTitle(boolean shown) {
        return isTitleShow(shown);
    }

    public ActionSheetDialog titleVisible(boolean shown) {
        return isTitleShow(shown);
    }

    public ActionSheetDialog setTitleShown(boolean shown) {
        return isTitleShow(shown);
    }

    public ActionSheetDialog withCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ActionSheetDialog cancelOnTouchOutside(boolean cancelable) {
        return withCancelable(cancelable);
    }

    /**
     * Unlike the other setters this returns void, so a chain cannot continue after it.
     */
    public void setCancelable(boolean cancelable) {
        withCancelable(cancelable);
    }

    public ActionSheetDialog title(String title) {
        this.title = title;
        return this;
    }

    public ActionSheetDialog G(String title) {
        return title(title);
    }

    public ActionSheetDialog setTitle(String title) {
        return title(title);
    }

    public ActionSheetDialog setTitleText(String title) {
        return title(title);
    }

    public ActionSheetDialog withTitle(String title) {
        return title(title);
    }

    public ActionSheetDialog cancelText(String text) {
        cancelText = text;
        return this;
    }

    public ActionSheetDialog setCancelButtonText(String text) {
        return cancelText(text);
    }

    public ActionSheetDialog setCancelText(String text) {
        return cancelText(text);
    }

    /**
     * Once a listener is set, a row tap no longer closes the sheet, so the listener has to call
     * dismiss itself when it wants the sheet gone.
     */
    public void setOnOperItemClickL(DialogItemClickListener listener) {
        this.listener = listener;
    }

    public void J(DialogItemClickListener listener) {
        setOnOperItemClickL(listener);
    }

    public void setOnItemClickListener(DialogItemClickListener listener) {
        setOnOperItemClickL(listener);
    }

    public void setItemClickListener(DialogItemClickListener listener) {
        setOnOperItemClickL(listener);
    }

    public void show() {
        final ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        // Without a listener, any tap simply closes the sheet. With one, the listener receives the
        // tapped index, which is the index into items.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) listener.onItemClick(parent, view, position, id);
            else dismiss();
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(list).setCancelable(cancelable);
        // The title is set only when shown and non-null. With setTitleVisible(false) and a title,
        // the sheet has no header.
        if (titleShown && title != null) builder.setTitle(title);
        // The cancel button has no handler, so tapping it just closes the dialog the way
        // AlertDialog buttons do. Without cancelText it shows the platform's localized cancel
        // string.
        builder.setNegativeButton(cancelText != null ? cancelText : context.getString(android.R.string.cancel), null);
        // builder.show both creates and displays the dialog. A second show call overwrites this
        // reference, so dismiss then reaches only the latest dialog.
        dialog = builder.show();
    }

    public void dismiss() {
        // Calling dismiss before show does nothing, because dialog is still null.
        if (dialog != null) dialog.dismiss();
    }
}
