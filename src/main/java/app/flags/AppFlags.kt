/*
 * Exposes thirteen integer flags through the companion object. Each getter reads the matching
 * FlagValues field on every access, so nothing is cached and a later change in FlagValues shows on
 * the next read. intsEqual compares two ints with ==, and identity returns its argument unchanged;
 * both are static for Java callers.
 */
package app.flags

abstract class AppFlags {
    companion object {
        val flag13: Int
            get() = FlagValues.flag13Value
        val flag12: Int
            get() = FlagValues.flag12Value
        val flag11: Int
            get() = FlagValues.flag11Value
        val flag10: Int
            get() = FlagValues.flag10Value
        val flag9: Int
            get() = FlagValues.flag9Value
        val flag8: Int
            get() = FlagValues.flag8Value
        val flag7: Int
            get() = FlagValues.flag7Value
        val flag6: Int
            get() = FlagValues.flag6Value
        val flag5: Int
            get() = FlagValues.flag5Value
        val flag4: Int
            get() = FlagValues.flag4Value
        val flag3: Int
            get() = FlagValues.flag3Value
        val flag2: Int
            get() = FlagValues.flag2Value
        val flag1: Int
            get() = FlagValues.flag1Value

        @JvmStatic
        fun intsEqual(a: Int, b: Int): Boolean = a == b

        @JvmStatic
        fun identity(x: Int): Int = x
    }
}
