/*
 * Breaks ties left by another comparator using each key's position in a fixed order list.
 */
package com.valsania.englishradio.views.tabviews.radio

class OrderIndexComparator(
    private val primary: Comparator<String>,
    private val order: List<String>,
) : Comparator<String> {
    override fun compare(left: String, right: String): Int {
        val primaryComparison = primary.compare(left, right)
        if (primaryComparison != 0) return primaryComparison
        // indexOf returns -1 for unlisted keys, so they sort before listed ones; with order [a,
        // b], c precedes a.
        return compareValues(order.indexOf(left), order.indexOf(right))
    }
}
