/*
 * Pairs a NamedKey key with a byte array under value equality: two instances match only when both
 * are exactly this class, with equal keys and equal array contents, and hashCode mixes the same
 * two parts so equal instances hash alike.
 */
package unnamed;

import java.util.Arrays;

public final class NamedByteArray extends NamedKey {
   public final byte[] data;

   public NamedByteArray(String name, byte[] data) {
      super(name);
      // The array is stored as passed, so changing its contents later changes what equals and
      // hashCode report.
      this.data = data;
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         Class otherClass;
         if (other != null) {
            otherClass = other.getClass();
         } else {
            otherClass = null;
         }

         Class ownClass = NamedByteArray.class;
         boolean notEqual = false;
         // A subclass instance never equals this one, because the classes must match exactly.
         if (ownClass == otherClass) {
            NamedByteArray that = (NamedByteArray)other;
            boolean result = notEqual;
            if (this.key.equals(that.key)) {
               result = notEqual;
               if (Arrays.equals(this.data, that.data)) {
                  result = true;
               }
            }

            return result;
         } else {
            return false;
         }
      }
   }

   public final int hashCode() {
      int hash = HashHelper.combine(527, 31, this.key);
      return Arrays.hashCode(this.data) + hash;
   }
}
