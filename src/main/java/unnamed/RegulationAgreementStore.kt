/*
 * Keeps an observable agreement flag, seeded from preferences and written back on every change.
 */
package unnamed

class RegulationAgreementStore(val prefs: Navigator, val scope: AppScope) :
    BaseViewModel() {

    /**
     * Only the stored string "1" reads as agreed; "0" or no value gives false.
     */
    val regulationAgreed: ObservableState<Any?> =
        StateFactory.create(prefs.preferences.getString(REGULATION_AGREED_KEY, null) == "1")

    fun setRegulationAgreed(value: Boolean) {
        regulationAgreed.updateState(null, value)
        prefs.putString(REGULATION_AGREED_KEY, if (value) "1" else "0")
    }

    companion object {
        private const val REGULATION_AGREED_KEY: String = "app_regulation_agreed"
    }
}
