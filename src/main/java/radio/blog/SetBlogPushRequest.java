/*
 * Builds the signed parameter map for saving seven on/off push and message settings for blogs and
 * moments. The constructor captures the flags and fixes the endpoint path. getParams turns each
 * flag into a "1" or "0" string next to a fixed act value, then passes the map through the
 * session-based signer before returning it.
 */
package radio.blog;

import java.util.HashMap;

import app.api.BaseRequest;
import app.api.ApiClient;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * ブログのプッシュ設定リクエスト
 *
 * @property pushBlogComment ブログコメントの通知フラグ
 * @property pushBlogReview ブログ批評コメントの通知フラグ
 * @property pushBlogTip ブログのおひねり通知フラグ
 * @property msgFriendBlog 友達ブログのメッセージフラグ
 * @property pushMomentComment モーメントコメントの通知フラグ
 * @property pushMomentReview モーメント批評コメントの通知フラグ
 * @property pushMomentTip モーメントのおひねり通知フラグ
 */
public  final class SetBlogPushRequest extends BaseRequest {
    public final boolean pushBlogComment;
    public final boolean pushBlogReview;
    public final boolean pushBlogTip;
    public final boolean msgFriendBlog;
    public final boolean pushMomentComment;
    public final boolean pushMomentReview;
    public final boolean pushMomentTip;
    /**
     * Public and non-final, so it can be reassigned after construction; getPath returns whatever
     * value it holds at call time.
     */
    public String path;

    public SetBlogPushRequest(boolean pushBlogComment, boolean pushBlogReview, boolean pushBlogTip, boolean msgFriendBlog, boolean pushMomentComment, boolean pushMomentReview, boolean pushMomentTip) {
        this.pushBlogComment = pushBlogComment;
        this.pushBlogReview = pushBlogReview;
        this.pushBlogTip = pushBlogTip;
        this.msgFriendBlog = msgFriendBlog;
        this.pushMomentComment = pushMomentComment;
        this.pushMomentReview = pushMomentReview;
        this.pushMomentTip = pushMomentTip;
        this.path = "/ajax/radio/set_blog.php";
    }

    @Override
    public String getPath() {
        return path;
    }

    /**
     * パラメータを生成して返す
     *
     * @return パラメータ
     */
    @Override
    public HashMap getParams() {
        // Each flag becomes "1" when true and "0" when false. For example, pushBlogTip false with
        // every other flag true sends push_blog_tip "0" and each other push or msg key "1".
        HashMap params = MapsKt.hashMapOf(
                TuplesKt.to("act", "10"),
                TuplesKt.to("push_blog_comment", pushBlogComment ? "1" : "0"),
                TuplesKt.to("push_blog_review", pushBlogReview ? "1" : "0"),
                TuplesKt.to("push_blog_tip", pushBlogTip ? "1" : "0"),
                TuplesKt.to("msg_friendblog", msgFriendBlog ? "1" : "0"),
                TuplesKt.to("push_moment_comment", pushMomentComment ? "1" : "0"),
                TuplesKt.to("push_moment_review", pushMomentReview ? "1" : "0"),
                TuplesKt.to("push_moment_tip", pushMomentTip ? "1" : "0")
        );
        // Returns the signer's result built from the current session and params, not the unsigned
        // map.
        return ApiClient.RequestSigner.sign(session(), params, false);
    }
}
