package counter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts of what the user has not seen yet, kept on the device: suggestion replies, notices
 * from the app's team and friend requests.
 */
public final class MessageCounter {
    private static MessageCounter instance;

    /** The counts of the help screen's entries and of the friend requests. */
    public final Counter counter;
    public final Counter counters;

    private MessageCounter(Context context) {
        counter = counters = new Counter(context.getSharedPreferences("message_counter", Context.MODE_PRIVATE));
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

        /** The friend requests waiting, and those that came since the list was last seen. */
        public int getFriendReqCount() {
            return prefs.getInt("friend_req", 0);
        }

        public void setFriendReqCount(int count) {
            prefs.edit().putInt("friend_req", count).apply();
        }

        public int getNewFriendReqCount() {
            return prefs.getInt("new_friend_req", 0);
        }

        public void setNewFriendReqCount(int count) {
            prefs.edit().putInt("new_friend_req", count).apply();
        }

        public int getTotalCount() {
            return getSuggestionCount() + getSystemMsgCount();
        }
    }
}
