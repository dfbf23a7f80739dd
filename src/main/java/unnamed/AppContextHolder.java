/*
 * Keeps the application-level context taken from the Application, along with a ContextDelegate,
 * for code that needs both.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public final class AppContextHolder {
    public final Context appContext;
    public final ContextDelegate delegate;

    public AppContextHolder(Application application, ContextDelegate delegate) {
        this.delegate = delegate;
        // Holding getApplicationContext rather than the Application parameter itself means the
        // holder keeps only the process-wide context.
        this.appContext = application.getApplicationContext();
    }
}
