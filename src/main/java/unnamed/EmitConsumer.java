/*
 * Callback whose behaviour is fixed by mode at construction. Modes 0 to 2 post a BlogCreatedEvent
 * on the repository's event bus, carrying a string or an upload's file URL plus the enabled flag.
 * Any other mode takes an Integer, clamps it at zero and stores it into one of two fields of the
 * UiCounts held in uiState.
 */
package unnamed;

import kotlin.ranges.RangesKt;

public final class EmitConsumer implements Callback3 {
    public final int mode;
    public final BlogRepository state;
    public final boolean enabled;

    public EmitConsumer(boolean z, BlogRepository blogRepository) {
        // Fixing mode 3 sends every value to the default count branch.
        this.mode = 3;
        this.enabled = z;
        this.state = blogRepository;
    }

    @Override // unnamed.Callback3
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                String videoId = (String) obj;
                this.state.eventBus.post(new BlogCreatedEvent(videoId, this.enabled));
                return;
            case 1:
                UploadedResult state = (UploadedResult) obj;
                // A null value passes the cast but fails instanceof, so null posts nothing.
                if (state instanceof UploadedResult) {
                    this.state.eventBus.post(new BlogCreatedEvent(state.fileInfo.url, this.enabled));
                    return;
                }
                return;
            case 2:
                UploadedResult blogState = (UploadedResult) obj;
                if (blogState instanceof UploadedResult) {
                    this.state.eventBus.post(new BlogCreatedEvent(blogState.fileInfo.url, this.enabled));
                    return;
                }
                return;
            default:
                Integer count = (Integer) obj;
                if (this.enabled) {
                    // With enabled set, copy$default mask 509 leaves only bit 1 clear, so only the
                    // second UiCounts field takes the new count and every other field is copied
                    // from the current value.
                    UiStateHolder uiStateHolder = this.state.uiState;
                    // Negative counts clamp to zero: -3 stores 0, while 5 stores 5.
                    int max = RangesKt.coerceAtLeast(count.intValue(), 0);
                    Object value;
                    // retry until the updated copy is stored atomically
                    do {
                        value = uiStateHolder.counts.getValue();
                    } while (!uiStateHolder.counts.compareAndSet(value,
                            UiCounts.copy$default((UiCounts) value, 0, max, 0, 0, 0, 0, 0, 0, 0, 509)));
                    return;
                } else {
                    // Without enabled, mask 507 leaves only bit 2 clear, so the third field is
                    // replaced instead.
                    UiStateHolder uiStateHolder2 = this.state.uiState;
                    int max2 = RangesKt.coerceAtLeast(count.intValue(), 0);
                    Object value;
                    do {
                        value = uiStateHolder2.counts.getValue();
                    } while (!uiStateHolder2.counts.compareAndSet(value,
                            UiCounts.copy$default((UiCounts) value, 0, 0, max2, 0, 0, 0, 0, 0, 0, 507)));
                    return;
                }
        }
    }

    public EmitConsumer(BlogRepository state, boolean enabled, int mode) {
        this.mode = mode;
        this.state = state;
        this.enabled = enabled;
    }
}
