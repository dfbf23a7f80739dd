/*
 * Holds one nullable back-stack entry, and its equality, hash and text depend on that entry alone.
 */
package unnamed

import androidx.navigation.NavBackStackEntry

class NavBackStackEntryInfo(val visibleEntry: NavBackStackEntry?) : bya() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never equals this one.
        if (other == null || NavBackStackEntryInfo::class.java != other.javaClass) return false

        return visibleEntry == (other as NavBackStackEntryInfo).visibleEntry
    }

    override fun hashCode(): Int {
        return visibleEntry?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "NavBackStackEntryInfo(visibleEntry=$visibleEntry)"
    }
}
