/*
 * Answers whether a pal id is among the current user's contacts by reloading a repository snapshot
 * on each query and caching its contact ids and sync time, while reset clears both.
 */
package contact

import app.pals.Pal
import app.repository.ContactRepository
import app.session.Session
import app.util.DateFormatUtils

class ContactSelector(
  private val session: Session,
  private val contactRepository: ContactRepository
) : ContactDataSource {

  private var palIds: Set<String> = setOf()
  private var syncTime: String? = null

  /**
   * An invalid session answers false without reloading or clearing the cached ids.
   */
  override fun containsPal(palId: String): Boolean =
    if (!session.isValid()) {
      false
    } else {
      loadContacts()
      palIds.contains(palId)
    }

  override fun reset() {
    palIds = setOf()
    syncTime = null
  }

  override fun refresh() {
    loadContacts()
  }

  // Without a positive sync key there is nothing to load, so the cached ids are cleared
  fun loadContacts(syncKey: String? = session.defaultSyncTime) {
    // For example, a key that parses to 0 or -5 resets the cache, while 12 loads a fresh snapshot.
    if (DateFormatUtils.parseIntOrZero(syncKey) <= 0) {
      reset()
    } else {
      contactRepository.loadSnapshot(session.userId)
        .let { snapshot ->
          palIds = snapshot.contacts.map(Pal::palId).toSet()
          syncTime = snapshot.syncTime
        }
    }
  }
}
