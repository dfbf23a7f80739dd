/*
 * A single Function1 whose kind, fixed at construction, picks one of four mappings that combine
 * the argument with the stored value. They build a key string for an entry, offset an index, emit
 * consecutive numbers into a playlist after binding the active session, or test whether a node's
 * pick id parses to value.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;

import com.valsania.englishradio.views.tabviews.radio.RadioBrowseNode;
import com.valsania.englishradio.views.tabviews.radio.RadioV2Entry;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/** Radio list functions, chosen by kind and applied with a fixed number. */
public final class RadioItemMapper implements Function1 {
    public final int kind;
    public final int value;

    @Override
    public final Object invoke(Object obj) {
        // E.g. with value 7, kind 0 gives "7:" plus the source key, and kind 1 maps index 10 to 3.
        switch (kind) {
            case 0: {
                RadioV2Entry entry = (RadioV2Entry) obj;
                return this.value + ":" + entry.getSourceKey();
            }
            case 1: {
                ItemPosition info = (ItemPosition) obj;
                return info.index - this.value;
            }
            case 2: {
                RadioPlaylist emitter = (RadioPlaylist) obj;
                SessionToken token = ContextHolder.getActive();
                Function1 handler = token != null ? token.getListener() : null;
                ContextHolder.bindSession(token, ContextHolder.resolveId(token), handler);
                int count = emitter.count;
                // A count of -1 falls back to two emissions, so value 5 emits 5 and then 6.
                if (count == -1) {
                    count = 2;
                }
                for (int i = 0; i < count; i++) {
                    emitter.emit(this.value + i);
                }
                return Unit.INSTANCE;
            }
            // Any kind other than 0 to 2 lands here, and a missing or non-numeric pick id yields
            // false.
            default: {
                RadioBrowseNode node = (RadioBrowseNode) obj;
                String pickKey = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
                String pickId = node.getPickId();
                boolean z = false;
                if (pickId != null) {
                    Integer intOrNull = StringsKt.toIntOrNull(pickId);
                    if (intOrNull != null && intOrNull.intValue() == this.value) {
                        z = true;
                    }
                }
                return Boolean.valueOf(z);
            }
        }
    }

    /**
     * Always selects kind 2, the playlist emission.
     */
    public RadioItemMapper(LazyListState row, int value) {
        this.kind = 2;
        this.value = value;
    }

    public RadioItemMapper(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }
}
