/*
 * Holds chat-input and text-display settings as observable state, seeded from the current auth
 * state, and sends edits back through two separate requests. The init block copies the user's
 * values and then starts an email-subscription fetch. Each refresh method reads the current state
 * values, builds a request, and attaches save and done callbacks. Every subscription goes into
 * disposables() so it is released together with the view model.
 */
package unnamed

class ChatSettingsViewModel(
    val appComponent: AppComponent2,
    val chatSettingsStore: UserSessionManager,
    vipPrefs: VipPrefs
) : BaseViewModel() {

    val autoCorrectionEnabled = ScreenContent.stateOf(false)
    val spellCheckEnabled = ScreenContent.stateOf(false)
    val autoCapsEnabled = ScreenContent.stateOf(false)
    val emailSubscribed = ScreenContent.stateOf(false)
    val pushEnabled = ScreenContent.stateOf(false)
    val isPremium = ScreenContent.stateOf(false)
    val lineSpacing = ScreenContent.stateOf(0)
    val fontScale = ScreenContent.stateOf(0)
    val maxLength = ScreenContent.stateOf(0)
    val fontWeight = ScreenContent.stateOf(0)

    /**
     * Becomes true only after init has copied a user's values, and both refresh methods return
     * early while it is false. If no user existed at construction, neither refresh method ever
     * sends anything.
     */
    var initialized = false

    init {
        // Device-side chat input preferences
        val localAutoCorrection = ScreenContent.stateOf(true)
        val localSpellCheck = ScreenContent.stateOf(true)
        val localAutoCaps = ScreenContent.stateOf(true)

        // The cast allows null, so a missing auth state skips seeding and leaves every state at
        // its default of false or 0.
        val user = chatSettingsStore.authState.current as UserSettings?
        if (user != null) {
            initialized = false
            autoCorrectionEnabled.update(null, user.autoCorrection())
            spellCheckEnabled.update(null, user.spellCheck())
            autoCapsEnabled.update(null, user.autoCaps())
            emailSubscribed.update(null, user.emailSubscribed())
            lineSpacing.update(null, user.lineSpacing())
            fontScale.update(null, user.fontScale())
            maxLength.update(null, user.maxLength())
            fontWeight.update(null, user.fontWeight())
            isPremium.update(null, user.premiumStatus().active)

            val prefs = vipPrefs.preferences
            // A stored "0" turns the flag off; a missing key yields null, which is not "0", so the
            // flag stays true.
            localAutoCorrection.update(null, prefs.getString("chat_auto_correction", null) != "0")
            localSpellCheck.update(null, prefs.getString("chat_spell_check", null) != "0")
            localAutoCaps.update(null, prefs.getString("chat_auto_caps", null) != "0")

            initialized = true
        }

        // Runs whether or not a user was found; its result and error go to callback objects that
        // each receive this view model.
        val request = RequestBuilder(14).apply {
            path = "/ajax/radio/get_emailsubscribe.php"
        }
        val f = appComponent.api.request(request)
            .map(EmailSubscriptionMapper.DEFAULT)
            .subscribe(EmailSubscriptionLoaded(this, 12), EmailSubscriptionFailed(this, 12))

        disposables().add(f)
    }

    fun refreshEmailState() {
        if (!initialized) return

        val call = appComponent.api.request(
            ChatSettingsRequest(
                autoCorrectionEnabled.value as Boolean,
                spellCheckEnabled.value as Boolean,
                autoCapsEnabled.value as Boolean
            )
        ).map(ChatSettingsMapper.DEFAULT)

        // The mapped call is wrapped first with the save callback and then with the done callback,
        // and only that outer wrapper is subscribed.
        disposables().add(
            FinalizingCall(
                ChainedCall(call, ChatSettingsSaved(this, 12), 1),
                ChatSettingsRequestDone(this, 2),
                0
            ).subscribe(RequestSucceeded(this, 8), RequestFailed(this, 11))
        )
    }

    fun refreshTextOptions() {
        if (!initialized) return

        // toInt() truncates any non-Int number. For example, a state holding 1.8 is sent as 1.
        val call = appComponent.api.request(
            TextOptionsRequest(
                (lineSpacing.value as Number).toInt(),
                emailSubscribed.value as Boolean,
                (fontScale.value as Number).toInt(),
                (maxLength.value as Number).toInt(),
                (fontWeight.value as Number).toInt()
            )
        ).map(TextOptionsMapper.DEFAULT)

        disposables().add(
            FinalizingCall(
                ChainedCall(call, TextOptionsSaved(this, 13), 1),
                ChatSettingsRequestDone(this, 1),
                0
            ).subscribe(TextOptionsSucceeded(this, 12), TextOptionsFailed(this, 14))
        )
    }
}
