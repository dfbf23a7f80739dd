/*
 * Defines integer flag constants, where flag returns its argument unchanged, so FLAG_ONE to
 * FLAG_THREE are 1, 2 and 3 and the aliases reuse those values.
 */
package app.flags2

abstract class FlagConstants {
    companion object {
        @JvmField
        val FLAG_ONE: Int = flag(1)
        @JvmField
        val FLAG_TWO: Int = flag(2)
        @JvmField
        val ALIAS_ONE: Int = FLAG_ONE
        @JvmField
        val ALIAS_TWO: Int = FLAG_TWO
        @JvmField
        val FLAG_THREE: Int = flag(3)
        // Shares its value with ALIAS_ONE (and so with FLAG_ONE).
        @JvmField
        val ALIAS_THREE: Int = ALIAS_ONE

        val aliasOne: Int
            @JvmStatic get() = ALIAS_ONE
        val aliasTwo: Int
            @JvmStatic get() = FLAG_TWO
        val flagOne: Int
            @JvmStatic get() = FLAG_ONE

        @JvmStatic
        fun flag(value: Int): Int = value

        /**
         * Compares by value only, so sameFlag(ALIAS_THREE, FLAG_ONE) is true.
         */
        @JvmStatic
        fun sameFlag(a: Int, b: Int): Boolean = a == b
    }
}
