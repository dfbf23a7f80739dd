/*
 * Starts one account call when subscribed, chosen by classId: 0 sends a CONTACT_GET log, 1 sends a
 * USER_KEEP_ALIVE report, and any other id sends a REQUEST_REJECT log. Each call has empty
 * parameters and a forwarder or callback that passes the outcome to the emitter.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class AccountRequest implements EmitterSource {
    public final int classId;
    public final UserAccountService service;

    public AccountRequest(UserAccountService service, int classId) {
        this.classId = classId;
        this.service = service;
    }

    @Override
    public final void subscribe(Emitter emitter) {
        // Each branch reaches the emitter only through the forwarder or callback it passes;
        // nothing here emits directly.
        switch (classId) {
            case 0:
                {
                    Map map = MapsKt.emptyMap();
                    ResultForwarder forwarder = new ResultForwarder(emitter, 4);
                    FlowSource source = new FlowSource(23);
                    service.sendLog(LogType.CONTACT_GET, map, forwarder, source);
                    return;
                }
            case 1:
                {
                    HashMap map = new HashMap<>();
                    ServiceCallback callback = new ServiceCallback(service, emitter, 1);
                    service.sendReport(ReportType.USER_KEEP_ALIVE, map, callback);
                    return;
                }
            default:
                {
                    Map map = MapsKt.emptyMap();
                    ResultForwarder forwarder = new ResultForwarder(emitter, 1);
                    FlowSource source = new FlowSource(20);
                    service.sendLog(LogType.REQUEST_REJECT, map, forwarder, source);
                    return;
                }
        }
    }
}
