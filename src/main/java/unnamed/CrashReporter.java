/*
 * When reporting is switched on, keeps the object in a weakly keyed set and, if the reporting gate
 * allows, logs the throwable and submits a report.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class CrashReporter {
    public static final Set reportedObjects = Collections.newSetFromMap(new WeakHashMap<>());
    public static boolean enabled;

    public static final void handle(Object obj, Throwable th) {
        obj.getClass();
        if (enabled) {
            reportedObjects.add(obj);
            AppContextProvider provider = AppContextProvider.INSTANCE;
            if (ReportingGate.isEnabled()) {
                Logger3.record(th);
                ComposeUiHelpers.createThrowableReport(th, ReportType.FensaTix).submit();
            }
        }
    }
}
