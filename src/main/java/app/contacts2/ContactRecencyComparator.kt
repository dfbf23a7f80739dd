/*
 * Sorts contacts by their active value in descending order.
 */
package app.contacts2

import app.pals.Pal

class ContactRecencyComparator: Comparator<Pal> {
    override fun compare(a: Pal, b: Pal): Int {
        // 按 isActive 降序排列
        return compareValues(b.active, a.active)
    }
}
