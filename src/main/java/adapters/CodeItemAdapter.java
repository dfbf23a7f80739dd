package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.valsania.datastruct.CodeItem;

import java.util.List;

/**
 * The titles of coded choices (CodeItem) in a spinner.
 */
public class CodeItemAdapter extends ArrayAdapter<CodeItem> {
    public CodeItemAdapter(Context context, List<CodeItem> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
