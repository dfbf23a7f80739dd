/*
 * An immutable list of saved users paired with an optional sync time.
 */
package unnamed

data class ContactListSnapshot(
    val contacts: List<SavedUser>,
    val syncTime: String?,
)
