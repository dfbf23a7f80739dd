package counter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts of what the user has not seen yet, kept on the device: suggestion replies and notices
 * from the app's team.
 */
public final class MessageCounter {
    private static MessageCounter instance;

    /** The counts of the help screen's entries. */
    public final Counter counter;

    private MessageCounter(Context context) {
        counter = new Counter(context.getSharedPreferences("message_counter", Context.MODE_PRIVATE));
    }

    public static synchronized MessageCounter getInstance(Context context) {
        if (instance == null) instance = new MessageCounter(context.getApplicationContext());
        return instance;
    }

    public static final class Counter {
        private final SharedPreferences prefs;

        Counter(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public int getSuggestionCount() {
            return prefs.getInt("suggestion", 0);
        }

        public void setSuggestionCount(int count) {
            prefs.edit().putInt("suggestion", count).apply();
        }

        public int getSystemMsgCount() {
            return prefs.getInt("system_msg", 0);
        }

        public void setSystemMsgCount(int count) {
            prefs.edit().putInt("system_msg", count).apply();
        }

        public int getTotalCount() {
            return getSuggestionCount() + getSystemMsgCount();
        }
    }
}
