// Stand-in for the PickerView library's wheel picker (top.defaults.view), which no registry here
// serves: a plain list of the items' texts, one of them chosen.
package top.defaults.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class PickerView extends ListView {
    /** An item that a picker shows by its text. */
    public interface PickerItem {
        String getText();
    }

    /** Told of the item chosen. */
    public interface OnItemSelectedListener<T extends PickerItem> {
        void onItemSelected(T item);
    }

    /** The library's short names for PickerItem and the listener, as minified callers name them. */
    public interface h_2 extends PickerItem {
    }

    public interface f_2 {
        void a(h_2 item);
    }

    private List<? extends PickerItem> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private f_2 shortListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedItemPosition(position);
            }
        });
    }

    public <T extends PickerItem> void setItems(List<T> items, OnItemSelectedListener<T> listener) {
        this.items = items;
        this.listener = listener;
        List<String> texts = new ArrayList<>();
        for (PickerItem item : items) texts.add(item.getText());
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, texts));
        if (!items.isEmpty()) setSelectedItemPosition(0);
    }

    /** setItems under the library's short name. */
    public void x(List<?> items, f_2 listener) {
        shortListener = listener;
        List<PickerItem> list = new ArrayList<>();
        for (Object item : items) list.add((PickerItem) item);
        setItems(list, null);
    }

    @SuppressWarnings("unchecked")
    public void setSelectedItemPosition(int position) {
        if (position < 0 || position >= items.size()) return;
        setItemChecked(position, true);
        PickerItem item = items.get(position);
        if (listener != null) listener.onItemSelected(item);
        if (shortListener != null && item instanceof h_2) shortListener.a((h_2) item);
    }

    public int getSelectedItemPosition() {
        return getCheckedItemPosition();
    }
}
