/*
 * A composable lambda body with three shapes, selected by the constructor used: a colour provider
 * around child content, a padded icon, or top bar controls. Each shape forwards the stored long
 * value and the composer received as the first argument.
 */
package unnamed;

import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableContent implements Function2 {
    public final int classId;
    public final long value;
    public final Object content;

    /**
     * Sets classId 2, which falls into the default branch; n is ignored.
     */
    public ComposableContent(final long value, final Function2 content, final int n) {
        this.classId = 2;
        this.value = value;
        this.content = content;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (classId) {
            default: {
                final Function2 function2 = (Function2)content;
                final ComposerImpl composer = (ComposerImpl)o;
                ((Integer)o2).getClass();
                ViewUtils.provideColor(value, function2, composer, LabelComposable.updateFlags(1));
                return Unit.INSTANCE;
            }
            case 1: {
                final ImageVector imageVector = (ImageVector)content;
                final ComposerImpl composer2 = (ComposerImpl)o;
                final int n = (Integer)o2;
                final String radio_V2_OPEN_PICK = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
                // The icon, padded 12 and sized 24 with value, is drawn only when composer2.V
                // returns true for bit 0 of n and for whether the low two bits of n differ from 2;
                // otherwise composer2.Y() is called.
                if (composer2.V(n & 0x1, (n & 0x3) != 0x2)) {
                    IconComposable.icon(imageVector, null, Size2.size(Padding.padding(Fill.EMPTY, 12.0f), 24.0f), this.value, composer2, 432, 0);
                }
                else {
                    composer2.Y();
                }
                return Unit.INSTANCE;
            }
            case 0: {
                final TopBarState topBarState = (TopBarState)content;
                final ComposerImpl composer3 = (ComposerImpl)o;
                ((Integer)o2).getClass();
                TopBarControls.draw(topBarState, value, composer3, LabelComposable.updateFlags(1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * n is ignored here as well; this constructor selects branch 0.
     */
    public ComposableContent(final TopBarState content, final long value, final int n) {
        this.classId = 0;
        this.content = content;
        this.value = value;
    }

    public ComposableContent(final ImageVector content, final long value) {
        this.classId = 1;
        this.content = content;
        this.value = value;
    }
}
