/*
 * A minified holder of composables. RenderSettingsPanel is the chat's options sheet (two flags,
 * blocked and muted, and six actions: toggle blocked, toggle muted, report, chat settings, app
 * settings, dismiss), which the build has as chatwidgets.ChatOptionsSheet; it hands on to it.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import chatwidgets.ChatOptionsSheetKt;
import kotlin.jvm.functions.Function0;

public final class AppUtils2 {
    private AppUtils2() {
    }

    /** chatwidgets.ChatOptionsSheet. */
    public static void RenderSettingsPanel(boolean blocked, boolean muted, Function0 onToggleBlocked,
            Function0 onToggleMuted, Function0 onReport, Function0 onChatSettings, Function0 onAppSettings,
            Function0 onDismiss, Composer composer, int changed) {
        ChatOptionsSheetKt.ChatOptionsSheet(blocked, muted, onToggleBlocked, onToggleMuted, onReport,
                onChatSettings, onAppSettings, onDismiss, composer, changed);
    }
}
