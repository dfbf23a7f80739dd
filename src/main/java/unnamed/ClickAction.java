/*
 * A menu item click listener with two behaviors chosen by mode. Mode 0 invokes a reflected click
 * action with stored argument values. Any other mode launches the intent from a TextClassification
 * through a PendingIntent. Any throwable, including checked ones from reflection or sending,
 * leaves onMenuItemClick unchanged.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.textclassifier.TextClassification;

public final class ClickAction implements MenuItem.OnMenuItemClickListener {
    public final int mode;
    /**
     * Read according to mode: ReflectedAction and ActionArgs for mode 0, and Context and
     * TextClassification for every other mode. Each branch casts without checking.
     */
    public final Object action;
    public final Object actionArgs;

    public ClickAction(int mode, Object action, Object actionArgs) {
        this.mode = mode;
        this.action = action;
        this.actionArgs = actionArgs;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        try {
            int mode = this.mode;
            Object args = this.actionArgs;
            Object target = this.action;
            switch (mode) {
                case 0: {
                    ReflectedAction reflectedAction = (ReflectedAction) target;
                    ActionArgs actionArgs = (ActionArgs) args;
                    reflectedAction.onClick.invoke(actionArgs.values);
                    return true;
                }
                default: {
                    Context context = (Context) target;
                    TextClassification textClassification = (TextClassification) args;
                    String text = textClassification.getText();
                    // The request code is the text's hashCode, or 0 when the text is null, so the
                    // PendingIntent is keyed by the classified text.
                    PendingIntent activity = PendingIntent.getActivity(context, text != null ? text.hashCode() : 0, textClassification.getIntent(), 201326592);
                    // From API 34 the send passes options that allow a background activity start,
                    // and a cancelled intent is only logged. Below 34 a CanceledException reaches
                    // the outer catch and is rethrown.
                    if (Build.VERSION.SDK_INT >= 34) {
                        try {
                            activity.send(PendingIntentOptions.allowBackgroundActivityStart(ActivityOptions.makeBasic()).toBundle());
                        } catch (PendingIntent.CanceledException e) {
                            Log.e("TextClassification", "error sending pendingIntent: " + activity + " error: " + e);
                        }
                    } else {
                        activity.send();
                    }
                    return true;
                }
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
