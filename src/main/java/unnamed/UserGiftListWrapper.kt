/*
 * Holds a gift list with a count and a flag. Identity is the uuid assigned at construction, so
 * equality and hashing ignore the list contents.
 */
package unnamed

class UserGiftListWrapper {
    val uuid: String = CursorUtil.newUuid()
    val gifts = ArrayList<Any?>()
    var count = 0
    var flag = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is UserGiftListWrapper && uuid == other.uuid
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }

    override fun toString(): String {
        return "UserGiftListWrapper(uuid=$uuid)"
    }

}
