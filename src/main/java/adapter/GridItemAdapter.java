package adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsania.datastruct.GridItem;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of an older grid (GridItem) in the given cell layout: picture (image), name (txt_name),
 * text (txt_desc), label (txt_label) and a chosen mark (img_selected), where the layout has them. The screens hand
 * their list in as items (or its short name a).
 */
public class GridItemAdapter extends BaseAdapter {
    private final Context context;
    private final int cellLayout;
    public ArrayList items;
    public ArrayList a;

    public GridItemAdapter(Context context, int cellLayout) {
        this.context = context;
        this.cellLayout = cellLayout;
    }

    private List<?> list() {
        if (items != null) return items;
        return a != null ? a : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list().size();
    }

    @Override
    public Object getItem(int position) {
        return list().get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((GridItem) getItem(position)).item_id;
    }

    @Override
    public View getView(int position, View cell, ViewGroup parent) {
        if (cell == null) cell = LayoutInflater.from(context).inflate(cellLayout, parent, false);
        GridItem item = (GridItem) getItem(position);
        TextView name = (TextView) cell.findViewById(R.id.txt_name);
        if (name != null) name.setText(item.item_nm);
        TextView desc = (TextView) cell.findViewById(R.id.txt_desc);
        if (desc != null) desc.setText(item.item_desc);
        TextView label = (TextView) cell.findViewById(R.id.txt_label);
        if (label != null) label.setText(item.item_label);
        View selected = cell.findViewById(R.id.img_selected);
        if (selected != null) selected.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        ImageView image = (ImageView) cell.findViewById(R.id.image);
        if (image != null) showPicture(context, image, item);
        return cell;
    }

    /** The cell's picture: bytes, a drawable, a drawable id or a URL, the first that it has. */
    static void showPicture(Context context, ImageView image, GridItem item) {
        if (item.image_data != null) {
            image.setImageBitmap(BitmapFactory.decodeByteArray(item.image_data, 0, item.image_data.length));
        } else if (item.image_drawable != null) {
            image.setImageDrawable(item.image_drawable);
        } else if (item.image_resource != 0) {
            image.setImageResource(item.image_resource);
        } else {
            ERApplication.getInstance().imageLoader.loadImage(context, image, item.image_url, R.drawable.defpic);
        }
    }
}
