/*
 * Turns a list of comments into rows for a list widget: getView fills one row per position and
 * reuses a recycled row when one is given. The writer's picture is loaded through the app's shared
 * image loader.
 */
package comments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsania.datastruct.Comment;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import java.util.List;

/** Rows of a comment list: the writer's picture and name, the time and the text. */
public class CommentAdapter extends BaseAdapter {
    private final Context context;
    private final List<?> comments;
    private final int rowLayout;

    public CommentAdapter(Context context, List<?> comments, int rowLayout) {
        this.context = context;
        this.comments = comments;
        this.rowLayout = rowLayout;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each element is cast to Comment here and in getView, so a list holding anything else
        // fails at the first id or row lookup.
        return ((Comment) comments.get(position)).rec_id;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) row = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        Comment comment = (Comment) comments.get(position);
        // A comment with an attached user shows that user's nick_nm; without one, the user_nm
        // stored on the comment itself is shown.
        String name = comment.user != null ? comment.user.nick_nm : comment.user_nm;
        ((TextView) row.findViewById(R.id.txt_name)).setText(name);
        ((TextView) row.findViewById(R.id.txt_date)).setText(comment.update_time);
        ((TextView) row.findViewById(R.id.txt_content)).setText(comment.content);
        ImageView avatar = (ImageView) row.findViewById(R.id.img_avatar);
        if (comment.user != null && !comment.user.image_thumb_url.isEmpty()) {
            ERApplication.getInstance().imageLoader.displayImage(comment.user.image_thumb_url, avatar, R.drawable.default_avatar);
        } else {
            // A recycled row may still show the previous comment's picture, so rows without a
            // thumbnail are set to the default picture explicitly.
            avatar.setImageResource(R.drawable.default_avatar);
        }
        return row;
    }
}
