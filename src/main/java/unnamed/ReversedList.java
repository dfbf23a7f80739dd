/*
 * Live reversed view over a backing list. Each call is forwarded to the delegate after mirroring
 * its index, so changes made through either list show up in the other. Element indexes map i to
 * size-1-i, while insertion positions map i to size-i. Sublists are cut from the delegate and
 * reversed again through ListViews.reverse.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ReversedList extends AbstractList {
   public final List delegate;

   public ReversedList(List delegate) {
      // Dereferencing the argument throws NullPointerException on a null delegate.
      delegate.getClass();
      this.delegate = delegate;
   }

   @Override
   public final void add(int index, Object element) {
      this.delegate.add(this.toReversedIndex(index), element);
   }

   /**
    * Maps gap positions rather than elements: with size 3, position 0 becomes 3, so adding at the
    * front of this view appends to the delegate.
    */
   public final int toReversedIndex(int index) {
      int size = this.delegate.size();
      NodeKind.checkPositionIndex(index, size);
      return size - index;
   }

   @Override
   public final void clear() {
      this.delegate.clear();
   }

   @Override
   public final Object get(int index) {
      int size = this.delegate.size();
      NodeKind.checkElementIndex(index, size);
      // With size 3, index 0 reads delegate element 2 and index 2 reads element 0.
      return this.delegate.get(size - 1 - index);
   }

   @Override
   public final Iterator iterator() {
      return this.listIterator();
   }

   @Override
   public final ListIterator listIterator(int index) {
      int toReversedIndex = this.toReversedIndex(index);
      ListIterator iterator = this.delegate.listIterator(toReversedIndex);
      return new ReversedListIterator(this, iterator);
   }

   @Override
   public final Object remove(int index) {
      int size = this.delegate.size();
      NodeKind.checkElementIndex(index, size);
      return this.delegate.remove(size - 1 - index);
   }

   @Override
   public final void removeRange(int fromIndex, int toIndex) {
      // Clearing the reversed sublist removes the mirrored delegate range in a single step.
      this.subList(fromIndex, toIndex).clear();
   }

   @Override
   public final Object set(int index, Object element) {
      int size = this.delegate.size();
      NodeKind.checkElementIndex(index, size);
      return this.delegate.set(size - 1 - index, element);
   }

   @Override
   public final int size() {
      return this.delegate.size();
   }

   @Override
   public final List subList(int fromIndex, int toIndex) {
      int size = this.delegate.size();
      NodeKind.checkPositionIndexes(fromIndex, toIndex, size);
      // The bounds swap when mirrored: with size 5, view range 1 to 3 becomes delegate subList(2,
      // 4), whose reverse yields view elements 1 and 2.
      return ListViews.reverse(this.delegate.subList(this.toReversedIndex(toIndex), this.toReversedIndex(fromIndex)));
   }
}
