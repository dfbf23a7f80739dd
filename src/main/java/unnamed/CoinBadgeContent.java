/*
 * A Compose content lambda that draws one of four badge or button contents for a count, chosen by
 * variant and styled by selected. invoke receives a scope, a composer and an integer mask. Each
 * branch draws only when composer.V, given bits of that mask, returns true, and otherwise calls
 * Y() without drawing. Variants 0 and 1 show an icon followed by the count, variant 2 a two-line
 * coin label, and any other value either a send label or a spinner.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.material3.ColorScheme;
import androidx.compose.ui.Modifier;

public final class CoinBadgeContent implements Function3 {

    /**
     * 0 and 1 draw icon badges, 2 draws the coin label, and any other value draws the send
     * content.
     */
    public final int variant;
    public final boolean selected;
    public final int count;

    /**
     * Always uses variant 2, the coin label.
     */
    public CoinBadgeContent(int count, boolean selected) {
        this.variant = 2;
        this.count = count;
        this.selected = selected;
    }

    /**
     * Argument order is count, variant, selected, which differs from the two-argument constructor.
     */
    public CoinBadgeContent(int i, int i2, boolean z) {
        this.variant = i2;
        this.selected = z;
        this.count = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier fill = Fill.EMPTY;
        int i = this.count;
        switch (this.variant) {
            case 0:
                ContentScope contentScope = (ContentScope) obj;
                Composer composer = (Composer) obj2;
                int iIntValue = ((Integer) obj3).intValue();
                contentScope.getClass();
                // Selected changes both the icon and its tint (field w instead of s). The count is
                // always drawn in field s with the theme label style.
                if (ComposerNames.V(composer, iIntValue & 1, (iIntValue & 0x11) != 16)) {
                    boolean z = this.selected;
                    rw3 imageVectorN = z ? SpacerBlock.selectedIcon() : TopBarControls.defaultIcon();
                    long j;
                    if (z) {
                        composer.startReplaceGroup(-1973536950);
                        j = ((ColorScheme) composer.consume(ContentColorProvider.LOCAL)).w;
                    } else {
                        composer.startReplaceGroup(-1973535755);
                        j = ((ColorScheme) composer.consume(ContentColorProvider.LOCAL)).s;
                    }
                    composer.endReplaceGroup();
                    ProgressIndicator.drawVector(imageVectorN, null, Size2.size(fill, Dimens.iconSize), j, composer, 48, 0);
                    ResourceIcons.draw(i, ((ColorScheme) composer.consume(ContentColorProvider.LOCAL)).s, ((AppTheme) composer.consume(ThemeLocal.LOCAL)).labelStyle, null, composer, 0, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                ContentScope contentScope2 = (ContentScope) obj;
                Composer composer2 = (Composer) obj2;
                int iIntValue2 = ((Integer) obj3).intValue();
                contentScope2.getClass();
                // Always draws the gift drawable; selected changes only its tint, from field f to
                // field s.
                if (ComposerNames.V(composer2, iIntValue2 & 1, (iIntValue2 & 0x11) != 16)) {
                    boolean z2 = this.selected;
                    long j2;
                    if (z2) {
                        composer2.startReplaceGroup(451277200);
                        j2 = ((ColorScheme) composer2.consume(ContentColorProvider.LOCAL)).s;
                        composer2.endReplaceGroup();
                    } else {
                        composer2.startReplaceGroup(451364279);
                        j2 = ((ColorScheme) composer2.consume(ContentColorProvider.LOCAL)).f;
                        composer2.endReplaceGroup();
                    }
                    ColorScheme defaultScheme = ThemeColors.defaultScheme;
                    composer2.startReplaceGroup(451565965);
                    ProgressIndicator.drawPainter(Painters.fromResource(com.valsania.englishradio.R.drawable.ic_social_gift, 0, composer2), null, Size2.size(fill, Dimens.iconSize), j2, composer2, 56, 0);
                    composer2.endReplaceGroup();
                    ResourceIcons.draw(i, ((ColorScheme) composer2.consume(ContentColorProvider.LOCAL)).s, ((AppTheme) composer2.consume(ThemeLocal.LOCAL)).labelStyle, null, composer2, 0, 8);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                ContentScope contentScope3 = (ContentScope) obj;
                Composer composer3 = (Composer) obj2;
                int iIntValue3 = ((Integer) obj3).intValue();
                contentScope3.getClass();
                if (ComposerNames.V(composer3, iIntValue3 & 1, (iIntValue3 & 0x11) != 16)) {
                    // The count goes on the first line and a singular or plural word on the
                    // second. E.g. 1 gives 1 then coin, while 0 or 5 give coins.
                    String str = i + "\n" + (i == 1 ? "coin" : "coins");
                    boolean z3 = this.selected;
                    long j3;
                    if (z3) {
                        composer3.startReplaceGroup(-2090865791);
                        j3 = ((ColorScheme) composer3.consume(ContentColorProvider.LOCAL)).a;
                        composer3.endReplaceGroup();
                    } else {
                        composer3.startReplaceGroup(-2090771489);
                        j3 = ((ColorScheme) composer3.consume(ContentColorProvider.LOCAL)).q;
                        composer3.endReplaceGroup();
                    }
                    // Selected uses the emphasized style and field a as the color; otherwise it
                    // uses the regular style and field q.
                    TextBlock.text(str, null, j3, 0L, z3 ? TextStyleDefaults.emphasized : TextStyleDefaults.regular, null, 0L, new AlignValue(3), 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 261050);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                ContentScope contentScope4 = (ContentScope) obj;
                Composer composer4 = (Composer) obj2;
                int iIntValue4 = ((Integer) obj3).intValue();
                contentScope4.getClass();
                if (ComposerNames.V(composer4, iIntValue4 & 1, (iIntValue4 & 0x11) != 16)) {
                    boolean z4 = this.selected;
                    // While selected, an 18-size spinner replaces the label. Otherwise the
                    // text_send string is followed by the count in parentheses, e.g. count 3
                    // appends (3).
                    if (z4) {
                        composer4.startReplaceGroup(-1857689068);
                        LoadingSpinner.show(Size2.size(fill, 18.0f), 0L, 2.0f, 0L, 0, 0.0f, composer4, 390, 58);
                        composer4.endReplaceGroup();
                    } else {
                        composer4.startReplaceGroup(-1857518568);
                        TextBlock.text(RuntimeUtil.getStringResource(com.valsania.englishradio.R.string.text_send, composer4) + " (" + i + ")", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 262142);
                        composer4.endReplaceGroup();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
