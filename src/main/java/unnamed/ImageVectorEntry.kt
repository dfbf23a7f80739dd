/*
 * Pairs an rw3 value with an Int of flags; equality compares both.
 */
package unnamed

internal data class ImageVectorEntry(val imageVector: rw3, val configFlags: Int)
