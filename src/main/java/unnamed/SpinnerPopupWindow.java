/*
 * Drop-down list popup for a spinner, anchored to it and modal so it takes focus. showDropDown
 * sizes and positions the popup through computeContentWidth, shows it, then selects and checks the
 * spinner's current item. On the first show it also adds a global layout listener to the spinner
 * and passes that listener to the popup's dismiss listener. computeContentWidth derives the width
 * from the spinner's drop-down width setting (wrap content, match parent or a fixed size), and
 * derives the horizontal offset from layout direction, background padding and the stored offset.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public final class SpinnerPopupWindow extends AnchoredListPopup implements SpinnerDropDown {
    /**
     * Prompt text stored by setPromptText and returned by getHintText.
     */
    public CharSequence hint;
    /**
     * Extra horizontal offset, added in left-to-right layout and subtracted in right-to-left.
     */
    public int horizontalOffset;
    public SpinnerListAdapter adapter;
    public final androidx.appcompat.widget.b spinner;
    public final Rect tempRect = new Rect();

    public SpinnerPopupWindow(androidx.appcompat.widget.b spinner, Context context, AttributeSet attrs) {
        super(context, attrs, com.valsania.englishradio.R.attr.spinnerStyle, 0);
        this.spinner = spinner;
        this.anchorView = spinner;
        this.modal = true;
        this.popup.setFocusable(true);
        this.itemClickListener = new PopupItemClickListener(this, 0);
    }

    @Override
    public final CharSequence getHintText() {
        return this.hint;
    }

    @Override
    public final void setPromptText(CharSequence hint) {
        this.hint = hint;
    }

    @Override
    public final void setHorizontalOriginalOffset(int horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

    @Override
    public final void showDropDown(int textDirection, int textAlignment) {
        ViewTreeObserver viewTreeObserver;
        PopupWindow popupWindow = this.popup;
        // Visibility is recorded before show(), so the layout listener is added only on the first
        // show and not on each re-show.
        boolean isShowing = popupWindow.isShowing();
        computeContentWidth();
        // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED, letting the popup cover the soft
        // keyboard.
        popupWindow.setInputMethodMode(2);
        show();
        PopupListView list = this.listView;
        // Mode 1 is ListView.CHOICE_MODE_SINGLE, which setItemChecked below relies on to mark the
        // selected row.
        list.setChoiceMode(1);
        list.setTextDirection(textDirection);
        list.setTextAlignment(textAlignment);
        androidx.appcompat.widget.b spinner = this.spinner;
        int selectedItemPosition = spinner.getSelectedItemPosition();
        PopupListView currentList = this.listView;
        // The row is selected and checked only when the popup actually shows and its list exists.
        if (popupWindow.isShowing() && currentList != null) {
            currentList.setListSelectionHidden(false);
            currentList.setSelection(selectedItemPosition);
            if (currentList.getChoiceMode() != 0) {
                currentList.setItemChecked(selectedItemPosition, true);
            }
        }
        if (!isShowing && (viewTreeObserver = spinner.getViewTreeObserver()) != null) {
            PopupLayoutListener listener = new PopupLayoutListener(this, 1);
            viewTreeObserver.addOnGlobalLayoutListener(listener);
            popupWindow.setOnDismissListener(new PopupDismissListener(this, listener));
        }
    }

    @Override
    public final void setAdapter(ListAdapter listAdapter2) {
        super.setAdapter(listAdapter2);
        this.adapter = (SpinnerListAdapter) listAdapter2;
    }

    public final void computeContentWidth() {
        int contentWidth;
        PopupWindow popupWindow = this.popup;
        Drawable background = popupWindow.getBackground();
        boolean isLayoutRtl = false;
        androidx.appcompat.widget.b spinner = this.spinner;
        // Background padding is written into the spinner's Rect, and its left and right are read
        // again below for the screen-width cap.
        Rect rect = spinner.w;
        if (background != null) {
            background.getPadding(rect);
            isLayoutRtl = LayoutHelper.enabled;
            // Right-to-left shifts by the right padding, otherwise by minus the left padding; a
            // left padding of 8 gives -8, lining the list content up with the spinner's own
            // content.
            if (spinner.getLayoutDirection() == 1) {
                contentWidth = rect.right;
            } else {
                contentWidth = -rect.left;
            }
        } else {
            // With no background there is no padding to offset.
            rect.right = 0;
            rect.left = 0;
            contentWidth = 0;
        }
        int spinnerPaddingLeft = spinner.getPaddingLeft();
        int spinnerPaddingRight = spinner.getPaddingRight();
        int spinnerWidth = spinner.getWidth();
        int spinnerDropDownWidth = spinner.v;
        // -2 is WRAP_CONTENT. The adapter-based width is capped at the display width minus
        // background padding and raised to at least the spinner's inner width. For example, 300
        // capped by 1080-8-8=1064 stays 300, and then max with an inner width of 400 gives 400.
        if (spinnerDropDownWidth == -2) {
            int contentWidth2 = spinner.a(this.adapter, popupWindow.getBackground());
            int i = spinner.getContext().getResources().getDisplayMetrics().widthPixels - rect.left - rect.right;
            if (contentWidth2 <= i) {
                i = contentWidth2;
            }
            setContentWidth(Math.max(i, spinnerWidth - spinnerPaddingLeft - spinnerPaddingRight));
        } else if (spinnerDropDownWidth == -1) {
            // -1 is MATCH_PARENT: the spinner's width less its left and right padding.
            setContentWidth((spinnerWidth - spinnerPaddingLeft) - spinnerPaddingRight);
        } else {
            setContentWidth(spinnerDropDownWidth);
        }
        isLayoutRtl = LayoutHelper.enabled;
        // Right-to-left example: width 500, right padding 10, drop-down width 400, offset 0 and
        // background right padding 8 give 500-10-400-0+8=98. Left-to-right adds the offset, the
        // left padding and the negative left background padding.
        this.dropDownHorizontalOffset = spinner.getLayoutDirection() == 1 ? ((spinnerWidth - spinnerPaddingRight) - this.dropDownWidth) - this.horizontalOffset + contentWidth : this.horizontalOffset + spinnerPaddingLeft + contentWidth;
    }
}
