/*
 * Builds a signed API request for the radio group endpoint; the mode chooses which action code and
 * value key are sent.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class GroupSetRequest extends ApiRequest {
    public final String groupId;
    public final List values;
    public final int mMode;

    public GroupSetRequest(int mode, String groupId, List values) {
        super(1);
        // Any mode other than 0 takes the default branch in both switches.
        this.mMode=mode;
        this.groupId = groupId;
        this.values = values;
    }

    @Override
    public final String getLabel() {
        switch (this.mMode) {
            case 0:
                return "/ajax/radio/set_group.php";
            default:
                return "/ajax/radio/set_group.php";
        }
    }

    @Override
    public final HashMap getAttributes() {
        switch (this.mMode) {
            case 0:
                // Mode 0 sends act 12 with the values joined under val: values [3, 7] become 3,7,
                // and the limit of -1 means nothing is cut off.
                HashMap hashMapOf = MapsKt.hashMapOf(TuplesKt.to("act", "12"), TuplesKt.to("group_id", this.groupId), TuplesKt.to("val", CollectionsKt.joinToString(this.values, ",", "", "", -1, "...", null)));
                ((MultiTypeHolder) signer).signParams(hashMapOf);
                return hashMapOf;
            default:
                // Every other mode sends act 4 and puts the joined values under id instead.
                HashMap hashMapOf2 = MapsKt.hashMapOf(TuplesKt.to("act", "4"), TuplesKt.to("group_id", this.groupId), TuplesKt.to("id", CollectionsKt.joinToString(this.values, ",", "", "", -1, "...", null)));
                ((MultiTypeHolder) signer).signParams(hashMapOf2);
                return hashMapOf2;
        }
    }
}
