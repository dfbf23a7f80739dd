/*
 * One class serves many call sites: invoke switches on id, casts the argument to the type that
 * case expects, writes it into state and returns Unit.INSTANCE. A few ids ignore or filter the
 * argument.
 */
package unnamed;

import android.text.Html;

import com.valsania.englishradio.views.tabviews.radio.ForYouEpisode;
import com.valsania.englishradio.views.tabviews.radio.ForYouPick;
import com.valsania.englishradio.views.tabviews.radio.RadioDiscoveryScreenKt;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import androidx.compose.runtime.MutableState;

/**
 * Callback that stores the value it receives into a state holder.
 * {@code id} selects how the received value is turned into the stored one.
 */
public final class StateSetter implements Function1 {
    public final int id;
    public final MutableState state;

    public StateSetter(MutableState state, int id) {
        this.id = id;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o) {
        int id = this.id;
        MutableState state = this.state;
        switch (id) {
            case 0:
                // An argument of the wrong type for the id fails with ClassCastException before
                // state changes.
                state.setValue((LayoutCoords) o);
                return Unit.INSTANCE;
            case 1:
                state.setValue((String) o);
                return Unit.INSTANCE;
            case 2:
                state.setValue((LayoutCoords) o);
                return Unit.INSTANCE;
            case 3:
                {
                    ValuePair pair = (ValuePair) o;
                    // Stores second when useSecond is set, otherwise first.
                    state.setValue(pair.useSecond ? pair.second : pair.first);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    List list = (List) o;
                    // Only this case tolerates a null state; the list is then dropped.
                    if (state != null) {
                        state.setValue(list);
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                state.setValue((Integer) o);
                return Unit.INSTANCE;
            case 6:
                state.setValue((String) o);
                return Unit.INSTANCE;
            case 7:
                state.setValue((Integer) o);
                return Unit.INSTANCE;
            case 8:
                state.setValue((String) o);
                return Unit.INSTANCE;
            case 9:
                state.setValue((String) o);
                return Unit.INSTANCE;
            case 10:
                state.setValue((Boolean) o);
                return Unit.INSTANCE;
            case 11:
                {
                    DpValue dp = (DpValue) o;
                    float value = dp.value;
                    state.setValue(dp);
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    ForYouEpisode episode = (ForYouEpisode) o;
                    // A null episode, a null description or a blank one all store null. "
                    // <b>Hi</b> " stores "Hi".
                    String text = null;
                    if (episode != null) {
                        String html = episode.getDescription();
                        if (html != null) {
                            if (StringsKt.isBlank(html)) {
                                html = null;
                            }
                            if (html != null) {
                                // strip the HTML markup and surrounding whitespace
                                text = StringsKt.trim(Html.fromHtml(html, 63).toString()).toString();
                            }
                        }
                    }
                    state.setValue(text);
                    return Unit.INSTANCE;
                }
            case 13:
                state.setValue((String) o);
                return Unit.INSTANCE;
            case 14:
                {
                    TextInputValue input = (TextInputValue) o;
                    // Text longer than 255 characters is ignored and the old value is kept; 255 is
                    // accepted, 256 is not.
                    if (input.content.text.length() <= 255) {
                        state.setValue(input);
                    }
                    return Unit.INSTANCE;
                }
            case 15:
                state.setValue((String) o);
                return Unit.INSTANCE;
            case 16:
                {
                    // toggle the membership of the received key
                    String key = (String) o;
                    // Builds a new set instead of changing the old one. With {"a"}, "a" gives {}
                    // and "b" gives {"a","b"}.
                    state.setValue(((Set) state.getValue()).contains(key) ? SetsKt.minus((Set) state.getValue(), key)
                            : SetsKt.plus((Set) state.getValue(), key));
                    return Unit.INSTANCE;
                }
            case 17:
                state.setValue((String) o);
                return Unit.INSTANCE;
            case 18:
                state.setValue((String) o);
                return Unit.INSTANCE;
            case 19:
                state.setValue((String) o);
                return Unit.INSTANCE;
            case 20:
                state.setValue((String) o);
                return Unit.INSTANCE;
            case 21:
                state.setValue((String) o);
                return Unit.INSTANCE;
            case 22:
                state.setValue((OptionItem) o);
                return Unit.INSTANCE;
            case 23:
                // The argument is ignored; the state becomes true.
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 24:
                state.setValue((LayoutCoords) o);
                return Unit.INSTANCE;
            case 25:
                {
                    Boolean flag = (Boolean) o;
                    int defaultValue = RadioDiscoveryScreenKt.DEFAULT_VALUE;
                    state.setValue(flag);
                    return Unit.INSTANCE;
                }
            case 26:
                state.setValue((Float) o);
                return Unit.INSTANCE;
            case 27:
                // The argument is ignored; the current number goes up by one, e.g. 4 becomes 5.
                state.setValue(((Number) state.getValue()).intValue() + 1);
                return Unit.INSTANCE;
            case 28:
                {
                    LayoutCoords coords = (LayoutCoords) o;
                    String openPick = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
                    // centre of the node, packed as two float bit patterns
                    float halfWidth = (int) (coords.getPackedSize() >> 32) / 2.0F;
                    float halfHeight = (int) (coords.getPackedSize() & 0xffffffffL) / 2.0F;
                    long center = coords.toRootOffset((long) Float.floatToRawIntBits(halfWidth) << 32 | Float.floatToRawIntBits(halfHeight) & 0xffffffffL);
                    // skip an unspecified offset
                    if ((0x7fffffff7fffffffL & center) != 9205357640488583168L) {
                        state.setValue(new PackedOffset(center));
                    }
                    return Unit.INSTANCE;
                }
            // Any id above 28 treats the argument as a ForYouPick.
            default:
                {
                    ForYouPick pick = (ForYouPick) o;
                    String openPick = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
                    state.setValue(pick);
                    return Unit.INSTANCE;
                }
        }
    }
}
