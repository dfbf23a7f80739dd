/*
 * Builds the parameters for the blog sync ajax request: page, public flag and command, signed
 * through the request's state holder.
 */
package unnamed;

import java.util.HashMap;

public final class BlogSyncRequest extends AjaxRequest {
    public final int pageNumber;
    public final boolean publicFlag;
    public final boolean sendCommand;

    public BlogSyncRequest(int pageNumber, boolean publicFlag, boolean sendCommand) {
        super(1);
        this.publicFlag = publicFlag;
        this.sendCommand = sendCommand;
        this.pageNumber = pageNumber;
    }

    @Override
    public final String getLabel() {
        return "/ajax/radio/syncblog.php";
    }

    @Override
    public final HashMap getAttributes() {
        MultiTypeHolder holder = (MultiTypeHolder) this.state;
        HashMap mapOf = MapUtils.mapOf("act", "2");
        // The mapping is inverted: publicFlag true sends "0" and false sends "1".
        mapOf.put("public_flag", this.publicFlag ? "0" : "1");
        mapOf.put("cmd", this.sendCommand ? "1" : "2");
        mapOf.put("pg", String.valueOf(this.pageNumber));
        if (this.publicFlag) {
            // The device id is added only for public requests.
            mapOf.put("key", holder.getDeviceId());
        }
        // Signing runs last, after every parameter is in the map.
        holder.signParams(mapOf);
        return mapOf;
    }
}
