package prefs;

/**
 * Keys of the values kept in SharedPrefsSettings. Kotlin callers read {@code .key} or call
 * {@code key()}, Java and older callers {@code getKey()}: all give the same stored name.
 */
public enum PrefKey {
    CHAT_SPELL_CHECK,
    CHAT_AUTO_CORRECTION,
    CHAT_AUTO_CAPS,
    APP_LANGUAGE,
    APP_THEME_MODE,
    APP_AUTO_LOGIN,
    APP_RECENTLY_PLAYED,
    APP_REGULATION_AGREED,
    APP_SUGGESTION_LAST_ID,
    PRIVACY_DISABLE_DISTANCE,
    PRODUCT_FONT_SIZE,
    RADIO_INFO_SYNC_TM,
    RADIO_PAGE_ID,
    DEVICE_ID,
    SESSION_EMAIL,
    SESSION_PWD,
    SESSION_USER_ID,
    SESSION_ID,
    SESSION_AUTH_METHOD,
    SESSION_AUTH_UID,
    AUTH_EMAIL_SENT;

    private final String key = name().toLowerCase(java.util.Locale.ROOT);

    public String getKey() {
        return key;
    }

    public String key() {
        return key;
    }
}
