package app.repository

import app.contacts.ContactListSnapshot
import app.contacts.ContactStore
import app.pals.Pal

/** The user's friend list as the view models and the contact sync read and change it. */
class ContactRepository(private val store: ContactStore) {
    fun loadSnapshot(userId: String): ContactListSnapshot = store.loadSnapshot(userId)

    fun save(userId: String, contacts: List<Pal>, syncTime: String?) = store.saveContacts(userId, contacts, syncTime)

    fun updateContact(userId: String, contact: Pal) = store.upsertContact(userId, contact)

    fun removeContact(userId: String, palId: String) = store.removeContact(userId, palId)
}
