/*
 * Holds a read-only list of contacts with an optional sync time; toString prints both.
 */
package app.contacts

import app.pals.Pal

data class ContactListSnapshot(
    val contacts: List<Pal>,
    val syncTime: String?) {

    override fun toString(): String {
        return "ContactListSnapshot(contacts=$contacts, syncTime=$syncTime)"
    }
}
