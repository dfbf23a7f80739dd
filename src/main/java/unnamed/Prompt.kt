/*
 * A contact list entry holding only a message string.
 */
package unnamed

data class Prompt(val message: String) : ContactListItem()
