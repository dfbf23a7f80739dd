/*
 * Value type that wraps an ordered list of slow-motion segments and rejects overlapping segments
 * at construction. Equality, hashing and the string form all delegate to that list.
 */
package unnamed;

import java.util.ArrayList;

public final class SlowMotionSegments implements Segments {
   public final ArrayList segments;
   public SlowMotionSegments(ArrayList segments) {
      // The list is kept by reference, so later mutation of it is never rechecked for overlap.
      this.segments = segments;
      boolean overlapping = false;
      if (!segments.isEmpty()) {
         long previousEnd = ((Segment)segments.get(0)).end;
         for (int i = 1; i < segments.size(); ++i) {
            // Each segment must start at or after the previous end, so touching is allowed: after
            // end 100, start 100 passes and start 99 is rejected.
            if (((Segment)segments.get(i)).start < previousEnd) {
               overlapping = true;
               break;
            }
            previousEnd = ((Segment)segments.get(i)).end;
         }
      }
      NodeKind.checkArgument(!overlapping);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && SlowMotionSegments.class == other.getClass()) {
         SlowMotionSegments that = (SlowMotionSegments)other;
         return this.segments.equals(that.segments);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return this.segments.hashCode();
   }

   @Override
   public final String toString() {
      String prefix = "SlowMotion: ";
      String body = "segments=" + this.segments;
      return prefix + body;
   }
}
