/*
 * Reads a chat item's string fields from single-letter JSON keys and turns them into a ChatMessage
 * for one user. readFromJson must run first. buildItem then parses the numeric size and type code,
 * drops items the user isn't part of, and adjusts the content URL by type.
 */
package unnamed

import org.json.JSONObject

/**
 * JSON payload holder for a chat message item.
 */
internal class ImageItemData {
  var rotation: String? = null
  var sourceUrl: String? = null
  var mimeType: String? = null
  var caption: String? = null
  var groupId: String? = null
  var isPlayable: String? = null
  var itemId: String = ""
  var sizeText: String = ""
  var widthText: String = ""
  var heightText: String = ""

  /**
   * Reads fields from a JSON object.
   */
  fun readFromJson(jsonObject: JSONObject) {
    this.itemId = NodeKind.optString("k", jsonObject)
    this.sizeText = NodeKind.optString("a", jsonObject)
    this.widthText = NodeKind.optString("b", jsonObject)
    this.heightText = NodeKind.optString("c", jsonObject)
    this.rotation = NodeKind.optString("d", jsonObject)
    this.sourceUrl = NodeKind.optString("e", jsonObject)
    this.mimeType = NodeKind.optString("f", jsonObject)
    this.caption = NodeKind.optString("g", jsonObject)
    this.groupId = NodeKind.optString("i", jsonObject)
    this.isPlayable = NodeKind.optString("j", jsonObject)
  }

  /**
   * Builds a ChatMessage from the parsed fields, or returns null when there is no content,
   * the parsed number is not positive or [currentUserId] takes no part in the message.
   */
  fun buildItem(currentUserId: String, isLast: Boolean): ChatMessage? {
    // A missing or non-numeric size becomes 0, which hides the item; a bad type code becomes -1
    // before mapping.
    val sizeValue = this.sizeText.toIntOrNull() ?: 0
    val rotationValue = this.rotation?.toIntOrNull() ?: -1
    val contentType = ContentTypeMapper.fromCode(rotationValue)
    val url = this.sourceUrl
    val isVisible = sizeValue > 0 && (currentUserId == this.heightText || currentUserId == this.widthText)
    if (url == null || !isVisible) {
      return null
    }
    // Only content types with ordinal 0 or 3 have their URL passed through TextEncoder.encode; the
    // others keep the raw value.
    val normalizedUrl = if (contentType.ordinal == 0 || contentType.ordinal == 3) {
      TextEncoder.encode(url)
    } else {
      url
    }
    val nonNullGroupId = orEmpty(this.groupId)
    // The peer is the other party: with widthText "7" and heightText "9", user "7" gets peer "9"
    // and user "9" gets "7".
    val peerName = if (currentUserId == this.widthText) this.heightText else this.widthText
    // isMine is always the negation of isLast.
    val isMine = !isLast
    val item = ChatMessage(
      itemId = this.itemId,
      messageId = currentUserId,
      peerId = peerName,
      senderId = this.sizeText,
      ownerId = this.widthText,
      receiverId = this.heightText,
      contentKind = contentType,
      content = normalizedUrl,
      mimeType = this.mimeType,
      title = this.caption,
      isPlayable = this.isPlayable == "1",
      isMine = isMine,
      isLast = isLast,
      seqNum = this.sizeText,
      groupId = this.groupId,
      sender = nonNullGroupId,
      status = MessageStatus.SUCCESS,
    )
    // For images the URL is parsed into image and thumbnail URLs; a blank or missing thumbnail
    // leaves the item's thumbnailUrl unchanged.
    if (contentType === ContentKind.IMAGE) {
      val mediaInfo = PrimitiveDescriptors.parse(normalizedUrl)
      val thumbUrl = mediaInfo.thumbnailUrl
      item.setImageUrl(mediaInfo.imageUrl)
      if (thumbUrl != null && !thumbUrl.isBlank()) {
        item.thumbnailUrl = thumbUrl
      }
    }
    return item
  }
}
