/*
 * Adapts a list of GroupMember to a ListView-style widget and reuses a recycled row when it is
 * given one. For each member it fills the row's views, picking the shown profile from the member's
 * own data or else from the application-wide user manager. A tap on the picture reports the row's
 * position to the listener. Each view is looked up by id and skipped when missing, so row layouts
 * without some of these views still work.
 */
package group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsania.datastruct.GroupMember;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.List;

import adapter.ItemClickListener;

/**
 * Rows of a group's member list: the member's picture (img_avatar), the name the member goes by
 * in the group or else the user's nickname (txt_name), and a chosen mark (img_selected).
 */
public class GroupMemberAdapter extends BaseAdapter {
    private final Context context;
    private final List<GroupMember> members;
    private final int rowLayout;
    private final ItemClickListener listener;

    public GroupMemberAdapter(Context context, List<GroupMember> members, int rowLayout, ItemClickListener listener) {
        this.context = context;
        this.members = members;
        this.rowLayout = rowLayout;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The member's user_id serves as the row id.
        return members.get(position).user_id;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        // Inflating with parent and attachToRoot false keeps the layout params that the row XML
        // sets.
        if (row == null) row = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        GroupMember member = members.get(position);
        // When the member carries no data, the profile comes from userManager. That lookup must
        // return a user, because user is read below without a null check.
        UserInfo user = member.data != null ? member.data : ERApplication.getInstance().userManager.getUserInfo(member.user_id);
        TextView name = (TextView) row.findViewById(R.id.txt_name);
        // A non-empty group nickname wins, and otherwise the user's own nickname is shown. nick_nm
        // must not be null, since isEmpty is called on it.
        if (name != null) name.setText(!member.nick_nm.isEmpty() ? member.nick_nm : user.nick_nm);
        ImageView avatar = (ImageView) row.findViewById(R.id.img_avatar);
        if (avatar != null) {
            // The default user icon is passed to the loader along with the thumbnail address.
            ERApplication.getInstance().imageLoader.loadImage(context, avatar, user.image_thumb_url, R.drawable.default_usericon);
            // Only the picture is clickable here. The final position captured is the row's
            // position at the time it was bound. Without a listener, a tap does nothing.
            avatar.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(position);
            });
        }
        View selected = row.findViewById(R.id.img_selected);
        // GONE also frees the mark's space, so unchosen rows lay out as if the mark were absent.
        if (selected != null) selected.setVisibility(member.selected ? View.VISIBLE : View.GONE);
        return row;
    }
}
