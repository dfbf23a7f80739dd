/*
 * Feeds a list view from a list of system messages: getView inflates rowLayout only when no row is
 * handed back for reuse, then fills its title, date, text and new mark. Each element is cast to
 * SysMessage in getItemId and getView, so a list of any other type fails there.
 */
package sysmsg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsania.datastruct.SysMessage;
import com.valsania.englishradio.R;

import java.util.List;

/** Rows of the system message list: title, date and text, with a mark on new notices. */
public class MessageAdapter extends BaseAdapter {
    private final Context context;
    private final List<?> messages;
    private final int rowLayout;

    public MessageAdapter(Context context, List<?> messages, int rowLayout) {
        this.context = context;
        this.messages = messages;
        this.rowLayout = rowLayout;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the message's rec_id, so item ids follow the stored record rather than its
        // position.
        return ((SysMessage) messages.get(position)).rec_id;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // Only a null row is inflated, with attachToRoot false because the list view adds the row
        // itself.
        if (row == null) row = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        SysMessage msg = (SysMessage) messages.get(position);
        ((TextView) row.findViewById(R.id.txt_title)).setText(msg.title);
        ((TextView) row.findViewById(R.id.txt_date)).setText(msg.date);
        ((TextView) row.findViewById(R.id.txt_content)).setText(msg.content);
        // Set both ways on each call, since a reused row may still show the mark of the message it
        // held before.
        row.findViewById(R.id.img_new).setVisibility(msg.new_flag ? View.VISIBLE : View.GONE);
        return row;
    }
}
