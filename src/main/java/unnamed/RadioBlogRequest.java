/*
 * Builds the path and signed parameter map for one of four radio blog requests, chosen by type.
 * getLabel picks the endpoint path. getAttributes builds the parameters for the same type, then
 * passes the map to signParams on the inherited state, which it casts to MultiTypeHolder. The
 * state must therefore be a MultiTypeHolder before attributes are requested. The second
 * constructor always makes a type 0 request.
 */
package unnamed;

import java.util.HashMap;
import java.util.Objects;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class RadioBlogRequest extends ApiRequest {
    public final int type;
    public final String blogId;
    public final boolean publicFlag;
    public final String recId;

    /**
     * blogId must be non-null for every type. Types other than 2 and 3 reject a null recId here,
     * so the default branch below sees a null recId only for type 3.
     */
    public RadioBlogRequest(String blogId, int type, String recId, boolean z) {
        super(1);
        this.type = type;
        Objects.requireNonNull(blogId);
        // Only the types 2 and 3 accept a missing second value.
        if (type != 2 && type != 3) {
            Objects.requireNonNull(recId);
        }
        this.blogId = blogId;
        this.publicFlag = z;
        this.recId = recId;
    }

    @Override // unnamed.BasePlayer
    public final String getLabel() {
        // Types 1 and 2 share a path and differ only in their parameters. Any type outside 0 to 2,
        // including negative values, falls through to the comment endpoint.
        switch (this.type) {
            case 0:
                return "/ajax/radio/uploadv2.php";
            case 1:
                return "/ajax/radio/set_blog.php";
            case 2:
                return "/ajax/radio/set_blog.php";
            default:
                return "/ajax/radio/get_blog_comment.php";
        }
    }

    @Override // unnamed.BasePlayer
    public final HashMap getAttributes() {
        String str;
        HashMap hashMapOf;
        // Every branch calls signParams only after the map is complete, so the signing step sees
        // every parameter that is sent.
        switch (this.type) {
            case 0:
                String str3 = this.recId;
                // Type 0 sends "1" when publicFlag is true. Types 1, 2 and the default invert it:
                // they send "0" when publicFlag is true.
                String str4 = this.publicFlag ? "1" : "0";
                String str5 = this.blogId;
                MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.state;
                hashMapOf = MapsKt.hashMapOf(TuplesKt.to("act", "20"), TuplesKt.to("grp_nm", str5), TuplesKt.to("grp_desc", str3), TuplesKt.to("join_flg", str4));
                multiTypeHolder.signParams(hashMapOf);
                return hashMapOf;
            case 1:
                String str6 = this.recId;
                String str7 = this.publicFlag ? "0" : "1";
                String str8 = this.blogId;
                MultiTypeHolder multiTypeHolder2 = (MultiTypeHolder) this.state;
                hashMapOf = MapsKt.hashMapOf(TuplesKt.to("act", "7"), TuplesKt.to("blog_id", str8), TuplesKt.to("rec_id", str6), TuplesKt.to("public_flag", str7));
                multiTypeHolder2.signParams(hashMapOf);
                return hashMapOf;
            case 2:
                String str9 = this.recId;
                String str10 = this.publicFlag ? "0" : "1";
                String str11 = this.blogId;
                MultiTypeHolder multiTypeHolder3 = (MultiTypeHolder) this.state;
                // In type 2 the blogId field is sent as rec_id and recId is sent as image_id.
                hashMapOf = MapsKt.hashMapOf(TuplesKt.to("act", "5"), TuplesKt.to("rec_id", str11), TuplesKt.to("public_flag", str10), TuplesKt.to("image_id", str9));
                multiTypeHolder3.signParams(hashMapOf);
                return hashMapOf;
            default:
                String str12 = this.blogId;
                boolean z = this.publicFlag;
                String str13 = this.recId;
                MultiTypeHolder multiTypeHolder4 = (MultiTypeHolder) this.state;
                // A plain map is built here so the rec_id fallback can be applied. A null recId,
                // which only type 3 can reach this branch with, is sent as "0".
                hashMapOf = new HashMap();
                hashMapOf.put("blog_id", str12);
                hashMapOf.put("public_flag", z ? "0" : "1");
                if (str13 != null) {
                    str = str13;
                } else {
                    str = "0";
                }
                hashMapOf.put("rec_id", str);
                hashMapOf.put("key", multiTypeHolder4.getDeviceId());
                hashMapOf.put("asc", "1");
                multiTypeHolder4.signParams(hashMapOf);
                return hashMapOf;
        }
    }

    /**
     * Shortcut for a type 0 request: token becomes recId and must be non-null. blogId is not
     * null-checked on this path.
     */
    public RadioBlogRequest(String blogId, String token, boolean z) {
        super(1);
        this.type = 0;
        Objects.requireNonNull(token);
        this.blogId = blogId;
        this.recId = token;
        this.publicFlag = z;
    }
}
