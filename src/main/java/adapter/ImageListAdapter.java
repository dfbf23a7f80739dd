package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsania.datastruct.GridItem;
import com.valsania.englishradio.R;

import java.util.List;

/**
 * Pictures of an older image grid (emoticons, album pictures): each cell shows its GridItem's
 * picture (image) and name (txt_name); while a cell is being edited its delete mark (btnDelete)
 * shows, and a tap on it asks the listener to remove the item.
 */
public class ImageListAdapter extends BaseAdapter {
    private final Context context;
    private final List<?> items;
    private final int cellLayout;
    private final MessageListListener listener;
    /** Whether cells can be chosen (their chosen mark shows). */
    public boolean selectable;
    /** Whether cells show their delete marks while being edited. */
    public boolean editable;
    /** Whether several cells can be chosen at once. */
    public boolean multiSelect;

    public ImageListAdapter(Context context, List<?> items, int cellLayout, MessageListListener listener) {
        this.context = context;
        this.items = items;
        this.cellLayout = cellLayout;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((GridItem) items.get(position)).item_id;
    }

    @Override
    public View getView(final int position, View cell, ViewGroup parent) {
        if (cell == null) cell = LayoutInflater.from(context).inflate(cellLayout, parent, false);
        GridItem item = (GridItem) items.get(position);
        ImageView image = (ImageView) cell.findViewById(R.id.image);
        if (image != null) GridItemAdapter.showPicture(context, image, item);
        TextView name = (TextView) cell.findViewById(R.id.txt_name);
        if (name != null) name.setText(item.item_nm);
        View selected = cell.findViewById(R.id.img_selected);
        if (selected != null) selected.setVisibility(selectable && item.selected ? View.VISIBLE : View.GONE);
        View delete = cell.findViewById(R.id.btnDelete);
        if (delete != null) {
            delete.setVisibility(editable && item.editing ? View.VISIBLE : View.GONE);
            delete.setOnClickListener(v -> {
                if (listener != null) listener.removeItem(position);
            });
        }
        return cell;
    }
}
