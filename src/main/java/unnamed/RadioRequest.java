/*
 * Builds requests for four radio endpoints chosen by variant. getLabel returns the endpoint path,
 * and getAttributes returns its parameter map after the MultiTypeHolder held in the inherited
 * state field signs it. page fills whichever parameter each endpoint expects.
 */
package unnamed;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class RadioRequest extends ApiRequest
{

    public final int variant;
    public final int page;

    public RadioRequest(int page, int variant)
    {
        super(1);
        this.variant = variant;
        this.page = page;
    }


    @Override
    public final String getLabel()
    {
        switch (this.variant) {
            case 0:
                return "/ajax/radio/get_group.php";
            case 1:
                return "/ajax/radio/get_suggestion.php";
            case 2:
                return "/ajax/radio/get_sysmsg.php";
            default:
                // Every variant other than 0, 1 and 2 lands here, and getAttributes uses the same
                // default, so the two methods agree.
                return "/ajax/radio/update_friendreq.php";
        }
    }


    @Override
    public final HashMap getAttributes()
    {
        int variant = this.variant;
        int page = this.page;
        switch (variant) {
            case 0:
                // With page 2 this yields act=9, rec_id=0, pg=2, refresh=1 before signing.
                HashMap map = MapsKt.hashMapOf(new Pair("act", "9"), new Pair("rec_id", "0"), new Pair("pg", String.valueOf(page)), new Pair("refresh", "1"));
                ((MultiTypeHolder) this.state).signParams(map);
                return map;
            case 1:
                Pair[] pairs = new Pair[2];
                pairs[0] = new Pair("pg", String.valueOf(page));
                MultiTypeHolder holder = (MultiTypeHolder) this.state;
                // The device id from the same holder goes under key, and that holder then signs
                // the map.
                pairs[1] = new Pair("key", holder.getDeviceId());
                map = MapsKt.hashMapOf(pairs);
                holder.signParams(map);
                return map;
            case 2:
                map = MapsKt.hashMapOf(new Pair("pg", String.valueOf(page)));
                ((MultiTypeHolder) this.state).signParams(map);
                return map;
            default:
                // The update endpoint receives page under val rather than pg.
                map = MapsKt.hashMapOf(new Pair("val", String.valueOf(page)));
                ((MultiTypeHolder) this.state).signParams(map);
                return map;
        }
    }
}
