/*
 * Builds the server path and the signed parameter map for one of 29 numbered radio requests. The
 * request type, fixed at construction, picks both the path in getLabel and the parameters in
 * getAttributes. The argument is used as an ID in most types. For types 8, 12, 14, 16, 20, 21, 24
 * and 28 it is instead the path itself. Every parameter map is passed to the MultiTypeHolder held
 * in the inherited state field, which adds its signing entries in place before the map is
 * returned.
 */
package unnamed;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class RadioRequest5 extends ApiRequest{
    /**
     * Selects the branch in both switches. Values outside 0 to 28 fall to the default branches:
     * the friend-request path with act 4 and pal_id.
     */
    public final int requestType;
    /**
     * Stores the argument, which is either an ID sent as a parameter or a full path, depending on
     * requestType.
     */
    public RadioRequest5(String str, int i) {
        super(1);
        this.requestType = i;
        this.argument = str;
    }
    /**
     * Public and not final, so the argument can be replaced after construction. Both getLabel and
     * getAttributes read it on each call.
     */
    public String argument;

    @Override
    public final String getLabel() {
        // Several types share one path and differ only in their parameters. Types 1, 22 and 26 all
        // use set_group, 3 and 7 both use blacklist, and 0, 10 and the default all use
        // act_friendreq.
        switch (this.requestType) {
            case 0:
                return "/ajax/radio/act_friendreq.php";
            case 1:
                return "/ajax/radio/set_group.php";
            case 2:
                return "/ajax/radio/user_voice_memo.php";
            case 3:
                return "/ajax/radio/blacklist.php";
            case 4:
                return "/ajax/radio/checkmailaddr.php";
            case 5:
                return "/ajax/radio/get_group.php";
            case 6:
                return "/ajax/radio/user_image_history.php";
            case 7:
                return "/ajax/radio/blacklist.php";
            case 8:
                // Types whose label is the argument return null when built with the int-only
                // constructor, because argument is then never assigned.
                return this.argument;
            case 9:
                return "/ajax/radio/set_album.php";
            case 10:
                return "/ajax/radio/act_friendreq.php";
            case 11:
                return "/ajax/radio/del_image.php";
            case 12:
                return this.argument;
            case 13:
                return "/ajax/radio/get_historycnt.php";
            case 14:
                return this.argument;
            case 15:
                return "/ajax/radio/get_emoticon.php";
            case 16:
                return this.argument;
            case 17:
                return "/ajax/radio/get_group.php";
            case 18:
                return "/ajax/radio/get_imgrecv_permit.php";
            case 19:
                return "/ajax/radio/get_geo.php";
            case 20:
                return this.argument;
            case 21:
                return this.argument;
            case 22:
                return "/ajax/radio/set_group.php";
            case 23:
                return "/ajax/radio/set_userreview.php";
            case 24:
                return this.argument;
            case 25:
                return "/ajax/radio/get_gift.php";
            case 26:
                return "/ajax/radio/set_group.php";
            case 27:
                return "/ajax/radio/set_msg.php";
            case 28:
                return this.argument;
            default:
                return "/ajax/radio/act_friendreq.php";
        }
    }

    @Override
    public final HashMap getAttributes() {
        // Every branch builds a fresh map and then hands it to signParams. The cast to
        // MultiTypeHolder throws ClassCastException if the inherited state holds any other type.
        switch (this.requestType) {
            case 0: {
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("act", "2"),
                        TuplesKt.to("pal_id", this.argument)
                );
                ((MultiTypeHolder) this.state).signParams(params);
                // signParams mutates this map, so the caller gets the request fields plus whatever
                // signing entries the holder adds.
                return params;
            }

            case 1: {
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("act", "10"),
                        TuplesKt.to("rec_id", this.argument)
                );
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 2: {
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("act", "2"),
                        TuplesKt.to("rec_id", this.argument)
                );
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            // Types 3 and 7 hit the same blacklist path, and only act tells them apart: 2 here, 3
            // in type 7.
            case 3: {
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("pal_id", this.argument),
                        TuplesKt.to("act", "2")
                );
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 4: {
                HashMap params = AppUtils3.hashMapOf("act", "1");
                String address = this.argument;
                params.put("addr", address);
                // The key is the SHA-256 of the same address string sent as addr, so both values
                // always derive from one argument.
                params.put("key", Sha256Util.hash(address));
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 5: {
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("act", "1"),
                        TuplesKt.to("grp_nm", this.argument)
                );
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 6: {
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("act", "3"),
                        TuplesKt.to("image_id", this.argument)
                );
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 7: {
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("pal_id", this.argument),
                        TuplesKt.to("act", "3")
                );
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 8: {
                // Types 8, 14, 21 and 24 send no request fields of their own, only what signParams
                // adds. Their path comes from the argument.
                HashMap params = new HashMap();
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 9: {
                HashMap params = AppUtils3.hashMapOf("act", "4");
                params.put("album_id", this.argument);
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 10: {
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("act", "5"),
                        TuplesKt.to("pal_id", this.argument)
                );
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 11: {
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("image_id", this.argument)
                );
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 12: {
                // Here the argument is the path, so it is not repeated as a parameter. Only the
                // action code is sent.
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("act", "2")
                );
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 13: {
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("pal_id", this.argument)
                );
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 14: {
                HashMap params = new HashMap();
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 15: {
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("act", "4"),
                        TuplesKt.to("image_hash", this.argument)
                );
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 16: {
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("act", "9")
                );
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 17: {
                // Unlike type 5, which shares the get_group path and sends grp_nm, this type sends
                // group_id and refresh=1.
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("act", "5"),
                        TuplesKt.to("group_id", this.argument),
                        TuplesKt.to("refresh", "1")
                );
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 18: {
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("pal_id", this.argument)
                );
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 19: {
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("pal_id", this.argument)
                );
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 20: {
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("act", "2"),
                        TuplesKt.to("refresh", "1")
                );
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 21: {
                HashMap params = new HashMap();
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 22: {
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("act", "2"),
                        TuplesKt.to("group_id", this.argument)
                );
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 23: {
                HashMap params = AppUtils3.hashMapOf("review", "1");
                params.put("pal_id", this.argument);
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 24: {
                MultiTypeHolder holder = (MultiTypeHolder) this.state;
                HashMap params = new HashMap();
                holder.signParams(params);
                return params;
            }

            case 25: {
                HashMap params = AppUtils3.hashMapOf("act", "4");
                params.put("pal_id", this.argument);
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 26: {
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("act", "3"),
                        TuplesKt.to("group_id", this.argument)
                );
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 27: {
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("act", "1"),
                        TuplesKt.to("rec_id", this.argument)
                );
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            case 28: {
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("act", "6")
                );
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }

            default: {
                // Pairs with the act_friendreq default path. Type 0 sends act 2 and type 10 sends
                // act 5 to that same path.
                HashMap params = MapsKt.hashMapOf(
                        TuplesKt.to("act", "4"),
                        TuplesKt.to("pal_id", this.argument)
                );
                ((MultiTypeHolder) this.state).signParams(params);
                return params;
            }
        }
    }

    /**
     * Behaves exactly like the two-argument constructor; z is not stored.
     */
    public RadioRequest5(String str, int i, boolean z) {
        super(1);
        this.requestType = i;
        this.argument = str;
    }

    /**
     * Leaves argument null, so any type that reads it sends a null ID or returns a null path.
     */
    public RadioRequest5(int i) {
        super(1);
        this.requestType = i;
    }
}
