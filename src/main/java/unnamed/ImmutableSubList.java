/*
 * A read-only window of subSize elements starting at offset within a delegate list, sharing its
 * backing array. Indexes are checked against the window size and then shifted by offset.
 */
package unnamed;

public final class ImmutableSubList extends ReadOnlyList {
   public final ReadOnlyList delegate;
   public final transient int offset;
   public final transient int subSize;

   @Override
   public final int size() {
      return this.subSize;
   }

   @Override
   public final Object get(int index) {
      NodeKind.checkIndex(index, this.size());
      ReadOnlyList listDelegate = this.delegate;
      // Example: with offset 2, index 1 reads delegate element 3.
      int safeIndex = index + this.offset;
      return listDelegate.get(safeIndex);
   }

   @Override
   public final int getStartOffset() {
      return this.delegate.getStartOffset() + this.offset;
   }

   @Override
   public final int getEndOffset() {
      // Offsets add onto the delegate's own start, so the window addresses the shared array
      // directly.
      return this.delegate.getStartOffset() + this.offset + this.subSize;
   }

   @Override
   public final Object[] internalArray() {
      return this.delegate.internalArray();
   }

   @Override
   public final ReadOnlyList subList(int fromIndex, int toIndex) {
      NodeKind.checkRange(fromIndex, toIndex, this.size());
      ReadOnlyList listDelegate = this.delegate;
      // The slice is taken from the delegate with shifted bounds, so a sublist of this view is a
      // window on the delegate, not on this view.
      return listDelegate.subList(fromIndex + this.offset, toIndex + this.offset);
   }

   public ImmutableSubList(ReadOnlyList listDelegate, int offset, int subSize) {
      super(3);
      this.delegate = listDelegate;
      this.offset = offset;
      this.subSize = subSize;
   }
}
