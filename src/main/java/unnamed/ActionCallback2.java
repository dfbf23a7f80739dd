/*
 * Gives one Function1 three possible actions. The variant picks the action, and each variant reads
 * the stored target and index differently. Variant 0 restores the current session state and then
 * adds consecutive indices to a playlist. Variant 1 inserts a stored collection into a list. Any
 * other variant passes the index to a stored function.
 */
package unnamed;

import com.valsania.englishradio.views.tabviews.radio.TimeToSleepSheetKt;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionCallback2 implements Function1 {
    public final Object target;
    public final int index;
    public final int variant;

    /**
     * This constructor always sets variant 1, so the collection is inserted at index.
     */
    public ActionCallback2(int index, Collection collection) {
        this.variant = 1;
        this.index = index;
        this.target = collection;
    }

    public ActionCallback2(Object obj, int i, int i2) {
        this.variant = i2;
        this.target = obj;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        int i2 = this.index;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                PlaylistSession playlistSession = (PlaylistSession) obj2;
                RadioPlaylist radioPlaylist = (RadioPlaylist) obj;
                Lock lock = playlistSession.lock;
                // If no session is current, active is null and the listener passed on is null as
                // well.
                ActiveSession active = SessionRegistry.current();
                Function1 listener = active != null ? active.getListener() : null;
                SessionRegistry.restore(active, SessionRegistry.snapshot(active), listener);
                // Calling getClass on a null lock throws NullPointerException before any index is
                // added.
                lock.getClass();
                int count = radioPlaylist.count;
                if (count == -1) {
                    // A count of -1 becomes 2. Example: index 4 with count -1 adds 4 and then 5.
                    count = 2;
                }
                for (int i3 = 0; i3 < count; i3++) {
                    radioPlaylist.add(i2 + i3);
                }
                return Unit.INSTANCE;
            case 1:
                // Returns the Boolean result of inserting the stored collection into the argument
                // list at index.
                return Boolean.valueOf(((List) obj).addAll(i2, (Collection) obj2));
            default:
                Function1 function1 = (Function1) obj2;
                Throwable th = (Throwable) obj;
                int i4 = TimeToSleepSheetKt.defaultValue;
                // The throwable argument is ignored; only the stored index is passed to the
                // function.
                function1.invoke(Integer.valueOf(i2));
                return Unit.INSTANCE;
        }
    }
}
