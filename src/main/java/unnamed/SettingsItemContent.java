/*
 * Draws one of three settings sections, chosen by the variant. Each section has a title string
 * resource, a click action kept across recompositions, and nested SettingsContent built from the
 * ad tracker and user. Variant 0 shows the general settings, 1 the member-center settings and any
 * other value the help section. The three branches differ only in the string, the TrackerAction
 * code, the SettingsContent variant and the key passed to SettingsToggle.composable.
 */
package unnamed;

import androidx.navigation.NavBackStackEntry;

import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import androidx.compose.runtime.Composer;

public final class SettingsItemContent implements Function4 {
    public final int variant;
    public final AdTracker adTracker;
    public final NavController tracker;

    /**
     * The variant is fixed at construction. Any value other than 0 or 1 selects the help section.
     */
    public SettingsItemContent(NavController tracker, AdTracker adTracker, int i) {
        this.variant = i;
        this.tracker = tracker;
        this.adTracker = adTracker;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i = this.variant;
        TextInputClassifier textInputClassifier = Empty.value;
        AdTracker adTracker = this.adTracker;
        NavController tracker = this.tracker;
        ThemeHolder themeHolder = (ThemeHolder) obj;
        NavBackStackEntry user = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        ((Integer) obj4).getClass();
        themeHolder.getClass();
        user.getClass();
        switch (i) {
            case 0:
                boolean changed = composer.changed(tracker);
                Object rememberedValue = composer.rememberedValue();
                // The remembered action is rebuilt only when the composer reports that tracker has
                // changed or when the stored slot is Empty.value. Otherwise the earlier
                // TrackerAction is reused.
                if (changed || rememberedValue == textInputClassifier) {
                    // Variant 0 passes code 27 to TrackerAction, variant 1 passes 28 and the
                    // default branch passes 29.
                    rememberedValue = new TrackerAction(tracker, 27);
                    composer.updateRememberedValue(rememberedValue);
                }
                // The nested content uses SettingsContent variant 1 here, 2 in the member-center
                // branch and 3 in the help branch.
                ModifierTags.show(com.valsania.englishradio.R.string.text_generalsetting, (Function0) rememberedValue, SettingsToggle.composable(-524798479, new SettingsContent(adTracker, user, 1), composer), composer, 384);
                return Unit.INSTANCE;
            case 1:
                boolean changed2 = composer.changed(tracker);
                Object rememberedValue2 = composer.rememberedValue();
                if (changed2 || rememberedValue2 == textInputClassifier) {
                    rememberedValue2 = new TrackerAction(tracker, 28);
                    composer.updateRememberedValue(rememberedValue2);
                }
                ModifierTags.show(com.valsania.englishradio.R.string.title_activity_member_center_setting, (Function0) rememberedValue2, SettingsToggle.composable(1964665522, new SettingsContent(adTracker, user, 2), composer), composer, 384);
                return Unit.INSTANCE;
            default:
                boolean changed3 = composer.changed(tracker);
                Object rememberedValue3 = composer.rememberedValue();
                if (changed3 || rememberedValue3 == textInputClassifier) {
                    rememberedValue3 = new TrackerAction(tracker, 29);
                    composer.updateRememberedValue(rememberedValue3);
                }
                ModifierTags.show(com.valsania.englishradio.R.string.text_system_help, (Function0) rememberedValue3, SettingsToggle.composable(159162227, new SettingsContent(adTracker, user, 3), composer), composer, 384);
                return Unit.INSTANCE;
        }
    }
}
