/*
 * When the user picks a time, stores the two ids fixed at construction and the chosen hour and
 * minute into four states of the owning PreferencesViewModel, then asks it to save them.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import privacysettings.PreferencesViewModel;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final PreferencesViewModel owner;
    public final int firstId;
    public final int secondId;

    public TimeSetListener(PreferencesViewModel owner, int firstId, int secondId) {
        this.owner = owner;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
        PreferencesViewModel owner = this.owner;
        // The two fixed values and the chosen hour and minute are the quiet hours' start and end;
        // setSchedule stores all four before its one save, so the save sees the new values together.
        owner.setSchedule(firstId, secondId, hour, minute);
    }
}
