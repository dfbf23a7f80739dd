/*
 * Picks the shared clock once at class load: ElapsedClock mode 0 if elapsedRealtimeNanos can be
 * called, otherwise mode 1.
 */
package unnamed;

import android.os.SystemClock;

public abstract class ClockProvider {

   public static final ResourceReleaser CLOCK;

   static {
      ResourceReleaser clock;
      try {
         SystemClock.elapsedRealtimeNanos();
         clock = new ElapsedClock(0);
      } catch (Throwable e) {
         SystemClock.elapsedRealtime();
         clock = new ElapsedClock(1);
      }

      CLOCK = clock;
   }
}
