/*
 * Builds one signed request for a family of radio endpoints. The int type picks both the path that
 * O2 returns and the parameter map that P2 builds from the three string arguments. The constructor
 * stores the arguments unchanged and only varies which of them it null-checks, so what firstArg,
 * secondArg and thirdArg mean depends on type. P2 always passes its finished map to signParams on
 * the holder in the inherited field a before returning it, so callers receive parameters that are
 * already signed.
 */
package unnamed;

import java.util.HashMap;
import java.util.TimeZone;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class RadioApiRequest extends dxc {
    public final int type;
    public final String firstArg;
    public final String secondArg;
    public final String thirdArg;

    /**
     * Type selects the null checks. Type 1 calls getClass on userId and key, so a null there
     * throws NullPointerException. Type 2 does that for userId only, and type 3 checks nothing.
     * Every other value, including 0 and negatives, passes all three arguments to
     * AppUtils3.checkNotNull.
     */
    public RadioApiRequest(String userId, String key, String code, int type) {
        super(1);
        this.type = type;
        switch (type) {
            case 1:
                userId.getClass();
                key.getClass();
                this.firstArg = userId;
                this.secondArg = key;
                this.thirdArg = code;
                break;
            case 2:
                userId.getClass();
                this.firstArg = userId;
                this.secondArg = key;
                this.thirdArg = code;
                break;
            case 3:
                this.firstArg = userId;
                this.secondArg = key;
                this.thirdArg = code;
                break;
            case 4:
                AppUtils3.checkNotNull(userId, key, code);
                this.firstArg = userId;
                this.secondArg = key;
                this.thirdArg = code;
                break;
            case 5:
                AppUtils3.checkNotNull(userId, key, code);
                this.firstArg = userId;
                this.secondArg = key;
                this.thirdArg = code;
                break;
            case 6:
                AppUtils3.checkNotNull(userId, key, code);
                this.firstArg = userId;
                this.secondArg = key;
                this.thirdArg = code;
                break;
            case 7:
                AppUtils3.checkNotNull(userId, key, code);
                this.firstArg = userId;
                this.secondArg = key;
                this.thirdArg = code;
                break;
            default:
                AppUtils3.checkNotNull(userId, key, code);
                this.firstArg = userId;
                this.secondArg = key;
                this.thirdArg = code;
                break;
        }
    }

    // Endpoint path for this request type
    @Override
    public final String O2() {
        // Any type outside 0 to 6, including 7 and negatives, falls through to the default
        // send-text path.
        switch (this.type) {
            case 0: return "/ajax/radio/iap_google_status.php";
            case 1: return "/ajax/radio/set_gift.php";
            case 2: return "/ajax/radio/report_user.php";
            case 3: return "/ajax/radio/resetpwd.php";
            case 4: return "/ajax/radio/login.php";
            case 5: return "/ajax/radio/send_emoticon.php";
            case 6: return "/ajax/radio/send_grp_msg.php";
            default: return "/ajax/radio/send_text.php";
        }
    }

    // Request parameters for this request type, signed before they are returned
    @Override
    public final HashMap P2() {
        // The three fields are read once into locals and each case maps them to its own keys. For
        // example, type 5 with ("u", "hi", "x") gives receiver_id=u, content=hi, uniq_id=x.
        int i = this.type;
        String third = this.thirdArg;
        String second = this.secondArg;
        String first = this.firstArg;
        switch (i) {
            case 0: {
                HashMap params = MapsKt.hashMapOf(new Pair("product_id", first), new Pair("purchase_token", second), new Pair("package_name", third));
                ((MultiTypeHolder) this.a).signParams(params);
                return params;
            }
            case 2: {
                Pair[] pairs = new Pair[4];
                MultiTypeHolder holder = (MultiTypeHolder) this.a;
                // The key value is TextEncoder.encode of the AuthSettings keySalt followed by
                // secondArg and thirdArg, so it changes whenever the reason id or the reason text
                // changes.
                pairs[0] = new Pair("key", TextEncoder.encode(((AuthSettings) holder.secondary).keySalt + second + third));
                pairs[1] = new Pair("pal_id", first);
                pairs[2] = new Pair("reason_id", second);
                pairs[3] = new Pair("reason", third);
                HashMap params = MapsKt.hashMapOf(pairs);
                holder.signParams(params);
                return params;
            }
            case 1: {
                // Type 1 starts from act=2 and sends secondArg as pal_id, thirdArg as msg and
                // firstArg as uniq_id, so the constructor's userId argument ends up in uniq_id.
                HashMap params = AppUtils3.hashMapOf("act", "2");
                params.put("pal_id", second);
                params.put("msg", third);
                params.put("uniq_id", first);
                ((MultiTypeHolder) this.a).signParams(params);
                return params;
            }
            case 4: {
                HashMap params = new HashMap();
                String id = TimeZone.getDefault().getID();
                // hash covers firstArg followed by thirdArg, and rs is derived from thirdArg
                // followed by that hash, so both change when either argument does. The getClass
                // call makes a null rs throw before anything is put in the map.
                String hash = Sha256Util.hash(first + third);
                String rs = RuntimeUtil.genKey22(third + hash);
                rs.getClass();
                params.put("user_id", first);
                params.put("uid", second);
                params.put("key", hash);
                params.put("rs", rs);
                MultiTypeHolder holder = (MultiTypeHolder) this.a;
                AuthSettings authSettings = (AuthSettings) holder.secondary;
                // pid and osVersion come from the AuthSettings held in holder.secondary. tz is the
                // ID of TimeZone.getDefault() at the moment P2 runs.
                params.put("pid", authSettings.pid);
                params.put("ios_version", authSettings.osVersion);
                params.put("tz", id);
                params.put("asyb", "1");
                params.put("sync_time", "");
                holder.signParams(params);
                return params;
            }
            case 3: {
                Pair[] pairs = new Pair[4];
                // key is encode(genKey12(firstArg) + secondArg). The new password in thirdArg is
                // only ever sent in its encoded form.
                String key = TextEncoder.encode(RuntimeUtil.genKey12(first) + second);
                pairs[0] = new Pair("user_nm", first);
                pairs[1] = new Pair("key", key);
                pairs[2] = new Pair("code", second);
                pairs[3] = new Pair("newpwd", TextEncoder.encode(third));
                HashMap params = MapsKt.hashMapOf(pairs);
                ((MultiTypeHolder) this.a).signParams(params);
                return params;
            }
            case 5: {
                HashMap params = MapsKt.hashMapOf(new Pair("receiver_id", first), new Pair("content", second), new Pair("uniq_id", third));
                ((MultiTypeHolder) this.a).signParams(params);
                return params;
            }
            case 6: {
                // Type 6 differs from type 5 and the default only by the extra act=1 entry and by
                // sending firstArg as group_id instead of receiver_id.
                HashMap params = MapsKt.hashMapOf(new Pair("act", "1"), new Pair("group_id", first), new Pair("content", second), new Pair("uniq_id", third));
                ((MultiTypeHolder) this.a).signParams(params);
                return params;
            }
            default: {
                // The default branch covers 7 and any other unlisted type, and it builds the same
                // map as type 5.
                HashMap params = MapsKt.hashMapOf(new Pair("receiver_id", first), new Pair("content", second), new Pair("uniq_id", third));
                ((MultiTypeHolder) this.a).signParams(params);
                return params;
            }
        }
    }
}
