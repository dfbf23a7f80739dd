/*
 * Value object holding two message ids; its equality, hashing and text form treat both ids as
 * unsigned 64-bit numbers.
 */
package unnamed;

import kotlin.ULong;

public final class UserMessageIds {
    public final long lastChatMsgId;
    /**
     * This id is mutable and is part of hashCode, so changing it after the object is stored in a
     * hash-based collection leaves it in the wrong bucket.
     */
    public long lastDraviVexId;

    public UserMessageIds(long lastChatMsgId, long lastDraviVexId) {
        this.lastChatMsgId = lastChatMsgId;
        this.lastDraviVexId = lastDraviVexId;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof UserMessageIds)) {
                return false;
            }
            UserMessageIds userMessageIds = (UserMessageIds) obj;
            if (this.lastChatMsgId == userMessageIds.lastChatMsgId) {
                return this.lastDraviVexId == userMessageIds.lastDraviVexId;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash is 31 times the chat id's hash plus the assist id's hash, so swapping the two
        // ids normally changes the result.
        return ULong.hashCode_impl(this.lastDraviVexId) + (ULong.hashCode_impl(this.lastChatMsgId) * 31);
    }

    public final String toString() {
        // The ids are printed as unsigned decimals, so a stored −1 appears as
        // 18446744073709551615.
        return StringConcat.join("UserMessageServiceData(lastChatMsgId=", ULong.toString_impl(this.lastChatMsgId), ", lastDraviVexId=", ULong.toString_impl(this.lastDraviVexId), ")");
    }
}
