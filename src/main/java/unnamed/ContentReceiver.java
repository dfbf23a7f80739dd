/*
 * Writes the items of a payload's clip into an edit text's Editable. The first item with text
 * replaces the current selection, and each later item follows it after a newline.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;

public final class ContentReceiver {

    public static ContentPayload onReceive(EditTextView view, ContentPayload payload) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        PayloadInfo info = payload.info;
        // Payloads with source 2 go back to the caller unchanged; returning null at the end means
        // the whole payload was consumed here.
        if (info.getSource() == 2) {
            return payload;
        }
        ClipData clip = info.getClip();
        int flags = info.getFlags();
        Editable text = (Editable) view.getText();
        Context context = view.getContext();
        boolean replacedSelection = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);
            CharSequence coerceText;
            // With flag bit 1 set, items are coerced to plain text and spans are dropped via
            // toString; otherwise styled text is kept.
            if ((flags & 1) != 0) {
                coerceText = item.coerceToText(context);
                if (coerceText instanceof Spanned) {
                    coerceText = coerceText.toString();
                }
            } else {
                coerceText = item.coerceToStyledText(context);
            }
            if (coerceText != null) {
                if (!replacedSelection) {
                    int selectionStart = Selection.getSelectionStart(text);
                    int selectionEnd = Selection.getSelectionEnd(text);
                    // Selection bounds are ordered and clamped at 0. A reversed selection 7..3
                    // gives start 3 and end 7, and no selection (-1, -1) inserts at 0.
                    int start = Math.max(0, Math.min(selectionStart, selectionEnd));
                    int end = Math.max(0, Math.max(selectionStart, selectionEnd));
                    Selection.setSelection(text, end);
                    text.replace(start, end, coerceText);
                    replacedSelection = true;
                } else {
                    text.insert(Selection.getSelectionEnd(text), "\n");
                    text.insert(Selection.getSelectionEnd(text), coerceText);
                }
            }
        }
        return null;
    }
}
