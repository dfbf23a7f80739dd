/*
 * Chat message variant that adds primary and secondary text, an enabled flag, six extra strings
 * and an entry list. It can produce a copy that duplicates the byte payload and snapshots the
 * list.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CopyableRequest extends ChatMessage {

    public String stringA;
    public String stringB;
    public String stringC;
    public String stringD;
    public String stringE;
    public String stringF;
    public final String primaryText;
    public final String secondaryText;

    public final boolean enabled;
    public List entries;
    public CopyableRequest(String toUser, String toUserName, String primaryText, String senderId, String senderName,
            String secondaryText, String groupId, ContentKind contentKind, String textContent, String emojis,
            String htmlContent, boolean isSayout, boolean isQuoted, boolean isForwarded, boolean isMuteGroup, String stickerUrlA,
                           String videoDimensions, String listener,
            MessageStatus messageStatus, ListItem item) {

        // A null groupId is turned into "" before it reaches the superclass.
        super(toUser, toUserName, senderId, senderName, groupId == null ? "" : groupId, contentKind, textContent, emojis,
                htmlContent, isSayout, isQuoted, isForwarded, stickerUrlA, videoDimensions, listener, messageStatus, item);

        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        // The enabled flag is taken from the isMuteGroup argument.
        this.enabled = isMuteGroup;
        // Every new request starts with an empty entry list, which copy later overwrites.
        this.entries = CollectionsKt.emptyList();
    }

    public final CopyableRequest copy() {
        // The argument order matches the full constructor, including enabled passed back in as
        // isMuteGroup. The copied groupId has already been through the null-to-"" step.
        CopyableRequest newRequest = new CopyableRequest(
            this.toUser,
            this.toUserName,
            this.primaryText,
            this.senderId,
            this.senderName,
            this.secondaryText,
            this.groupId,
            this.contentKind,
            this.textContent,
            this.emojis,
            this.htmlContent,
            this.isSayout,
            this.isQuoted,
            this.isForwarded,
            this.enabled,
            this.stickerUrlA,
            this.videoDimensions,
            this.listener,
            this.messageStatus,
            this.item
        );
        newRequest.localPath = localPath;
        newRequest.mimeType = mimeType;
        byte[] blobBytes = this.blobBytes;
        // The byte array is cloned, so changing the copy's bytes never changes the original's. The
        // other copied fields share references.
        newRequest.blobBytes = blobBytes != null ? Arrays.copyOf(blobBytes, blobBytes.length) : null;
        newRequest.sendState = sendState;
        newRequest.readState = readState;

        newRequest.stringA = stringA; newRequest.stringB = stringB; newRequest.stringC = stringC;
        newRequest.stringD = stringD; newRequest.stringE = stringE; newRequest.stringF = stringF;
        // toList makes a separate list, so later changes to a mutable original list do not show in
        // the copy.
        newRequest.entries = CollectionsKt.toList(entries);
        return newRequest;
    }

    public CopyableRequest(String toUser, String toUserName, String primaryText, String senderId, String senderName,
            String secondaryText, String groupId, ContentKind contentKind, String textContent, String emojis,
            String htmlContent, boolean isSayout, boolean isQuoted, boolean isForwarded, boolean isMuteGroup,
            String stickerUrlA, String videoDimensions, String listener) {
        // Shorter constructor that fills the status with MessageStatus.SUCCESS and the item with
        // MessageSource.DEFAULT_ITEM.
        this(toUser, toUserName, primaryText, senderId, senderName, secondaryText, groupId, contentKind,
                textContent, emojis, htmlContent, isSayout, isQuoted, isForwarded, isMuteGroup,
                stickerUrlA, videoDimensions, listener, MessageStatus.SUCCESS, MessageSource.DEFAULT_ITEM);
    }
}
