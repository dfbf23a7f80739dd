/*
 * Supplies a value read from the PlaybackManager at each invoke, not captured at construction:
 * kind 0 returns sessionId, and any other kind returns history.b.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ProviderValueGetter implements Function0 {
    public final int kind;
    public final PlaybackManager owner;

    public ProviderValueGetter(PlaybackManager playbackManager, int kind) {
        this.kind = kind;
        this.owner = playbackManager;
    }

    @Override
    public final Object invoke() {
        PlaybackManager owner = this.owner;
        switch (kind) {
            case 0:
                return owner.sessionId;
            default:
                return owner.history.b;
        }
    }
}
