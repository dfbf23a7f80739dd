/*
 * Shows a list of UserImageHistory as rows inflated from the given layout, each with a thumbnail
 * and its update time. There are no null checks on the views, so the layout must contain
 * img_picture and txt_date.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsania.datastruct.UserImageHistory;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.List;

/** Rows of the profile picture history: the picture and when it was set. */
public class HistoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<?> items;
    private final int rowLayout;

    public HistoryAdapter(Context context, List<?> items, int rowLayout) {
        this.context = context;
        this.items = items;
        this.rowLayout = rowLayout;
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
        // Every element must be a UserImageHistory; the row id is its image_id.
        return ((UserImageHistory) items.get(position)).image_id;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) row = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        UserImageHistory item = (UserImageHistory) items.get(position);
        // The thumbnail URL goes to the loader as it is, with no empty check, and default_avatar
        // is the loader's default picture.
        ERApplication.getInstance().imageLoader.displayImage(item.image_thumb_url, (ImageView) row.findViewById(R.id.img_picture),
                R.drawable.default_avatar);
        ((TextView) row.findViewById(R.id.txt_date)).setText(item.update_time);
        return row;
    }
}
