/*
 * Holds a shared set of two sizes, 7 and 20.
 */
package app.sample

abstract class SampleSizes {
    companion object {
        val SIZES = setOf(7, 20)
    }
}
