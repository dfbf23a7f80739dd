/*
 * Shows a list of UserInfo as rows inflated from the given layout, filling only the views that the
 * layout actually has. Each bind reads the three public flags again, so changing a flag affects
 * only rows bound after the change. Taps on a row's picture, action button or remove button are
 * passed to the ItemClickListener with the row's position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.List;

/**
 * Rows of a user list (UserInfo): picture, nickname and signature; a row layout may also have an
 * action button (btn_action) and a remove button (btn_remove), which call the listener.
 */
public class AccountAdapter extends BaseAdapter {
    private final Context context;
    private final List<?> users;
    private final int rowLayout;
    private final ItemClickListener listener;
    /** Whether the rows' action buttons show. */
    public boolean actionEnabled = true;
    /** Whether the rows can be chosen (their remove buttons show). */
    public boolean selectable = true;
    /** Whether the rows show the user's signature. */
    public boolean showExtra = true;

    public AccountAdapter(Context context, List<?> users, int rowLayout, ItemClickListener listener) {
        this.context = context;
        this.users = users;
        this.rowLayout = rowLayout;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every element of users must be a UserInfo, or this cast and the one in getView throw
        // ClassCastException; the row id is the user's user_id.
        return ((UserInfo) users.get(position)).user_id;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        // A recycled row still carries the last user's texts, visibility and listeners, so every
        // step below sets its view again instead of relying on what was there.
        if (row == null) row = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        UserInfo user = (UserInfo) users.get(position);
        TextView name = (TextView) row.findViewById(R.id.txt_name);
        // When nick_nm is empty the login name shows instead: with nick_nm "" and user_nm "amy",
        // the row reads "amy".
        if (name != null) name.setText(user.nick_nm.isEmpty() ? user.user_nm : user.nick_nm);
        TextView sign = (TextView) row.findViewById(R.id.txt_sign);
        if (sign != null) {
            sign.setText(user.user_sign);
            sign.setVisibility(showExtra ? View.VISIBLE : View.GONE);
        }
        ImageView avatar = (ImageView) row.findViewById(R.id.img_avatar);
        if (avatar != null) {
            // An empty thumbnail URL sets the default picture directly; otherwise the loader gets
            // the URL with the same default.
            if (user.image_thumb_url.isEmpty()) avatar.setImageResource(R.drawable.default_avatar);
            else ERApplication.getInstance().imageLoader.displayImage(user.image_thumb_url, avatar, R.drawable.default_avatar);
            // Each bind replaces the listener, so a recycled row reports its current position, not
            // the one it had before.
            avatar.setOnClickListener(v -> listener.onItemClick(position));
        }
        View action = row.findViewById(R.id.btn_action);
        if (action != null) {
            action.setVisibility(actionEnabled ? View.VISIBLE : View.GONE);
            action.setOnClickListener(v -> listener.onItemSelected(position));
        }
        View remove = row.findViewById(R.id.btn_remove);
        if (remove != null) {
            // The remove button follows selectable, not actionEnabled; the two buttons are shown
            // or hidden independently.
            remove.setVisibility(selectable ? View.VISIBLE : View.GONE);
            remove.setOnClickListener(v -> listener.onItemDismissed(position));
        }
        return row;
    }
}
