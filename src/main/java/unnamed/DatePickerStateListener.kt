/*
 * Date-set listener that writes the picked date into the given states, builds the date text and
 * marks the date as picked.
 */
package unnamed

import android.app.DatePickerDialog
import android.widget.DatePicker

internal class DatePickerStateListener(
    val yearState: MutableState2<Int>,
    val monthState: MutableState2<Int>,
    val dayState: MutableState2<Int>,
    val dateTextState: MutableState2<String>,
    val pickedState: MutableState2<Boolean>
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        yearState.setValue(year)
        // The dialog's month is zero-based, so 1 is added: a month argument of 2 is stored as 3.
        monthState.setValue(month + 1)
        dayState.setValue(day)
        val formattedDate = String.format("%d-%02d-%02d", yearState.value, monthState.value, dayState.value)
        dateTextState.setValue(formattedDate)
        pickedState.setValue(true)
    }
}
