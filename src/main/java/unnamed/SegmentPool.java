/*
 * Pools reusable Segment2 buffers in linked chains spread over AtomicReference buckets chosen by
 * thread id. take and recycle claim a bucket by swapping in EMPTY_SEGMENT, so a concurrent caller
 * on the same bucket sees the marker and skips the pool instead of waiting. The chain head's limit
 * field stores the bytes held by the whole chain, capped at 65536.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SegmentPool {
    public static final Segment2 EMPTY_SEGMENT;
    public static final int HASH_BUCKET_COUNT;
    public static final AtomicReference[] hashBuckets;

    static {
        byte[] byteArray = new byte[0];
        Segment2 segment = new Segment2(byteArray, 0, 0, false, false);

        EMPTY_SEGMENT = segment;
        int i = Runtime.getRuntime().availableProcessors() * 2;
        // Gives a power of two so ids can be masked. For example, 4 processors give
        // highestOneBit(7) = 4 buckets, and 1 processor gives 1.
        int value = Integer.highestOneBit(i - 1);

        HASH_BUCKET_COUNT = value;
        AtomicReference[] localHashBuckets = new AtomicReference[value];
        for (int index = 0; index < value; ++index) {
            localHashBuckets[index] = new AtomicReference();
        }
        hashBuckets = localHashBuckets;
    }

    public static final Segment2 take() {
        long threadId = Thread.currentThread().getId();
        // Masking by count - 1 works only because the count is a power of two. For example, with 4
        // buckets, thread id 13 maps to index 1.
        int index = (int) (threadId & HASH_BUCKET_COUNT - 1L);

        AtomicReference bucket = SegmentPool.hashBuckets[index];
        Segment2 first = (Segment2) bucket.getAndSet(SegmentPool.EMPTY_SEGMENT);
        if (first == SegmentPool.EMPTY_SEGMENT) {
            return new Segment2();
        } else if (first == null) {
            bucket.set(null);
            return new Segment2();
        } else {
            Segment2 next = first.next;
            if (next != null) {
                bucket.set(next);
            } else {
                bucket.set(null);
            }

            // The head's limit held the chain total, so it is reset before the segment is handed
            // out.
            first.next = null;
            first.limit = 0;
            return first;
        }
    }

    public static final void recycle(Segment2 segment) {
        if (!(segment.next == null && segment.prev == null)) {
            ErrorLog.fail("Failed requirement.");
            return;
        }

        // Shared segments are never pooled.
        if (segment.shared) return;

        long threadId = Thread.currentThread().getId();
        int index = (int) (threadId & HASH_BUCKET_COUNT - 1L);

        AtomicReference bucket = SegmentPool.hashBuckets[index];
        Segment2 first = (Segment2) bucket.getAndSet(EMPTY_SEGMENT);
        // The bucket is busy elsewhere, so the segment is dropped.
        if (first == EMPTY_SEGMENT) {
            return;
        }

        Segment2 nextBucket = first;
        int size;
        if (first != null) {
            size = nextBucket.limit;
        } else size = 0;

        // At 65536 bytes, which is eight segments of 8192, the chain is put back unchanged and the
        // segment is dropped.
        if (size >= 65536) {
            bucket.set(nextBucket);
            return;
        }

        Segment2 next = segment;
        segment.next = nextBucket;
        next.pos = 0;
        next.limit = size + 8192;
        bucket.set(next);
    }
}
