/*
 * Holds general settings (language, theme, recent-play flag and login status) in state flows
 * seeded from shared preferences and the session manager. setLanguage updates its flow, the stored
 * preference, the device manager and the app locale, in that order. setThemeMode only updates its
 * flow and the stored preference. Login status follows the session manager's change stream through
 * a subscription added to the base class queue.
 */
package filemanager

import android.content.Context
import app.blog2.BlogDataSource
import app.jalsator.JalsaTorViewModel
import app.chat.base.SnackbarQueueViewModel
import app.device.DeviceManager
import app.session.SessionManager2
import app.theme.ThemeMode
import app.user.UserDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import prefs.PrefKey
import prefs.SharedPrefsSettings
import io.reactivex.rxjava3.functions.Consumer
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

class GeneralSettingsViewModel(
    private val appContext: Context,
    private val prefsStore: SharedPrefsSettings,
    private val deviceMgr: DeviceManager,
    private val sessionMgr: SessionManager2,
    private val blogDataSource: BlogDataSource,
    private val userDataSource: UserDataSource
) : SnackbarQueueViewModel() {
    fun getThemeState(): StateFlow<ThemeMode> = themeState

    private fun readRecentlyPlayed(): Boolean {
        val value = prefsStore.get(PrefKey.APP_RECENTLY_PLAYED.getKey())
        // Only the stored string "0" turns the flag off; a missing value, null, counts as on.
        return value != "0"
    }

    private fun readLanguage(): String {
        val lang = prefsStore.get(PrefKey.APP_LANGUAGE.getKey())
        // With no stored preference, the device manager's current language is used.
        return lang ?: deviceMgr.language
    }

    private fun readThemeMode(): ThemeMode {
        val mode = prefsStore.get(PrefKey.APP_THEME_MODE.getKey())
        return ThemeMode.fromPrefValue(mode)
    }

    fun setLanguage(code: String) {
        languageState.value = code
        prefsStore.commitString(PrefKey.APP_LANGUAGE.getKey(), code)
        deviceMgr.language = code
        // LocaleListCompat parses the code as a language tag list; "zh" gives a one-entry locale
        // list.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(code))
    }

    fun setThemeMode(themeMode: ThemeMode) {
        themeState.value = themeMode
        prefsStore.commitString(PrefKey.APP_THEME_MODE.getKey(), themeMode.prefValue)
    }

    fun getSupportedLanguages(): List<String> = listOf("en", "zh", "ja")

    fun getThemeModes(): List<ThemeMode> = ThemeMode.entries

    fun getLanguageName(code: String): String {
        // An unrecognized code falls back to English, so "fr" returns "English".
        return when (code) {
            "en" -> "English"
            "zh" -> "中文"
            "ja" -> "日本語"
            else -> "English"
        }
    }

    fun getCurrentLanguageName(): String = getLanguageName(languageState.value)

    private var repository: JalsaTorViewModel? = null

    /**
     * Created on the first call and cached, so later calls return the same instance.
     */
    fun getRepository(): JalsaTorViewModel {
        val repo = repository ?: JalsaTorViewModel(
            appContext = appContext,
            sessionMgr = sessionMgr,
            blogDataSource = blogDataSource,
            userDataSource = userDataSource
        )
        repository = repo
        return repo
    }

    fun getLanguageState(): StateFlow<String> = languageState

    fun getSessionState(): StateFlow<Boolean> = sessionState

    /**
     * These are declared before the init block, so sessionState already exists when the
     * subscription starts.
     */
    private val languageState = MutableStateFlow(readLanguage())
    private val themeState = MutableStateFlow(readThemeMode())
    private val recentlyPlayedState = MutableStateFlow(readRecentlyPlayed())
    private val sessionState = MutableStateFlow(sessionMgr.isLoggedIn())

    init {
        // Each emitted login value overwrites sessionState, which first held the value from
        // isLoggedIn at construction.
        getQueue().add(
            sessionMgr.loginStateChanges().subscribe(
                Consumer<Boolean> { loggedIn ->
                    sessionState.value = loggedIn
                }
            )
        )
    }
}
