/*
 * Routes a four-argument navigation lambda to one of many screen composables, chosen by the
 * variant index fixed at construction. Most variants cast the arguments to a TransitionScope, a
 * NavEntry, a ComposerHandle and an Integer. They derive a flag int with ComposableArgs.unpackInt
 * and pass the NavController, the entry, the composer and the masked flags to the chosen screen.
 * Several variants first require a non-null argument bundle on the entry. They render their screen
 * only when a userId or albumId string is present, and each outcome gets its own composer group.
 * Variant 8 instead builds a remembered TrackerAction and hosts it with ViewModelHost.
 */
package unnamed;

import androidx.navigation.NavController;

import android.os.BaseBundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/**
 * Implements the raw Function4, so invoke receives plain Objects and casts each one per call; an
 * argument of the wrong type fails with ClassCastException at its cast.
 */
public final class ComposeLambdaInvoker implements Function4 {
    // selects which destination this lambda renders
    public final int variant;
    /**
     * The NavController handed unchanged to every screen; in variant 8 it is also the value whose
     * change forces the remembered TrackerAction to be rebuilt.
     */
    public final NavController state;

    /**
     * The controller comes first and the index second. The index is stored without a range check,
     * so any value outside 0 to 28 falls to the default case.
     */
    public ComposeLambdaInvoker(NavController tracker, int i) {
        this.variant = i;
        this.state = tracker;
    }

