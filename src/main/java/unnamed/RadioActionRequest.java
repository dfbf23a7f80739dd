/*
 * Builds a radio API request in which kind picks the endpoint path in getLabel and the parameter
 * set in getAttributes. The value and flag fields fill that set, and the map is passed to state's
 * signParams before it is returned. The two-argument constructor fixes kind 0 (blog setting), and
 * the others take kind from the caller.
 */
package unnamed;

import java.util.HashMap;

/** 电台操作请求：按 kind 选择接口路径并组装参数。 */
public final class RadioActionRequest extends ApiRequest {

    /**
     * Kinds 0 to 4 each have their own path, and any other value falls back to the set_group path.
     */
    public final int kind;
    public final String value;
    public final boolean flag;

    public RadioActionRequest(String recId, boolean publicFlag) {
        super(1);
        this.kind = 0;
        this.flag = publicFlag;
        this.value = recId;
    }

    @Override
    public final String getLabel() {
        switch (this.kind) {
            case 0:
                return "/ajax/radio/set_blog.php";
            case 1:
                return "/ajax/radio/act_friendreq.php";
            case 2:
                return "/ajax/radio/set_imgrecv_permit.php";
            case 3:
                return "/ajax/radio/blacklist.php";
            case 4:
                return "/ajax/radio/set_group.php";
            // Unknown kinds share kind 4's path but send act 8 in getAttributes, where kind 4
            // sends act 11.
            default:
                return "/ajax/radio/set_group.php";
        }
    }

    @Override
    public final HashMap getAttributes() {
        int i = this.kind;
        boolean z = this.flag;
        String str2 = this.value;
        switch (i) {
            case 0: {
                HashMap hashMap = new HashMap();
                hashMap.put("act", "3");
                hashMap.put("rec_id", str2);
                // Here the flag is inverted: true sends public_flag 0 and false sends 1.
                hashMap.put("public_flag", z ? "0" : "1");
                ((MultiTypeHolder) this.state).signParams(hashMap);
                return hashMap;
            }
            case 1: {
                HashMap hashMap2 = new HashMap();
                hashMap2.put("act", "8");
                hashMap2.put("", str2);
                hashMap2.put("val", z ? "1" : "0");
                ((MultiTypeHolder) this.state).signParams(hashMap2);
                return hashMap2;
            }
            case 2: {
                HashMap hashMap3 = new HashMap();
                hashMap3.put("", str2);
                hashMap3.put("recv_flag", z ? "1" : "0");
                ((MultiTypeHolder) this.state).signParams(hashMap3);
                return hashMap3;
            }
            case 3: {
                HashMap blacklistMap = new HashMap();
                // Only the blacklist branch maps a null value to an empty string, and the other
                // kinds put value as given.
                blacklistMap.put("", str2 == null ? "" : str2);
                // A true flag sends act 4 and false sends act 5.
                blacklistMap.put("act", z ? "4" : "5");
                ((MultiTypeHolder) this.state).signParams(blacklistMap);
                return blacklistMap;
            }
            case 4: {
                HashMap hashMap4 = new HashMap();
                hashMap4.put("act", "11");
                hashMap4.put("group_id", str2);
                hashMap4.put("val", z ? "1" : "0");
                ((MultiTypeHolder) this.state).signParams(hashMap4);
                return hashMap4;
            }
            default: {
                HashMap hashMap5 = new HashMap();
                hashMap5.put("act", "8");
                hashMap5.put("group_id", str2);
                hashMap5.put("val", z ? "1" : "0");
                ((MultiTypeHolder) this.state).signParams(hashMap5);
                return hashMap5;
            }
        }
    }

    public RadioActionRequest(String userId, int kind, boolean allow) {
        super(1);
        this.kind = kind;
        this.value = userId;
        this.flag = allow;
    }

    public RadioActionRequest(String groupId, int kind, boolean isStatic, boolean isActive) {
        super(1);
        this.kind = kind;
        this.value = groupId;
        this.flag = isStatic;
    }
}
