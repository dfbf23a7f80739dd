// Stand-in for the vendor library's SegmentedControlButton (com.valsania.sharelibrary, not served
// anywhere): one segment of a segmented control, a plain radio button of a RadioGroup.
package com.valsania.sharelibrary.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class SegmentedControlButton extends RadioButton {
    public SegmentedControlButton(Context context) {
        this(context, null);
    }

    public SegmentedControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
