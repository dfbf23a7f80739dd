// Stand-in for the informramiz day picker library's DayPickerView
// (com.github.informramiz.daypickerlibrary, not served by the registries here): a row of seven
// day toggles, Sunday first (index 0) to Saturday (index 6), labelled with the short weekday names.
package com.github.informramiz.daypickerlibrary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import java.text.DateFormatSymbols;

public class DayPickerView extends LinearLayout {
    private final ToggleButton[] days = new ToggleButton[7];

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Calendar's weekday names: [1] is Sunday ... [7] is Saturday.
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < days.length; i++) {
            ToggleButton day = new ToggleButton(context);
            day.setText(names[i + 1]);
            day.setTextOn(names[i + 1]);
            day.setTextOff(names[i + 1]);
            addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            days[i] = day;
        }
    }

    /** Selects or clears the day with this index (0 is Sunday); the name its callers use. */
    public void d(int index, boolean selected) {
        days[index].setChecked(selected);
    }

    /** The selection of each day, by index (0 is Sunday). */
    public boolean[] getSelectedDays() {
        boolean[] selected = new boolean[days.length];
        for (int i = 0; i < days.length; i++) {
            selected[i] = days[i].isChecked();
        }
        return selected;
    }
}
