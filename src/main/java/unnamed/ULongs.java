/*
 * kotlin.ULong's members that Java source can't name (their JVM names carry a '-'), for the packed
 * 64-bit values (colors) that the recovered classes compare and hash. They do what ULong does.
 */
package unnamed;

public abstract class ULongs {
    /** ULong.equals-impl0: the same 64 bits. */
    public static boolean equals_impl0(long first, long second) {
        return first == second;
    }

    /** ULong.hashCode-impl: the hash of the 64 bits, as Long.hashCode. */
    public static int hashCode_impl(long value) {
        return Long.hashCode(value);
    }
}
