/*
 * Holds spacing, size and text-size constants for the blog list screen as static fields, with
 * getters on the INSTANCE singleton for most of them. Dp values are floats made with DpKt.getDp,
 * and sp values are longs made with TextUnitKt.getSp. Static fields are set in the order they
 * appear, which matters for totalWidth because it is derived from two fields declared above it.
 */
package app.blog.ui;

import androidx.compose.ui.unit.DpKt;
import androidx.compose.ui.unit.TextUnitKt;

public final class Dimens {
    public static final Dimens INSTANCE = new Dimens();
    /**
     * Several spacing and padding values share 10 dp: smallSpacing, mediumSpacing, gapWidth,
     * innerPadding and outerPadding. Changing one of them does not change the others.
     */
    public static final float smallSpacing = DpKt.getDp((float) 10);
    public static final float tinySpacing = DpKt.getDp((float) 8);
    public static final float mediumSpacing = DpKt.getDp((float) 10);
    public static final float largeSpacing = DpKt.getDp((float) 32);
    public static final float gapWidth = DpKt.getDp((float) 10);
    /**
     * Derived as largeSpacing + gapWidth = 32 + 10 = 42 dp. It must stay below both of them,
     * because static fields initialise in textual order and moving it earlier would read zeros and
     * give 0 dp.
     */
    public static final float totalWidth = DpKt.getDp(largeSpacing + gapWidth);
    public static final float wideSpacing = DpKt.getDp((float) 38);
    public static final float hairlineWidth = DpKt.getDp((float) 3);
    public static final float iconGap = DpKt.getDp((float) 8);
    public static final float innerPadding = DpKt.getDp((float) 10);
    public static final float outerPadding = DpKt.getDp((float) 10);
    public static final float sectionSpacing = DpKt.getDp((float) 16);
    /**
     * Widths for thumbnails, cards and panels are fixed at 120, 260 and 312 dp, with no scaling
     * for screen size.
     */
    public static final float thumbnailWidth = DpKt.getDp((float) 120);
    public static final float cardWidth = DpKt.getDp((float) 260);
    public static final float panelWidth = DpKt.getDp((float) 312);
    public static final float dotSize = DpKt.getDp((float) 6);
    /**
     * dotSize and borderWidth are both 6 dp but are kept apart, so either can change alone.
     */
    public static final float borderWidth = DpKt.getDp((float) 6);
    public static final float chipPadding = DpKt.getDp((float) 8);
    public static final float titleSize = DpKt.getDp((float) 18);
    public static final float headerHeight = DpKt.getDp((float) 22);
    public static final float captionGap = DpKt.getDp((float) 8);
    public static final float avatarSize = DpKt.getDp((float) 32);
    public static final float buttonHeight = DpKt.getDp((float) 34);
    public static final float rowHeight = DpKt.getDp((float) 44);
    /**
     * Text sizes are TextUnit values packed into a long, which is why they are long and not float:
     * 16, 15 and 13 sp.
     */
    public static final long bodyTextSize = TextUnitKt.getSp(16);
    public static final long captionTextSize = TextUnitKt.getSp(15);
    public static final long labelTextSize = TextUnitKt.getSp(13);

    /**
     * Each getter returns the static field directly, so values read through INSTANCE and through
     * the static field are always identical.
     */
    public final float getAvatarSize() {
        return avatarSize;
    }

    public final float getBorderWidth() {
        return borderWidth;
    }

    public final long getBodyTextSize() {
        return bodyTextSize;
    }

    public final float getCardWidth() {
        return cardWidth;
    }

    public final float getCaptionGap() {
        return captionGap;
    }

    public final long getCaptionTextSize() {
        return captionTextSize;
    }

    public final float getChipPadding() {
        return chipPadding;
    }

    public final float getDotSize() {
        return dotSize;
    }

    public final float getGapWidth() {
        return gapWidth;
    }

    public final float getHairlineWidth() {
        return hairlineWidth;
    }

    public final float getHeaderHeight() {
        return headerHeight;
    }

    public final float getIconGap() {
        return iconGap;
    }

    public final float getInnerPadding() {
        return innerPadding;
    }

    public final float getLargeSpacing() {
        return largeSpacing;
    }

    public final float getMediumSpacing() {
        return mediumSpacing;
    }

    public final float getOuterPadding() {
        return outerPadding;
    }

    public final float getPanelWidth() {
        return panelWidth;
    }

    public final float getRowHeight() {
        return rowHeight;
    }

    public final float getSectionSpacing() {
        return sectionSpacing;
    }

    public final float getSmallSpacing() {
        return smallSpacing;
    }

    public final float getThumbnailWidth() {
        return thumbnailWidth;
    }

    public final float getTinySpacing() {
        return tinySpacing;
    }

    public final float getTitleSize() {
        return titleSize;
    }

    /**
     * Returns the 42 dp total computed from largeSpacing and gapWidth when the class loads; later
     * changes could not alter it, because both are final.
     */
    public final float getTotalWidth() {
        return totalWidth;
    }
}
