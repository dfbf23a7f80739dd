/*
 * A read-only collection with two modes chosen by the constructor. Kind 0 views the key-value
 * entries of a ReadOnlyMultimap, and kind 1 holds exactly one non-null element. Each method
 * switches on kind. Mode 0 leaves list, hash, copy and string behaviour to the superclass, while
 * mode 1 supplies direct single-element versions.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class FlexibleCollection extends ReadOnlyCollection {

   public final int kind;

   /**
    * A ReadOnlyMultimap for kind 0, or the sole element for kind 1.
    */
   public final transient Object source;

   public FlexibleCollection(ReadOnlyMultimap source) {
      super();
      this.kind = 0;
      this.source = source;
   }

   @Override
   public final ReadOnlyIterator readOnlyIterator() {
      switch (this.kind) {
         case 0:
            return new EntryIterator((ReadOnlyMultimap) this.source);
         default:
            return new SingletonIterator(this.source);
      }
   }

   @Override
   public final boolean contains(Object value) {
      switch (this.kind) {
         case 0:
            boolean r0 = false;
            // An entry is contained when its key maps to a collection that holds its value.
            // Non-entries and unknown keys give false.
            if (value instanceof Map.Entry) {
               Map.Entry entry = (Map.Entry) value;
               ReadOnlyMultimap multimap = (ReadOnlyMultimap) this.source;
               Object key = entry.getKey();
               Object entryValue = entry.getValue();
               Collection collection = (Collection) ((KeyedMap) multimap.asMap()).get(key);
               if (collection != null && collection.contains(entryValue)) {
                  r0 = true;
               }
            }
            return r0;
         default:
            Object t = this.source;
            // Single mode compares with equals on the stored element, so a null argument gives
            // false.
            return t.equals(value);
      }
   }

   @Override
   public final boolean isPartialView() {
      // Neither mode reports itself as a partial view.
      switch (this.kind) {
         case 0:
            return false;
         default:
            return false;
      }
   }

   @Override
   public final Iterator iterator() {
      switch (this.kind) {
         case 0:
            return new EntryIterator((ReadOnlyMultimap) this.source);
         default:
            return new SingletonIterator(this.source);
      }
   }

   @Override
   public final int size() {
      switch (this.kind) {
         case 0:
            // Mode 0 reports the multimap's totalSize field.
            return ((ReadOnlyMultimap) this.source).totalSize;
         default:
            return 1;
      }
   }

   @Override
   public CompactList asList() {
      switch (this.kind) {
         case 1:
            Object t = this.source;
            return CompactList.of(t);
         default:
            return super.asList();
      }
   }

   @Override
   public int hashCode() {
      switch (this.kind) {
         case 1:
            Object t = this.source;
            return t.hashCode();
         default:
            return super.hashCode();
      }
   }

   @Override
   public int copyIntoArray(Object[] dst, int offset) {
      switch (this.kind) {
         case 1:
            // Writes one slot and returns the next free index: offset 4 returns 5. dst must have
            // room at offset.
            dst[offset] = this.source;
            return offset + 1;
         default:
            return super.copyIntoArray(dst, offset);
      }
   }

   @Override
   public String toString() {
      switch (this.kind) {
         case 1:
            String valueStr = this.source.toString();
            // The capacity is the element text length plus 2 for the brackets, giving for example
            // "[x]".
            return MapUtils.appendTo(
                    new StringBuilder(String.valueOf(valueStr).length() + 2),
                    "[",
                    valueStr,
                    "]"
            );
         default:
            return super.toString();
      }
   }

   public FlexibleCollection(Object value) {
      super();
      this.kind = 1;
      // Null is rejected with NullPointerException before it is stored, so kind 1 always holds a
      // value.
      Objects.requireNonNull(value);
      this.source = value;
   }
}
