/*
 * Lists CodeItem titles in a spinner using the platform's simple spinner layouts. In the
 * drop-down, the row whose code equals selectedCode is checked and every other row is unchecked.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Checkable;

import com.valsania.datastruct.CodeItem;

import java.util.List;

/**
 * The titles of coded choices (CodeItem) in a spinner; the drop-down marks the choice whose code
 * is selectedCode.
 */
public class CodeItemAdapter extends ArrayAdapter<CodeItem> {
    public String selectedCode;

    public CodeItemAdapter(Context context, List<CodeItem> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        // The platform drop-down row layout used here gives the view that getDropDownView checks.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // A drop-down view that is not Checkable is returned without any mark.
        if (view instanceof Checkable) {
            CodeItem item = getItem(position);
            ((Checkable) view).setChecked(item != null && item.code != null && item.code.equals(selectedCode));
        }
        return view;
    }
}
