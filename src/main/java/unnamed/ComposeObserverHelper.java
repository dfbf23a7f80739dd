/*
 * Two composable helpers that work as a pair. observeBoolean replaces the owner argument with the
 * one provided under OwnerLocals.ownerKey, remembers a LoadRequest built from that owner's state,
 * and hands it to observeEffect. observeEffect remembers a TagChip callback and registers it
 * through Effects.disposableEffect. Each tracks argument changes in a two-bits-per-argument mask,
 * skips its body when nothing changed, and stores a restart object so it can be rerun with the
 * same arguments.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class ComposeObserverHelper {
    /**
     * Slots in changed: 2/4 condition, 16/32 key, 128/256 owner, 1024/2048 callback. In each slot
     * the lower value means same and the higher means changed. A zero slot is filled by asking the
     * composer.
     */
    public static final void observeBoolean(final Boolean condition, final Object key, ScopeOwner owner, final Function1 callback, ComposerHandle composer, final int changed) {
        composer.startGroup(696924721);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(condition) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changedInstance(key) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composer.changedInstance(callback) ? 2048 : 1024;
        }
        // 1170 is the all-same pattern with bit 0 clear; only then is the body skipped.
        if (composer.shouldExecute(dirty & 1, (dirty & 1171) != 1170)) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            } else {
                owner = (ScopeOwner) composer.consume(OwnerLocals.ownerKey);
            }
            // Clears the owner slot (896) because the owner was just replaced by the consumed
            // value.
            int dirtyWithoutOwner = dirty & (-897);
            composer.endDefaults();
            boolean invalid = composer.changed(condition) | composer.changed(key) | composer.changed(owner);
            Object remembered = composer.rememberedValue();
            // A LoadRequest is rebuilt only when condition, key or owner changed or nothing is
            // stored yet.
            if (invalid || remembered == ComposerSentinels.EMPTY) {
                remembered = new LoadRequest(owner.getState());
                composer.updateRememberedValue(remembered);
            }
            // Shifting right by 3 moves the callback slot into observeEffect's third slot; e.g. a
            // changed callback, 2048, arrives as 256.
            observeEffect(owner, (LoadRequest) remembered, callback, composer, dirtyWithoutOwner >> 3 & 896);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeOwner restartOwner = owner;
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.update = new RestartLambda(condition, key, restartOwner, callback, changed, 11);
        }
    }

    public static final void observeEffect(ScopeOwner owner, LoadRequest loadRequest, Function1 callback, ComposerHandle composer, int changed) {
        composer.startGroup(228371534);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(owner) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changedInstance(loadRequest) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.changedInstance(callback) ? 256 : 128;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            // (dirty & 896) == 256 means callback was reported changed.
            boolean invalid = composer.changedInstance(loadRequest) | ((dirty & 896) == 256) | composer.changedInstance(owner);
            Object remembered = composer.rememberedValue();
            if (invalid || remembered == ComposerSentinels.EMPTY) {
                remembered = new TagChip(19, owner, loadRequest, callback);
                composer.updateRememberedValue(remembered);
            }
            Effects.disposableEffect(owner, loadRequest, (Function1) remembered, composer);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.update = new ObserverRestart(owner, loadRequest, callback, changed, 0);
        }
    }
}
