/*
 * Shows a list of UserContact as rows inflated from the given layout, with a name, an avatar and a
 * push checkbox. Unlike the user list, there are no null checks, so the layout must contain
 * txt_name, img_avatar and chk_push. A tap on the checkbox only reports the row's position through
 * ContactPushListener.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsania.datastruct.UserContact;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.List;

/** Rows of the contact list with each friend's push switch. */
public class ContactAdapter extends BaseAdapter {
    private final Context context;
    private final List<?> contacts;
    private final int rowLayout;
    private final ContactPushListener listener;

    public ContactAdapter(Context context, List<?> contacts, int rowLayout, ContactPushListener listener) {
        this.context = context;
        this.contacts = contacts;
        this.rowLayout = rowLayout;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every element must be a UserContact; the row id is the user_id of the contact's user
        // data.
        return ((UserContact) contacts.get(position)).data.user_id;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        if (row == null) row = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        UserContact contact = (UserContact) contacts.get(position);
        // A non-empty custom_desc replaces the nickname: with custom_desc "Mom" and nick_nm "amy",
        // the row reads "Mom".
        String name = contact.custom_desc.isEmpty() ? contact.data.nick_nm : contact.custom_desc;
        ((TextView) row.findViewById(R.id.txt_name)).setText(name);
        ImageView avatar = (ImageView) row.findViewById(R.id.img_avatar);
        if (contact.data.image_thumb_url.isEmpty()) avatar.setImageResource(R.drawable.default_avatar);
        else ERApplication.getInstance().imageLoader.displayImage(contact.data.image_thumb_url, avatar, R.drawable.default_avatar);
        CheckBox push = (CheckBox) row.findViewById(R.id.chk_push);
        // The box is reset from enable_push on every bind. The adapter never writes enable_push
        // itself, so after a tap the box shows its own toggled state until the next bind reads the
        // data again.
        push.setChecked(contact.enable_push);
        push.setOnClickListener(v -> listener.togglePush(position));
        return row;
    }
}
