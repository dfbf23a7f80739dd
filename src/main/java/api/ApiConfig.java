/*
 * Holds the app's API paths and settings as static fields that every screen reads and writes
 * directly. The path aliases and language aliases take their values once, when the class is
 * initialised. load() copies the saved settings from the "api_config" preferences into the fields,
 * and save() writes the same fourteen values back. The small helpers each change one field and
 * then call save(), so any other setting changed in memory is written at the same time. Code that
 * reads the settings needs load() to have run first; until then the fields hold the values written
 * in this class.
 */
package api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Paths of the app's HTTP API under the server's base URL, as the older screens build their
 * request URLs: base URL + "/" + path + "/xxx.php". It also holds the older screens' settings,
 * kept in the "api_config" preferences by save().
 */
public final class ApiConfig {
    /**
     * Each alias on the following lines copies apiPath's value during class initialisation, so
     * assigning apiPath later leaves them all at "ajax/radio"; each one must be assigned on its
     * own.
     */
    public static String apiPath = "ajax/radio";
    public static String apiDir = apiPath;
    public static String API_PATH = apiPath;
    public static String queryPath = apiPath;
    public static String basePath = apiPath;
    public static String albumApiDir = apiPath;
    public static String k = apiPath;
    public static String l = apiPath;
    /** Suggestions are sent to the live-radio API. */
    public static String submitPath = "ajax/liveradio";

    /** Language of the texts that the server sends (the device's language). */
    public static String language = Locale.getDefault().getLanguage();
    /**
     * lang and langCode copy language once, when the class loads; language is itself read only
     * once, so a locale change while the process runs reaches none of the three.
     */
    public static String lang = language;
    public static String langCode = language;
    public static String appPackageName = "com.valsania.englishradio";

    // Settings that the user changes, saved by save().
    public static boolean autoLogin = true;
    public static boolean rememberLogin = true;
    public static boolean avatarOnly;
    public static boolean disableDistance;
    public static boolean lowQuality;
    public static boolean newVideoPlugin = true;
    public static boolean sleepEnabled;
    public static int sleepMinutes = 30;
    /**
     * Neither save() nor load() touches this field, so it lives only in memory and starts at 0
     * whenever the class loads.
     */
    public static long sleepSecondsLeft;
    public static boolean tutorialShown;
    public static boolean privacyNoticeAccepted;
    public static boolean reportNoticeShown;
    public static int lastSuggestId;
    public static int lastSysMsgId;
    public static int maxNotificationId;

    // Limits and switches of this version.
    public static int maxVideoSize = 640;
    public static int maxVideoSecs = 60;
    /**
     * 20 × 1024 × 1024 = 20,971,520 bytes; the L suffix makes the product a long.
     */
    public static long maxUploadBytes = 20L * 1024 * 1024;
    public static boolean useOriginalMp4;
    public static boolean useLegacyVideoRecorder;
    public static boolean useVideoTrimmer = true;
    public static boolean showEncodeOptions;
    public static boolean showPrivacySetting = true;
    public static boolean chatroomEnabled = true;
    public static boolean imageFilterEnabled = true;
    public static int writeButtonIcon;
    public static int blogRefreshSecs = 60;
    public static int momentRefreshSecs = 60;
    public static int refreshTicks = 5;
    public static int refreshIntervalSec = 60;
    public static int refreshIntervalSeconds = 60;
    public static int contactSyncInterval = 600;
    public static int defaultPageId;
    /**
     * The keyword and country lists start empty and are not stored by save(); they are shared,
     * mutable static lists.
     */
    public static ArrayList<String> blockedKeywords = new ArrayList<>();
    public static ArrayList<String> warningKeywords = new ArrayList<>();
    public static ArrayList<String> sensitiveWords = new ArrayList<>();
    public static ArrayList<String> flaggedCountryCodes = new ArrayList<>();

    /**
     * load() and save() must use this same file name and the same key strings; renaming a key in
     * only one of them makes that setting fall back to its default.
     */
    private static final String PREFS = "api_config";

    /**
     * Only the static members are used, so no instance can be created.
     */
    private ApiConfig() {
    }

    /** Reads the saved settings back. */
    public static void load(Context context) {
        // Each getter passes the field's current value as its default, so a key that was never
        // saved keeps the value set in this class; for example, sleepMinutes stays 30 on first
        // run.
        SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        autoLogin = p.getBoolean("autoLogin", autoLogin);
        rememberLogin = p.getBoolean("rememberLogin", rememberLogin);
        avatarOnly = p.getBoolean("avatarOnly", avatarOnly);
        disableDistance = p.getBoolean("disableDistance", disableDistance);
        lowQuality = p.getBoolean("lowQuality", lowQuality);
        newVideoPlugin = p.getBoolean("newVideoPlugin", newVideoPlugin);
        sleepEnabled = p.getBoolean("sleepEnabled", sleepEnabled);
        sleepMinutes = p.getInt("sleepMinutes", sleepMinutes);
        tutorialShown = p.getBoolean("tutorialShown", tutorialShown);
        privacyNoticeAccepted = p.getBoolean("privacyNoticeAccepted", privacyNoticeAccepted);
        reportNoticeShown = p.getBoolean("reportNoticeShown", reportNoticeShown);
        lastSuggestId = p.getInt("lastSuggestId", lastSuggestId);
        lastSysMsgId = p.getInt("lastSysMsgId", lastSysMsgId);
        maxNotificationId = p.getInt("maxNotificationId", maxNotificationId);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background,
     * returning no result, so a failed write is not reported.
     */
    public static void save(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("autoLogin", autoLogin)
                .putBoolean("rememberLogin", rememberLogin)
                .putBoolean("avatarOnly", avatarOnly)
                .putBoolean("disableDistance", disableDistance)
                .putBoolean("lowQuality", lowQuality)
                .putBoolean("newVideoPlugin", newVideoPlugin)
                .putBoolean("sleepEnabled", sleepEnabled)
                .putInt("sleepMinutes", sleepMinutes)
                .putBoolean("tutorialShown", tutorialShown)
                .putBoolean("privacyNoticeAccepted", privacyNoticeAccepted)
                .putBoolean("reportNoticeShown", reportNoticeShown)
                .putInt("lastSuggestId", lastSuggestId)
                .putInt("lastSysMsgId", lastSysMsgId)
                .putInt("maxNotificationId", maxNotificationId)
                .apply();
    }

    /**
     * Behaves exactly like save().
     */
    public static void saveSettings(Context context) {
        save(context);
    }

    /**
     * Sets the flag and then saves all fourteen values, not only this one.
     */
    public static void markPrivacyShown(Context context) {
        privacyNoticeAccepted = true;
        save(context);
    }

    /**
     * After this, tutorialShown reads false, so the saved value says the tutorial has not been
     * shown.
     */
    public static void initTutorial(Context context) {
        tutorialShown = false;
        save(context);
    }

    /** Forgets the login choices of the user who logs off. */
    public static void clearSession(Context context) {
        // Only autoLogin is changed; rememberLogin and the other settings keep their values and
        // are saved as they stand.
        autoLogin = false;
        save(context);
    }
}
