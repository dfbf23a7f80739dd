/*
 * An immutable list of more than 32 elements, stored as a 32-way trie of leaf arrays plus a tail
 * array that holds the last 1 to 32 elements. Every update copies only the arrays along the
 * changed path and returns a new instance, so older instances stay valid. shift is the bit shift
 * of the root level and drops by 5 per level; elements before tailOffset() live in the trie and
 * the rest in the tail. Inserts and removals in the middle ripple one element across later leaves
 * through an f4c carry.
 */
package unnamed;

import java.util.Arrays;
import java.util.ListIterator;

import kotlin.collections.ArraysKt;
import kotlin.ranges.RangesKt;

public final class PersistentVector extends n3 {
    public final int size;
    public final int shift;
    public final Object[] root;
    public final Object[] tail;

    public PersistentVector(final Object[] root, final Object[] tail, final int size, final int shift) {
        this.root = root;
        this.tail = tail;
        this.size = size;
        this.shift = shift;
        // A size of 32 or less is reported through xc6.a as a broken invariant.
        if (this.size() <= 32) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Trie-based persistent vector should have at least 33 elements, got ");
            sb.append(this.size());
            xc6.a(sb.toString());
        }
        this.size();
        this.size();
        RangesKt.coerceAtMost(tail.length, 32);
    }

    /**
     * Inserts o at index n2 in the subtree at shift n and returns path copies. At a leaf, the
     * element at position 31 is pushed out into carry.b. Each later sibling leaf then takes that
     * carry at position 0 and pushes out its own last element, stopping at the first empty
     * sibling. carry.b ends holding the element displaced from the trie's last slot.
     */
    public static Object[] insertLeaf(final Object[] array, final int n, final int n2, final Object o, final f4c carry) {
        final int slot = nu0.z(n2, n);
        if (n == 0) {
            final Object[] array2 = (slot == 0) ? new Object[32] : Arrays.copyOf(array, 32);
            ArraysKt.copyInto(array, array2, slot + 1, slot, 31);
            carry.b = array[31];
            array2[slot] = o;
            return array2;
        }
        final Object[] copy = Arrays.copyOf(array, 32);
        final int n3 = n - 5;
        Object array3 = array[slot];
        copy[slot] = insertLeaf((Object[])array3, n3, n2, o, carry);
        int n4 = slot;
        while (++n4 < 32) {
            if (copy[n4] == null) {
                return copy;
            }
            array3 = array[n4];
            copy[n4] = insertLeaf((Object[])array3, n3, 0, carry.b, carry);
        }
        return copy;
    }

    /**
     * Detaches the leaf that contains index n2 under a node at shift n and moves it into carry.b.
     * A node left with nothing at slot 0 returns null, so its parent drops it as well.
     */
    public static Object[] popLeaf(final Object[] array, final int n, final int n2, final f4c carry) {
        final int slot = nu0.z(n2, n);
        Object[] popLeaf;
        if (n == 5) {
            carry.b = array[slot];
            popLeaf = null;
        }
        else {
            final Object o = array[slot];
            popLeaf = popLeaf((Object[])o, n - 5, n2, carry);
        }
        if (popLeaf == null && slot == 0) {
            return null;
        }
        final Object[] copy = Arrays.copyOf(array, 32);
        copy[slot] = popLeaf;
        return copy;
    }

    /**
     * Path-copying replace: copies each node from the root down to the leaf holding index n2 and
     * writes o there, leaving all other subtrees shared.
     */
    public static Object[] setLeaf(final Object[] array, final Object o, final int n, final int n2) {
        final int slot = nu0.z(n2, n);
        final Object[] copy = Arrays.copyOf(array, 32);
        if (n == 0) {
            copy[slot] = o;
        }
        else {
            final Object o2 = copy[slot];
            copy[slot] = setLeaf((Object[])o2, o, n - 5, n2);
        }
        return copy;
    }

    /**
     * Inserts at index i, where i equal to size() means append. Inside the trie, insertLeaf shifts
     * later elements right, and the element displaced from the trie's end becomes tail position 0
     * through appendTail.
     */
    @Override
    public n3 c(final int i, final Object o) {
        bmd.e(i, this.size());
        if (i == this.size()) {
            return this.e(o);
        }
        final int tailOffset = this.tailOffset();
        final Object[] root = this.root;
        if (i >= tailOffset) {
            return this.appendTail(i - tailOffset, o, root);
        }
        final f4c carry = new f4c((Object)null, 29);
        final Object[] newRoot = insertLeaf(root, this.shift, i, o, carry);
        return this.appendTail(0, carry.b, newRoot);
    }

    @Override
    public n3 e(final Object o) {
        // n is how full the tail is: for size 40, tailOffset is 32 and n is 8, so the element goes
        // into tail slot 8.
        final int n = this.size() - this.tailOffset();
        final Object[] root = this.root;
        final Object[] tail = this.tail;
        final int shift = this.shift;
        if (n < 32) {
            final Object[] copy = Arrays.copyOf(tail, 32);
            copy[n] = o;
            return new PersistentVector(root, copy, this.size() + 1, shift);
        }
        final Object[] array = { null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null };
        array[0] = o;
        return this.pushTailIntoRoot(root, tail, array);
    }

    @Override
    public b66 g() {
        return new b66(this, this.root, this.tail, this.shift);
    }

    @Override
    public Object get(final int i) {
        bmd.d(i, this.size());
        Object[] array;
        if (this.tailOffset() <= i) {
            array = this.tail;
        }
        else {
            array = this.root;
            int j = this.shift;
            // Descends 5 bits per level; the final leaf position is the low 5 bits of i, so index
            // 70 lands at slot 6 of its leaf.
            while (j > 0) {
                final Object o = array[nu0.z(i, j)];
                final Object[] array2 = (Object[])o;
                j -= 5;
                array = array2;
            }
        }
        return array[i & 0x1F];
    }

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public n3 h(final m3 m3) {
        final b66 b66 = new b66(this, this.root, this.tail, this.shift);
        b66.y(m3);
        return b66.b();
    }

    @Override
    public n3 i(final int i) {
        bmd.d(i, this.size());
        final int tailOffset = this.tailOffset();
        final Object[] root = this.root;
        final int shift = this.shift;
        if (i >= tailOffset) {
            return this.sliceFrom(root, tailOffset, shift, i - tailOffset);
        }
        // Removing from the trie shifts every later element left by one. The tail's first element
        // is fed in as the carry to fill the trie's last slot, and sliceFrom then drops it from
        // tail position 0.
        final f4c carry = new f4c(this.tail[0], 29);
        final Object[] removeFromTrie = this.removeFromTrie(root, shift, i, carry);
        return this.sliceFrom(removeFromTrie, tailOffset, shift, 0);
    }

    @Override
    public n3 j(final int n, final Object o) {
        bmd.d(n, this.size());
        final int tailOffset = this.tailOffset();
        final Object[] root = this.root;
        final Object[] tail = this.tail;
        final int shift = this.shift;
        if (tailOffset <= n) {
            final Object[] copy = Arrays.copyOf(tail, 32);
            copy[n & 0x1F] = o;
            return new PersistentVector(root, copy, this.size(), shift);
        }
        return new PersistentVector(setLeaf(root, o, shift, n), tail, this.size(), shift);
    }

    /**
     * Inserts o2 at tail position o, with array as the new root. If the tail is full, its last
     * element overflows into a new one-element tail, and the full shifted tail is pushed into the
     * trie.
     */
    public PersistentVector appendTail(int o, final Object o2, final Object[] array) {
        final int n = this.size() - this.tailOffset();
        final Object[] tail = this.tail;
        final Object[] copy = Arrays.copyOf(tail, 32);
        if (n < 32) {
            ArraysKt.copyInto(tail, copy, o + 1, o, n);
            copy[o] = o2;
            return new PersistentVector(array, copy, this.size() + 1, this.shift);
        }
        final Object o3 = tail[31];
        ArraysKt.copyInto(tail, copy, o + 1, o, n - 1);
        copy[o] = o2;
        final Object[] newTail = new Object[32];
        newTail[0] = o3;
        return this.pushTailIntoRoot(array, copy, newTail);
    }

    @Override
    public ListIterator listIterator(final int j) {
        bmd.e(j, this.size());
        final int size = this.size();
        final int n = this.shift / 5 + 1;
        final Object[] root = this.root;
        final Object[] tail = this.tail;
        return new c66(root, tail, j, size, n);
    }

    /**
     * Stores array2 as a new leaf and makes array3 the tail, growing size by one. size() >> 5
     * counts the leaves once this one is added; when that exceeds 1 << shift, the root is full, so
     * the old root becomes child 0 of a new root one level higher. For size 1056 at shift 5, 33 >
     * 32, so shift becomes 10.
     */
    public PersistentVector pushTailIntoRoot(final Object[] array, final Object[] array2, final Object[] array3) {
        final int n = this.size() >> 5;
        final int shift = this.shift;
        int n2;
        Object[] newPath;
        if (n > 1 << shift) {
            final Object[] array4 = { array, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null };
            n2 = shift + 5;
            newPath = this.newPath(n2, array4, array2);
        }
        else {
            newPath = this.newPath(shift, array, array2);
            n2 = shift;
        }
        return new PersistentVector(newPath, array3, this.size() + 1, n2);
    }

    /**
     * Walks from the node at shift n toward the slot for index size() - 1, the last element of the
     * leaf being pushed. It copies existing nodes or creates empty ones, and places the leaf at
     * the shift-5 level.
     */
    public Object[] newPath(final int n, final Object[] copy, final Object[] array) {
        final int slot = nu0.z(this.size() - 1, n);
        Object[] array2;
        if (copy != null) {
            array2 = Arrays.copyOf(copy, 32);
        }
        else {
            array2 = new Object[32];
        }
        if (n == 5) {
            array2[slot] = array;
        }
        else {
            final Object o = array2[slot];
            array2[slot] = this.newPath(n - 5, (Object[])o, array);
        }
        return array2;
    }

    /**
     * Removes index i from the subtree at shift n. Children after the target are processed from
     * the last one backward; each drops its first element and takes the incoming carry at slot 31,
     * so elements slide one position left across leaf boundaries. carry.b finally holds the
     * element removed at i.
     */
    public Object[] removeFromTrie(final Object[] array, final int n, final int i, final f4c carry) {
        final int slot = nu0.z(i, n);
        if (n == 0) {
            final Object[] copy = (slot == 0) ? new Object[32] : Arrays.copyOf(array, 32);
            ArraysKt.copyInto(array, copy, slot, slot + 1, 32);
            copy[31] = carry.b;
            carry.b = array[slot];
            return copy;
        }
        int last;
        // A full node ends at slot 31; otherwise the last used child is found from the index of
        // the trie's final element.
        if (array[31] == null) {
            last = nu0.z(this.tailOffset() - 1, n);
        }
        else {
            last = 31;
        }
        final Object[] copy2 = Arrays.copyOf(array, 32);
        final int n2 = n - 5;
        if (slot + 1 <= last) {
            int n3 = last;
            do {
                final Object o = copy2[n3];
                copy2[n3] = this.removeFromTrie((Object[])o, n2, 0, carry);
                if (n3 == slot + 1) {
                    break;
                }
                --n3;
            } while (true);
        }
        final Object o2 = copy2[slot];
        copy2[slot] = this.removeFromTrie((Object[])o2, n2, i, carry);
        return copy2;
    }

    /**
     * Builds the result of removing tail position i, given the new root array and tailOffset n.
     * With more than one tail element, it shifts the tail left and clears its last slot. When the
     * tail holds only the removed element, the trie's last leaf is popped to become the tail, and
     * the root loses a level if only child 0 remains.
     */
    public n3 sliceFrom(final Object[] array, final int n, final int n2, final int i) {
        final int n3 = this.size() - n;
        if (n3 == 1) {
            if (n2 == 0) {
                Object[] copy;
                if (array.length == 33) {
                    copy = Arrays.copyOf(array, 32);
                }
                else {
                    copy = array;
                }
                return new tn7(copy);
            }
            final f4c carry = new f4c((Object)null, 29);
            final Object[] popLeaf = popLeaf(array, n2, n - 1, carry);
            final Object b = carry.b;
            final Object[] array2 = (Object[])b;
            if (popLeaf[1] == null) {
                final Object o = popLeaf[0];
                return new PersistentVector((Object[])o, array2, n, n2 - 5);
            }
            return new PersistentVector(popLeaf, array2, n, n2);
        }
        else {
            final Object[] tail = this.tail;
            final Object[] copy2 = Arrays.copyOf(tail, 32);
            if (i < n3 - 1) {
                ArraysKt.copyInto(tail, copy2, i, i + 1, n3);
            }
            copy2[n3 - 1] = null;
            return new PersistentVector(array, copy2, n + n3 - 1, n2);
        }
    }

    public int tailOffset() {
        // Rounds size - 1 down to a multiple of 32: size 33 gives 32, size 64 gives 32, and size
        // 65 gives 64.
        return this.size() - 1 & 0xFFFFFFE0;
    }
}