    /**
     * Emits the selected screen into the composer and returns Unit.INSTANCE; the fourth argument
     * must be a boxed Integer because it is cast before it is unboxed.
     */
    @Override
    public final Object invoke(Object scopeArg, Object entryArg, Object composerArg, Object changedArg) {
        // Set to Unit.INSTANCE only by the bundle-checking variants, after their bundle is found
        // non-null; it is what those variants return.
        Unit unit = null;
        // Cast once for all variants; here it is only passed to unpackInt or null-checked, never
        // used directly for layout.
        TransitionScope scope = (TransitionScope) scopeArg;
        switch (this.variant) {
            case 0: {
                NavEntry entry = (NavEntry) entryArg;
                // The & 0x70 mask keeps bits 4 to 6 of the unpacked int and clears the rest; for
                // example 0x7F becomes 0x70 and 0x25 becomes 0x20. The null fills the screen's
                // third, nullable parameter.
                HomeScreens.HomeScreen(this.state, entry, null, (ComposerHandle) composerArg, ComposableArgs.unpackInt((Integer) changedArg, scope, entry) & 0x70);
                return Unit.INSTANCE;
            }
            case 1: {
                NavEntry entry = (NavEntry) entryArg;
                InfoScreens.InfoScreen(this.state, entry, null, (ComposerHandle) composerArg, ComposableArgs.unpackInt((Integer) changedArg, scope, entry) & 0x70);
                return Unit.INSTANCE;
            }
            case 2: {
                NavEntry entry = (NavEntry) entryArg;
                Sha256Util.ContentScreen(this.state, entry, null, (ComposerHandle) composerArg, ComposableArgs.unpackInt((Integer) changedArg, scope, entry) & 0x70);
                return Unit.INSTANCE;
            }
            case 3: {
                NavEntry entry = (NavEntry) entryArg;
                SnapshotReleaser.SnapshotScreen(this.state, entry, null, (ComposerHandle) composerArg, ComposableArgs.unpackInt((Integer) changedArg, scope, entry) & 0x70);
                return Unit.INSTANCE;
            }
            case 4: {
                NavEntry entry = (NavEntry) entryArg;
                // AppScreen takes no nullable third parameter, so the composer follows the entry
                // directly.
                AppUtils2.AppScreen(this.state, entry, (ComposerHandle) composerArg, ComposableArgs.unpackInt((Integer) changedArg, scope, entry) & 0x70);
                return Unit.INSTANCE;
            }
            case 5: {
                NavEntry entry = (NavEntry) entryArg;
                DefaultEasing.AnimatedScreen(this.state, entry, null, (ComposerHandle) composerArg, ComposableArgs.unpackInt((Integer) changedArg, scope, entry) & 0x70);
                return Unit.INSTANCE;
            }
            case 6: {
                NavEntry entry = (NavEntry) entryArg;
                // Variant 6 uses HomeDetailScreen on the same HomeScreens class that variant 0
                // uses for HomeScreen.
                HomeScreens.HomeDetailScreen(this.state, entry, null, (ComposerHandle) composerArg, ComposableArgs.unpackInt((Integer) changedArg, scope, entry) & 0x70);
                return Unit.INSTANCE;
            }
            case 7: {
                NavEntry entry = (NavEntry) entryArg;
                AvatarScreens.AvatarSettingsScreen(this.state, entry, null, (ComposerHandle) composerArg, ComposableArgs.unpackInt((Integer) changedArg, scope, entry) & 0x70);
                return Unit.INSTANCE;
            }
            case 8: {
                NavEntry entry = (NavEntry) entryArg;
                ComposerHandle composer = (ComposerHandle) composerArg;
                ((Integer) changedArg).getClass();
                // These getClass() calls, together with the one on the Integer above, only throw
                // NullPointerException for null arguments. Unlike the other variants, this one
                // never calls unpackInt.
                scope.getClass();
                entry.getClass();
                // A new TrackerAction built from the controller and 12 is stored only when
                // changed() reports the controller differs or the slot holds the EMPTY sentinel.
                // Otherwise the stored instance is reused, so ViewModelHost gets the same
                // Function0 across calls while the controller is unchanged.
                boolean changed = composer.changed(this.state);
                Object rememberedValue = composer.rememberedValue();
                if (changed || rememberedValue == RememberSentinel.EMPTY) {
                    rememberedValue = new TrackerAction(this.state, 12);
                    composer.updateRememberedValue(rememberedValue);
                }
                // Flags are passed as 0 here rather than derived from changedArg.
                AppUtils.ViewModelHost((Function0) rememberedValue, null, composer, 0);
                return Unit.INSTANCE;
            }
            case 9: {
                NavEntry entry = (NavEntry) entryArg;
                ComposerHandle composer = (ComposerHandle) composerArg;
                // Kept unmasked here; it is masked with 0x70 only at the screen call.
                int flags = ComposableArgs.unpackInt((Integer) changedArg, scope, entry);
                // The entry must carry an argument bundle; without one, Checks.fail is called with
                // the message and no group is started.
                BaseBundle arguments = entry.arguments();
                if (arguments != null) {
                    // Without a userId string the branch opens and closes an empty group and
                    // renders nothing. The two branches use keys one apart, so the composer treats
                    // them as distinct groups when userId appears or disappears.
                    if (arguments.getString("userId") == null) {
                        composer.startGroup(1914545264);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(1914545265);
                        UserScreens.UserScreen(this.state, entry, null, composer, flags & 0x70);
                        composer.endGroup(false);
                    }
                    unit = Unit.INSTANCE;
                } else {
                    Checks.fail("Required value was null.");
                }
                return unit;
            }
            case 10: {
                NavEntry entry = (NavEntry) entryArg;
                ComposerHandle composer = (ComposerHandle) composerArg;
                int flags = ComposableArgs.unpackInt((Integer) changedArg, scope, entry) & 0x70;
                // CatalogScreen takes two nullable parameters, both passed as null.
                CatalogSectionHeader.CatalogScreen(this.state, entry, null, null, composer, flags);
                return Unit.INSTANCE;
            }
            case 11: {
                NavEntry entry = (NavEntry) entryArg;
                ProfileScreens.ProfileScreen(this.state, entry, null, (ComposerHandle) composerArg, ComposableArgs.unpackInt((Integer) changedArg, scope, entry) & 0x70);
                return Unit.INSTANCE;
            }
            case 12: {
                NavEntry entry = (NavEntry) entryArg;
                ListScreens.ListScreen(this.state, entry, null, (ComposerHandle) composerArg, ComposableArgs.unpackInt((Integer) changedArg, scope, entry) & 0x70);
                return Unit.INSTANCE;
            }
            case 13: {
                NavEntry entry = (NavEntry) entryArg;
                DetailScreens.DetailScreen(this.state, entry, null, (ComposerHandle) composerArg, ComposableArgs.unpackInt((Integer) changedArg, scope, entry) & 0x70);
                return Unit.INSTANCE;
            }
            case 14: {
                NavEntry entry = (NavEntry) entryArg;
                MenuScreens.MenuScreen(this.state, entry, null, (ComposerHandle) composerArg, ComposableArgs.unpackInt((Integer) changedArg, scope, entry) & 0x70);
                return Unit.INSTANCE;
            }
            case 15: {
                NavEntry entry = (NavEntry) entryArg;
                EditScreens.EditScreen(this.state, entry, null, (ComposerHandle) composerArg, ComposableArgs.unpackInt((Integer) changedArg, scope, entry) & 0x70);
                return Unit.INSTANCE;
            }
            case 16: {
                NavEntry entry = (NavEntry) entryArg;
                ComposerHandle composer = (ComposerHandle) composerArg;
                int flags = ComposableArgs.unpackInt((Integer) changedArg, scope, entry);
                BaseBundle arguments = entry.arguments();
                if (arguments != null) {
                    // Same userId gate as variant 9, with its own pair of group keys.
                    if (arguments.getString("userId") == null) {
                        composer.startGroup(623954520);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(623954521);
                        // ShowGiftScreen likewise receives two nulls before the composer.
                        GiftScreens.ShowGiftScreen(this.state, entry, null, null, composer, flags & 0x70);
                        composer.endGroup(false);
                    }
                    unit = Unit.INSTANCE;
                } else {
                    Checks.fail("Required value was null.");
                }
                return unit;
            }
            case 17: {
                NavEntry entry = (NavEntry) entryArg;
                ComposerHandle composer = (ComposerHandle) composerArg;
                int flags = ComposableArgs.unpackInt((Integer) changedArg, scope, entry);
                BaseBundle arguments = entry.arguments();
                if (arguments != null) {
                    // Same userId gate again; only a present userId reaches UserContentScreen.
                    if (arguments.getString("userId") == null) {
                        composer.startGroup(409125522);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(409125523);
                        UserContentScreens.UserContentScreen(this.state, entry, null, composer, flags & 0x70);
                        composer.endGroup(false);
                    }
                    unit = Unit.INSTANCE;
                } else {
                    Checks.fail("Required value was null.");
                }
                return unit;
            }
            case 18: {
                NavEntry entry = (NavEntry) entryArg;
                HistoryScreens.HistoryScreen(this.state, entry, null, (ComposerHandle) composerArg, ComposableArgs.unpackInt((Integer) changedArg, scope, entry) & 0x70);
                return Unit.INSTANCE;
            }
            case 19: {
                NavEntry entry = (NavEntry) entryArg;
                MenuScreens.MenuOptionsScreen(this.state, entry, null, (ComposerHandle) composerArg, ComposableArgs.unpackInt((Integer) changedArg, scope, entry) & 0x70);
                return Unit.INSTANCE;
            }
            case 20: {
                NavEntry entry = (NavEntry) entryArg;
                ComposerHandle composer = (ComposerHandle) composerArg;
                int flags = ComposableArgs.unpackInt((Integer) changedArg, scope, entry);
                BaseBundle arguments = entry.arguments();
                if (arguments != null) {
                    // This variant gates on albumId instead of userId.
                    if (arguments.getString("albumId") == null) {
                        composer.startGroup(-20531916);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(-20531915);
                        AlbumScreens.AlbumScreen(this.state, entry, null, composer, flags & 0x70);
                        composer.endGroup(false);
                    }
                    unit = Unit.INSTANCE;
                } else {
                    Checks.fail("Required value was null.");
                }
                return unit;
            }
            case 21: {
                NavEntry entry = (NavEntry) entryArg;
                SearchScreens.SearchScreen(this.state, entry, null, (ComposerHandle) composerArg, ComposableArgs.unpackInt((Integer) changedArg, scope, entry) & 0x70);
                return Unit.INSTANCE;
            }
            case 22: {
                NavEntry entry = (NavEntry) entryArg;
                ComposerHandle composer = (ComposerHandle) composerArg;
                int flags = ComposableArgs.unpackInt((Integer) changedArg, scope, entry);
                BaseBundle arguments = entry.arguments();
                if (arguments != null) {
                    // Same userId gate, leading to UserAppScreen, which, unlike variant 4's
                    // AppScreen, takes a nullable third parameter.
                    if (arguments.getString("userId") == null) {
                        composer.startGroup(-235361503);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(-235361502);
                        AppUtils2.UserAppScreen(this.state, entry, null, composer, flags & 0x70);
                        composer.endGroup(false);
                    }
                    unit = Unit.INSTANCE;
                } else {
                    Checks.fail("Required value was null.");
                }
                return unit;
            }
            case 23: {
                NavEntry entry = (NavEntry) entryArg;
                // UsersScreen is a different method from variant 9's UserScreen and needs no
                // userId.
                UserScreens.UsersScreen(this.state, entry, null, (ComposerHandle) composerArg, ComposableArgs.unpackInt((Integer) changedArg, scope, entry) & 0x70);
                return Unit.INSTANCE;
            }
            case 24: {
                NavEntry entry = (NavEntry) entryArg;
                ViewModelScreens.renderViewModelScreen(this.state, entry, null, (ComposerHandle) composerArg, ComposableArgs.unpackInt((Integer) changedArg, scope, entry) & 0x70);
                return Unit.INSTANCE;
            }
            case 25: {
                NavEntry entry = (NavEntry) entryArg;
                ComposerHandle composer = (ComposerHandle) composerArg;
                int flags = ComposableArgs.unpackInt((Integer) changedArg, scope, entry);
                BaseBundle arguments = entry.arguments();
                if (arguments != null) {
                    // Variants 25 and 26 both render UserProfileScreen with the same arguments;
                    // only their group keys differ.
                    if (arguments.getString("userId") == null) {
                        composer.startGroup(-665020274);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(-665020273);
                        ProfileScreens.UserProfileScreen(this.state, entry, null, composer, flags & 0x70);
                        composer.endGroup(false);
                    }
                    unit = Unit.INSTANCE;
                } else {
                    Checks.fail("Required value was null.");
                }
                return unit;
            }
            case 26: {
                NavEntry entry = (NavEntry) entryArg;
                ComposerHandle composer = (ComposerHandle) composerArg;
                int flags = ComposableArgs.unpackInt((Integer) changedArg, scope, entry);
                BaseBundle arguments = entry.arguments();
                if (arguments != null) {
                    if (arguments.getString("userId") == null) {
                        composer.startGroup(-879849427);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(-879849426);
                        ProfileScreens.UserProfileScreen(this.state, entry, null, composer, flags & 0x70);
                        composer.endGroup(false);
                    }
                    unit = Unit.INSTANCE;
                } else {
                    Checks.fail("Required value was null.");
                }
                return unit;
            }
            case 27: {
                NavEntry entry = (NavEntry) entryArg;
                MessageScreens.MessageScreen(this.state, entry, null, (ComposerHandle) composerArg, ComposableArgs.unpackInt((Integer) changedArg, scope, entry) & 0x70);
                return Unit.INSTANCE;
            }
            case 28: {
                NavEntry entry = (NavEntry) entryArg;
                ComposerHandle composer = (ComposerHandle) composerArg;
                int flags = ComposableArgs.unpackInt((Integer) changedArg, scope, entry);
                BaseBundle arguments = entry.arguments();
                if (arguments != null) {
                    // Variant 28 and the default case both render UserDetailScreen behind the
                    // userId gate, with different group keys.
                    if (arguments.getString("userId") == null) {
                        composer.startGroup(-1094678518);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(-1094678517);
                        UserDetailScreens.UserDetailScreen(this.state, entry, null, composer, flags & 0x70);
                        composer.endGroup(false);
                    }
                    unit = Unit.INSTANCE;
                } else {
                    Checks.fail("Required value was null.");
                }
                return unit;
            }
            // Catches variant 29 and any other index outside 0 to 28, including negatives.
            default: {
                NavEntry entry = (NavEntry) entryArg;
                ComposerHandle composer = (ComposerHandle) composerArg;
                int flags = ComposableArgs.unpackInt((Integer) changedArg, scope, entry);
                BaseBundle arguments = entry.arguments();
                if (arguments != null) {
                    if (arguments.getString("userId") == null) {
                        composer.startGroup(-1309507671);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(-1309507670);
                        UserDetailScreens.UserDetailScreen(this.state, entry, null, composer, flags & 0x70);
                        composer.endGroup(false);
                    }
                    unit = Unit.INSTANCE;
                } else {
                    Checks.fail("Required value was null.");
                }
                return unit;
            }
        }
    }
}
