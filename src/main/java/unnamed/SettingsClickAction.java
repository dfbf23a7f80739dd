/*
 * Runs the action for one settings entry each time the click callback fires, and the index fixed
 * at construction picks the branch in invoke. Most branches first ask ActionGuard whether the item
 * allows the action. If it does, they report a fixed event name through Reporter, using the
 * tracker field of the stored AdTracker. A few branches call logLogin instead, and one resets the
 * tracker before it reports. All three fields are set once in the constructor and read on every
 * call, so one instance always runs the same branch.
 */
package unnamed;

import androidx.navigation.NavBackStackEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final public class SettingsClickAction implements Function0 {
    /**
     * Selects the branch in invoke. Values 0 to 28 each have their own case, and any other value,
     * negatives included, falls to the default branch that reports "faq".
     */
    public final int index;
    public final NavBackStackEntry item;
    public final app.state.UserNavigator screen;

    /**
     * Argument order differs from field order: the tracker comes first, then the item, then the
     * branch index.
     */
    public SettingsClickAction(app.state.UserNavigator adTracker, NavBackStackEntry settingItem, int i) {
        this.index = i;
        this.screen = adTracker;
        this.item = settingItem;
    }

    @Override
    public final Object invoke() {
        // Copies the fields into locals so that every branch reads the same three values.
        int i = this.index;
        NavBackStackEntry item = this.item;
        app.state.UserNavigator adTracker = this.screen;
        switch (i) {
            // Indexes 0, 1 and 21 share this path. They call logLogin with the item and skip the
            // ActionGuard check, so no event name is reported for them.
            case 0:
                adTracker.logLogin(item);
                break;
            case 1:
                adTracker.logLogin(item);
                break;
            case 2:
                // The event is reported only when the guard returns true; a false result means the
                // click does nothing in this branch.
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "chatSettings");
                }
                break;
            case 3:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "privacySettings");
                }
                break;
            case 4:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "friendsPushSettings");
                }
                break;
            case 5:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "userSearch");
                }
                break;
            case 6:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "groupRequest");
                }
                break;
            case 7:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "groupCreate");
                }
                break;
            // Index 8 calls reset unconditionally, before the guard is consulted and whatever it
            // returns, and only then may it report editLocation.
            case 8:
                adTracker.reset();
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "editLocation");
                }
                break;
            case 9:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "fileManager");
                }
                break;
            case 10:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "resetPassword");
                }
                break;
            case 11:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "groupFind");
                }
                break;
            case 12:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "memberStatus");
                }
                break;
            // Index 13 reports the same chatSettings name as index 2, so the two entries cannot be
            // told apart by event name. The same holds for 14 and 3, 19 and 9, and 22 and 11.
            case 13:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "chatSettings");
                }
                break;
            case 14:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "privacySettings");
                }
                break;
            case 15:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "deleteAccount");
                }
                break;
            case 16:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "blacklist");
                }
                break;
            case 17:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "generalSettings");
                }
                break;
            case 18:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "memberCenter");
                }
                break;
            case 19:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "fileManager");
                }
                break;
            case 20:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "systemHelp");
                }
                break;
            case 21:
                adTracker.logLogin(item);
                break;
            case 22:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "groupFind");
                }
                break;
            case 23:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "aboutThisApp");
                }
                break;
            case 24:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "systemMessages");
                }
                break;
            case 25:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "suggestions");
                }
                break;
            case 26:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "termsOfService");
                }
                break;
            case 27:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "privacyPolicy");
                }
                break;
            case 28:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "appRegulation");
                }
                break;
            // Any index outside 0 to 28 lands here; for example, 29 and -1 both report faq when
            // the guard allows it.
            default:
                if (ActionGuard.isAllowed(item)) {
                    Reporter.reportEvent(adTracker.tracker, "faq");
                }
                break;
        }
        // Returns Unit.INSTANCE whichever branch ran, because Function0 must return a value.
        // Callers get no sign of whether anything was reported.
        return Unit.INSTANCE;
    }
}
