/*
 * Builds a signed do-not-disturb request from an on/off switch and two pairs of ints,
 * dnd_from/dnd_from_mins and dnd_to/dnd_to_mins.
 */
package app.radio.request;

import app.api.ApiClient;
import app.api.BaseRequest;

import java.util.HashMap;
import java.util.TimeZone;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class DndSettingsRequest extends BaseRequest {
    public final boolean dndOn;
    public final int dndFrom;
    public final int dndFromMins;
    public final int dndTo;
    public final int dndToMins;
    public String path;

    public DndSettingsRequest(boolean dndOn, int dndFrom, int dndFromMins, int dndTo, int dndToMins) {
        this.dndOn = dndOn;
        this.dndFrom = dndFrom;
        this.dndFromMins = dndFromMins;
        this.dndTo = dndTo;
        this.dndToMins = dndToMins;
        this.path = "/ajax/radio/set_dnd.php";
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public HashMap getParams() {
        // The ints are sent unchanged as decimal strings with no range check, so dndFrom 22
        // becomes "22". tm_nm adds the default time zone ID, read when getParams runs rather than
        // at construction.
        return ApiClient.RequestSigner.sign(getAppInfo(), MapsKt.hashMapOf(TuplesKt.to("dnd_on", this.dndOn ? "1" : "0"), TuplesKt.to("dnd_from", String.valueOf(this.dndFrom)), TuplesKt.to("dnd_from_mins", String.valueOf(this.dndFromMins)), TuplesKt.to("dnd_to", String.valueOf(this.dndTo)), TuplesKt.to("dnd_to_mins", String.valueOf(this.dndToMins)), TuplesKt.to("tm_nm", TimeZone.getDefault().getID())));
    }
}
