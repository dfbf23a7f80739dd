/*
 * Wraps a comparator and breaks its ties by ascending minutesAgo, so smaller values come first.
 */
package app.contacts2

import app.pals.Pal

class ContactTieBreakComparator(private val comparator: Comparator<Pal>) : Comparator<Pal> {
    override fun compare(a: Pal, b: Pal): Int {
        val primary = comparator.compare(a, b)
        if (primary != 0) return primary
        return compareValues(a.minutesAgo, b.minutesAgo)
    }
}
