/*
 * Keeps a settings screen's switches and quiet-hours times in state flows, fills them from the
 * session's stored user settings and from a profile stream, and sends each change through the
 * purchase manager. Each public setter writes its flow and then calls a save method. A save method
 * does nothing until loaded is true, reads the current flow values, and sends one request. On
 * success it copies those same values into the stored settings through applyUpdate. Errors become
 * messages, and every subscription is added to the inherited queue.
 */
package privacysettings

import app.chat.base.SnackbarQueueViewModel
import app.config.UserSettings
import app.session.SessionManager2
import appdata.PurchaseManager
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import prefs.PrefKey
import prefs.SharedPrefsSettings

class PreferencesViewModel(
    private val appDataSource: PurchaseManager,
    private val sessionMgr: SessionManager2,
    private val prefsStore: SharedPrefsSettings,
) : SnackbarQueueViewModel() {

    // false while the flows are filled from stored data, so the setters do not save
    private var loaded = false

    private val autoCorrect = MutableStateFlow(false)
    private val spellCheck = MutableStateFlow(false)
    private val autoCaps = MutableStateFlow(false)
    private val scheduleEnabled = MutableStateFlow(false)
    private val announcements = MutableStateFlow(false)
    private val autoRenew = MutableStateFlow(false)
    private val autoCorrectPref = MutableStateFlow(true)
    private val spellCheckPref = MutableStateFlow(true)
    private val autoCapsPref = MutableStateFlow(true)
    private val fromHour = MutableStateFlow(0)
    private val fromMinute = MutableStateFlow(0)
    private val toHour = MutableStateFlow(0)
    private val toMinute = MutableStateFlow(0)

    /**
     * loadSettings runs first, so the stored values are in place before the profile stream can
     * emit.
     */
    init {
        loadSettings()
        observeSubscription()
    }

    /**
     * Each emission sets announcements straight from the stream. Loaded is set to false around the
     * write and ends as true after every emission, even when loadSettings returned early because
     * no settings were stored.
     */
    private fun observeSubscription() {
        queue.add(
            appDataSource.getUserProfile().subscribe({ isSubscribed ->
                loaded = false
                announcements.value = isSubscribed
                loaded = true
            }, { ex ->
                showMessage(ex.localizedMessage ?: EnglishRadioApp.getInstance().getString(R.string.message_unknown_error))
            })
        )
    }

    fun getAutoCorrect(): StateFlow<Boolean> = autoCorrect

    fun getSpellCheck(): StateFlow<Boolean> = spellCheck

    fun getAutoCaps(): StateFlow<Boolean> = autoCaps

    fun getFromHour(): StateFlow<Int> = fromHour

    fun getToHour(): StateFlow<Int> = toHour

    fun getFromMinute(): StateFlow<Int> = fromMinute

    fun getToMinute(): StateFlow<Int> = toMinute

    fun getScheduleEnabled(): StateFlow<Boolean> = scheduleEnabled

    fun getAnnouncements(): StateFlow<Boolean> = announcements

    fun getAutoRenew(): StateFlow<Boolean> = autoRenew

    /**
     * If the store holds no user settings, this returns before touching loaded, so the flows keep
     * their defaults. Until a profile emission sets loaded, the save methods skip their requests.
     */
    fun loadSettings() {
        val settings = sessionMgr.store().getUserSettings() ?: return
        loaded = false
        autoCorrect.value = settings.allowPush
        spellCheck.value = settings.allowPushFromFriend
        autoCaps.value = settings.pushWithClearText
        scheduleEnabled.value = settings.dndOn
        fromHour.value = settings.dndHourFrom
        fromMinute.value = settings.dndMinuteFrom
        toHour.value = settings.dndHourTo
        toMinute.value = settings.dndMinuteTo
        autoRenew.value = settings.privacyConfig.isImageVerifyRequired()
        // Any stored value other than "0" counts as on. For example, a missing key (null) or "1"
        // gives true, and "0" gives false.
        autoCorrectPref.value = prefsStore.get(PrefKey.CHAT_AUTO_CORRECTION.key) != "0"
        spellCheckPref.value = prefsStore.get(PrefKey.CHAT_SPELL_CHECK.key) != "0"
        autoCapsPref.value = prefsStore.get(PrefKey.CHAT_AUTO_CAPS.key) != "0"
        loaded = true
    }

    fun setAutoCorrect(value: Boolean) {
        autoCorrect.value = value
        saveChatSettings()
    }

    fun setSpellCheck(value: Boolean) {
        spellCheck.value = value
        saveChatSettings()
    }

    fun setScheduleEnabled(value: Boolean) {
        scheduleEnabled.value = value
        saveSchedule()
    }

    fun setAnnouncements(value: Boolean) {
        announcements.value = value
        saveAnnouncements()
    }

    fun setAutoRenew(value: Boolean) {
        autoRenew.value = value
        saveAutoRenew()
    }

    fun setAutoCaps(value: Boolean) {
        autoCaps.value = value
        saveChatSettings()
    }

    /**
     * Reads the settings again when a request completes rather than using the object from
     * loadSettings. If none are stored by then, the update is skipped without notice.
     */
    private fun applyUpdate(update: (UserSettings) -> Unit) {
        val settings = sessionMgr.store().getUserSettings()
        if (settings != null) {
            update(settings)
        }
    }

    private fun saveChatSettings() {
        if (!loaded) return
        // The values are read into locals before the request starts. If a setter changes a flow
        // while the request is in flight, this request's success handler still writes what it
        // sent.
        val allowPush = autoCorrect.value
        val allowPushFromFriend = spellCheck.value
        val pushWithClearText = autoCaps.value
        queue.add(
            appDataSource.fetchSettings(
                allowPush,
                allowPushFromFriend,
                pushWithClearText,
                true,
                true
            )
                .doOnSubscribe { setVisible(true) }
                .doFinally { setVisible(false) }
                .subscribe({
                    // Stores the values that this request sent.
                    applyUpdate {
                        it.allowPush = allowPush
                        it.allowPushFromFriend = allowPushFromFriend
                        it.pushWithClearText = pushWithClearText
                    }
                }, { ex ->
                    showMessage(ex.localizedMessage ?: EnglishRadioApp.getInstance().getString(R.string.message_unknown_error))
                })
        )
    }

    /**
     * Always sends all five schedule values together, so changing only the switch also sends the
     * current times.
     */
    private fun saveSchedule() {
        if (!loaded) return
        val on = scheduleEnabled.value
        val hourFrom = fromHour.value
        val minuteFrom = fromMinute.value
        val hourTo = toHour.value
        val minuteTo = toMinute.value
        queue.add(
            appDataSource.fetchRecommendations(on, hourFrom, minuteFrom, hourTo, minuteTo)
                .doOnSubscribe { setVisible(true) }
                .doFinally { setVisible(false) }
                .subscribe({
                    applyUpdate {
                        it.dndOn = on
                        it.dndHourFrom = hourFrom
                        it.dndMinuteFrom = minuteFrom
                        it.dndHourTo = hourTo
                        it.dndMinuteTo = minuteTo
                    }
                }, { ex ->
                    showMessage(ex.localizedMessage ?: EnglishRadioApp.getInstance().getString(R.string.message_unknown_error))
                })
        )
    }

    /**
     * All four times are written before the single save, so one request carries the whole new
     * range instead of four partial ones.
     */
    fun setSchedule(fromHour: Int, fromMinute: Int, toHour: Int, toMinute: Int) {
        this.fromHour.value = fromHour
        this.fromMinute.value = fromMinute
        this.toHour.value = toHour
        this.toMinute.value = toMinute
        saveSchedule()
    }

    /**
     * Unlike the other saves, this shows no progress and copies nothing into the stored settings
     * on success. On error the flow keeps the new value.
     */
    private fun saveAnnouncements() {
        if (!loaded) return
        queue.add(
            appDataSource.fetchNotifications(announcements.value)
                .subscribe({ Unit }, { ex ->
                    showMessage(ex.localizedMessage ?: EnglishRadioApp.getInstance().getString(R.string.message_unknown_error))
                })
        )
    }

    private fun saveAutoRenew() {
        if (!loaded) return
        // With no stored settings this returns without a request, and the flow keeps the value the
        // setter gave it.
        val config = sessionMgr.store().getUserSettings()?.privacyConfig ?: return
        val renew = autoRenew.value
        // Every other privacy field is sent again unchanged from the stored config. Only the
        // image-verify flag takes the new value.
        queue.add(
            appDataSource.fetchItems(
                config.getOnlineMinutes(),
                config.isRecordClearRequired(),
                config.isAvatarRequired(),
                renew,
                config.isPwdDlHistoryRequired(),
                config.isChatHistoryLocal(),
                config.isChatHistoryRemote()
            )
                .doOnSubscribe { setVisible(true) }
                .doFinally { setVisible(false) }
                .subscribe({
                    applyUpdate {
                        it.privacyConfig.setImageVerifyRequired(renew)
                    }
                }, { ex ->
                    showMessage(ex.localizedMessage ?: EnglishRadioApp.getInstance().getString(R.string.message_unknown_error))
                })
        )
    }
}
