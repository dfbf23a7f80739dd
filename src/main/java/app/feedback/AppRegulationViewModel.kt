/*
 * Holds the regulation agreement flag in a StateFlow, first read from shared preferences, and
 * setAgreed updates the flow and then saves the flag as "1" or "0".
 */
package app.feedback

import app.chat.base.SnackbarQueueViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import prefs.PrefKey
import prefs.SharedPrefsSettings

@HiltViewModel
class AppRegulationViewModel @Inject constructor(private val prefs: SharedPrefsSettings) : SnackbarQueueViewModel() {

    private val _agreed = MutableStateFlow(loadAgreed())
    val agreedState: StateFlow<Boolean> get() = _agreed

    fun setAgreed(value: Boolean) {
        _agreed.value = value
        prefs.commitString(PrefKey.APP_REGULATION_AGREED.key, if (value) "1" else "0")
    }

    fun loadAgreed(): Boolean {
        // Any stored value other than exactly "1", including none, counts as not agreed.
        return prefs.get(PrefKey.APP_REGULATION_AGREED.key) == "1"
    }
}
