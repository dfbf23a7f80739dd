/*
 * When the user picks a time, stores the two ids fixed at construction and the chosen hour and
 * minute into four states of the owning ChatSettingsViewModel, then asks it to refresh.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final ChatSettingsViewModel owner;
    public final int firstId;
    public final int secondId;

    public TimeSetListener(ChatSettingsViewModel owner, int firstId, int secondId) {
        this.owner = owner;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
        ChatSettingsViewModel owner = this.owner;
        Integer value1 = firstId;
        owner.lineSpacing.update(null, value1);
        Integer value2 = secondId;
        owner.fontScale.update(null, value2);
        Integer value3 = hour;
        owner.maxLength.update(null, value3);
        Integer value4 = minute;
        owner.fontWeight.update(null, value4);
        // Runs after all four updates, so the refresh sees the new values together.
        owner.refreshTextOptions();
    }
}
