package app.contacts

import app.pals.Pal

/** Where the user's friend list is kept between runs, one list and sync time per user. */
interface ContactStore {
    fun loadSnapshot(userId: String): ContactListSnapshot
    fun saveContacts(userId: String, contacts: List<Pal>, syncTime: String?)
    fun upsertContact(userId: String, contact: Pal)
    fun removeContact(userId: String, palId: String)
}
