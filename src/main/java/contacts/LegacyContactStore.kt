/*
 * Persists a user's contact list as Gson JSON in a FileCache named by the MD5 hex of the user id
 * plus a fixed suffix, converting between Pal objects and flat legacy records. loadSnapshot and
 * saveContacts are the only paths to the file. upsertContact and removeContact each load the whole
 * snapshot, change the list and save it back with the same sync time. toContact and
 * toLegacyContact map fields one to one in opposite directions.
 */
package contacts

import android.content.Context
import app.cache.FileCache
import app.contacts.ContactListSnapshot
import app.contacts.ContactStore
import app.profile.UserMetaData
import app.pals.Pal
import app.util.CryptoUtils
import app.util.Logger
import com.google.gson.Gson

class LegacyContactStore(
    private val context: Context
) : ContactStore {

    override fun loadSnapshot(userId: String): ContactListSnapshot {
        // The cache name depends only on userId, so loading and saving for the same user use the
        // same file.
        val fileCache = FileCache(CryptoUtils.md5Hex("${userId}_app_data_contact"))
        fileCache.load(context)
        // No cached data yields an empty list with a null sync time, the same result as a parse
        // failure below.
        val bytes = fileCache.data ?: return ContactListSnapshot(emptyList(), null)

        return try {
            // Decoding here and encoding in saveContacts both use UTF-8 through Kotlin's String
            // constructor and toByteArray.
            val cachedData = Gson().fromJson(String(bytes), LegacyUserContactData::class.java)
            ContactListSnapshot(
                contacts = cachedData.contact_list.mapNotNull(::toContact),
                syncTime = cachedData.contactSyncTime
            )
        } catch (e: Exception) {
            Logger.logException(e)
            ContactListSnapshot(emptyList(), null)
        }
    }

    override fun saveContacts(userId: String, contacts: List<Pal>, syncTime: String?) {
        val legacyContacts = contacts.map { contact -> toLegacyContact(contact) }
        // A null syncTime is written as an empty string, so after a save loadSnapshot returns ""
        // rather than null.
        val payload = LegacyUserContactData(
            contact_list = legacyContacts,
            contactSyncTime = syncTime.orEmpty()
        )
        val rawData = Gson().toJson(payload)
        val fileCache = FileCache(CryptoUtils.md5Hex("${userId}_app_data_contact"))
        fileCache.save(context, rawData.toByteArray())
    }

    override fun upsertContact(userId: String, contact: Pal) {
        val snapshot = loadSnapshot(userId)
        val contacts = snapshot.contacts.toMutableList()
        // Matching is by palId: an existing entry is replaced at its position, otherwise the
        // contact is appended at the end.
        val existingIndex = contacts.indexOfFirst { it.palId == contact.palId }

        if (existingIndex >= 0) {
            contacts[existingIndex] = contact
        } else {
            contacts += contact
        }

        saveContacts(userId, contacts, snapshot.syncTime)
    }

    override fun removeContact(userId: String, palId: String) {
        val snapshot = loadSnapshot(userId)
        saveContacts(userId, snapshot.contacts.filterNot { it.palId == palId }, snapshot.syncTime)
    }

    fun toContact(legacyContact: LegacyUserContact): Pal? {
        val userId = legacyContact.data.user_id
        // Records whose user_id is "0" become null, so mapNotNull in loadSnapshot skips them.
        if (userId == "0") return null

        return Pal(userId).apply {
            label = legacyContact.custom_desc
            // Only the value 1 counts as active; toLegacyContact writes back 1 or 0.
            active = legacyContact.recently_active == 1
            time = legacyContact.data.last_login

            // Profile fields are copied only when nick_nm is present, reusing any status the Pal
            // already holds or else a new UserMetaData for this id; missing image URLs become
            // empty strings.
            legacyContact.data.nick_nm?.let { nickName ->
                val status = status ?: UserMetaData(userId)
                status.nickName = nickName
                status.imageUrl = legacyContact.data.image_url.orEmpty()
                status.thumbUrl = legacyContact.data.image_thumb_url.orEmpty()
                this@apply.status = status
            }
        }
    }

    fun toLegacyContact(contact: Pal): LegacyUserContact {
        val status = contact.status
        return LegacyUserContact(
            data = LegacyUserInfo(
                user_id = contact.palId,
                nick_nm = status?.nickName,
                image_url = status?.imageUrl,
                image_thumb_url = status?.thumbUrl,
                last_login = contact.time
            ),
            custom_desc = contact.label,
            recently_active = if (contact.active) 1 else 0
        )
    }

    data class LegacyUserContactData(
        val contact_list: List<LegacyUserContact>,
        val contactSyncTime: String
    )

    data class LegacyUserContact(
        val data: LegacyUserInfo,
        val custom_desc: String?,
        val recently_active: Int
    )

    data class LegacyUserInfo(
        val user_id: String,
        val nick_nm: String?,
        val image_url: String?,
        val image_thumb_url: String?,
        val last_login: String?
    )
}
