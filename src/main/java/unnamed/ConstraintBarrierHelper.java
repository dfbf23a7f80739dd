/*
 * Configures a barrier through a helper view. Margin and gone-widget settings read and write the
 * widget field directly, so widget must be assigned before those calls. The type is kept locally
 * until applyBarrierType writes it onto a BarrierWidget.
 */
package unnamed;

import android.content.Context;

public final class ConstraintBarrierHelper extends ConstraintHelperBase {
    public BarrierWidget widget;
    public int type;

    public ConstraintBarrierHelper(Context context) {
        super(context);
    }

    public boolean getAllowsGoneWidget() {
        return this.widget.allowsGoneWidget;
    }

    public int getMargin() {
        return this.widget.margin;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Types 5 and 6 resolve by direction: with isRTL, 5 becomes 1 and 6 becomes 0; otherwise 5
     * becomes 0 and 6 becomes 1. Other types pass unchanged, and targets that are not a
     * BarrierWidget are left alone.
     */
    @Override // unnamed.ConstraintHelperBase
    public final void applyBarrierType(LayoutWidget centerHelper, boolean isRTL) {
        int type = this.type;
        if (isRTL) {
            if (type == 5) {
                type = 1;
            } else if (type == 6) {
                type = 0;
            }
        } else if (type == 5) {
            type = 0;
        } else if (type == 6) {
            type = 1;
        }

        if (centerHelper instanceof BarrierWidget) {
            ((BarrierWidget) centerHelper).barrierType = type;
        }
    }

    public void setAllowsGoneWidget(boolean allowsGoneWidget) {
        this.widget.allowsGoneWidget = allowsGoneWidget;
    }

    /**
     * Converts dp to pixels, rounding by adding 0.5 before truncation: 10 at density 2.625 gives
     * 26.25 + 0.5 = 26.75, stored as 26.
     */
    public void setDpMargin(int margin) {
        int margin2 = (int) ((margin * getResources().getDisplayMetrics().density) + 0.5f);
        this.widget.margin = margin2;
    }

    public void setMargin(int margin) {
        this.widget.margin = margin;
    }

    public void setType(int type) {
        this.type = type;
    }
}
