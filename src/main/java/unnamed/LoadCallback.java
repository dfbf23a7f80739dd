/*
 * Callbacks for the outcomes of a load task: cancelled, completed, finished with a data type, or
 * failed. onLoadError receives the error count and returns the retry action to take.
 */
package unnamed;

import java.io.IOException;

public interface LoadCallback {

    void onLoadCanceled(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, boolean released);

    void onLoadCompleted(LoadTask task, long elapsedRealtimeMs, long loadDurationMs);

    void onLoadFinished(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, int dataType);

    LoadRetryAction onLoadError(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);
}
