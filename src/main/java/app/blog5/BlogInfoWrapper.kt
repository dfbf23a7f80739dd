/*
 * Wraps a blog post with local lists of mentions, tags and comments, and keeps them and the post's
 * counters in step as pending operations are applied and reverted. applyOperation turns a
 * PendingBlogOperation into a review record whose ownerReply holds the pending id. applyRemoveOp
 * later finds records by that id, or by reviewContent on entries that were marked approved instead
 * of removed, to undo them. Each change to mentions or tags rebuilds summary or preview through
 * joinNames, which skips approved entries. Comments from outside are inserted in numeric id order,
 * while pending comments are appended and tracked by title.
 */
package app.blog5

import android.content.Context
import app.device.DateUtils
import app.opengraph.OpenGraphResult
import app.util.DateFormatUtils
import app.util.parseIntOrZero
import com.valsania.englishradio.R
import blog.BlogCommentMetaData
import blog.BlogImageMetaData
import blog.BlogPost
import blog.BlogReviewMetaData
import java.util.UUID
import kotlin.math.max

/** The name most of the blog code uses for a blog with its comments and reviews. */
typealias BlogItem = BlogInfoWrapper

/**
 * Holds one post plus client-side state; uuid defaults to a fresh random value per instance, so
 * two wrappers of the same post differ unless a uuid is passed in, as duplicate does.
 */
data class BlogInfoWrapper(
    val metaData: BlogPost,
    var uuid: String = UUID.randomUUID().toString()
) {
    /**
     * Read from metaData.images once, when the wrapper is built.
     */
    val images: ArrayList<BlogImageMetaData> = metaData.images

    var synced = false
    var listener: OpenGraphResult? = null
    var timestamp = 0L
    /**
     * addItem and addTag each move a palId out of the other list, so those two calls leave a user
     * in mentions or tags but not both.
     */
    var mentions: ArrayList<BlogReviewMetaData> = arrayListOf()
    var tags: ArrayList<BlogReviewMetaData> = arrayListOf()
    var comments = arrayListOf<BlogCommentMetaData>()
    var summary = ""
    var preview = ""

    var enabled = true

    val title: String
        get() = metaData.userId

    val ownerId: String
        get() = metaData.blogId

    /**
     * Falls back to "0" when there are no comments.
     */
    val lastCommentId: String
        get() = comments.lastOrNull()?.commentId ?: "0"

    val isVideo: Boolean
        get() = metaData.contentType == MessageType.VIDEO

    fun getFormattedDate() = DateFormatUtils.toLocalDateTime(metaData.url)

    val hasContent: Boolean
        get() = !DateFormatUtils.isNullOrEmpty(metaData.thumbnailUrl) && !DateFormatUtils.isNullOrEmpty(metaData.url)


    fun updatePreview() {
        // Passes null as the suffix, so the preview never gets a count appended.
        preview = joinNames(tags, tags.size, null)
    }

    fun updateSummary(context: Context) {
        // The formatted count is built from commentCount, but joinNames appends it only when
        // commentCount exceeds 50.
        val commentCount = String.format(context.getString(R.string.a_plus_comment_counts), metaData.commentCount)
        summary = joinNames(mentions, metaData.commentCount, commentCount)
    }

    /**
     * Collects the notes of non-approved items, skipping null or empty notes and adding no more
     * once 50 names are held, then joins them with ", ". The suffix follows two spaces only if
     * count > 50 and append is non-null: with 60 mentions and count 60 the result is 50 names plus
     * the count text, while with count 50 nothing is appended.
     */
    private fun joinNames(list: List<BlogReviewMetaData>, count: Int, append: String?): String {
        val nickNames = arrayListOf<String>()
        for (item in list) {
            if (isApproved(item)) {
                continue
            }
            item.note?.let {
                if (it.isNotEmpty() && nickNames.size < 50) {
                    nickNames.add(it)
                }
            }
        }
        var source = nickNames.joinToString(", ")
        if (count > 50 && append != null) {
            source += "  " + append
        }
        return source
    }

    fun addTag(context: Context, metaData: BlogReviewMetaData) {
        // Removing the user's mention first lowers commentCount (not below 0); a second tag for
        // the same palId is ignored.
        removeItemFor(context, metaData)
        val position = tags.indexOfFirst { it.palId == metaData.palId }
        if (position < 0) {
            tags.add(metaData)
            updatePreview()
        }
    }

    fun addItem(context: Context, metaData: BlogReviewMetaData) {
        // Only a new palId raises commentCount, so repeated calls do not count twice; any tag for
        // that palId is dropped either way.
        if (!mentions.any { it.palId == metaData.palId }) {
            mentions.add(metaData)
            this.metaData.commentCount = this.metaData.commentCount + 1
            updateSummary(context)
        }

        val position = tags.indexOfFirst { it.palId == metaData.palId }
        if (position >= 0) {
            tags.removeAt(position)
            updatePreview()
        }
    }

    /**
     * Undoes a Dislike: drops the tag created with this pending id, and clears the approved flag
     * on any mention that selectTag marked instead of removing.
     */
    private fun removeTag(context: Context, id: String) {
        val position = tags.indexOfFirst { it.ownerReply == id }
        if (position >= 0) {
            tags.removeAt(position)
            updatePreview()
        }

        mentions.firstOrNull { it.approved == true && it.reviewContent == id }?.let {
            it.approved = false
            it.reviewContent = null
            updateSummary(context)
        }
    }

    /**
     * Applies a Dislike. It returns early if the record has no pending id or the same pending tag
     * already exists, so replaying is harmless. A matching mention with null ownerReply is marked
     * approved with the pending id in reviewContent, which hides it from the summary but keeps it
     * for removeTag to restore; a mention that already has an ownerReply is removed.
     */
    private fun selectTag(context: Context, item: BlogReviewMetaData) {

        val id = item.ownerReply ?: return

        if (tags.any { it.palId == item.palId && it.ownerReply == id }) {
            return
        }

        var position = mentions.indexOfFirst { it.palId == item.palId }
        if (position >= 0) {
            mentions[position].let {
                if (it.ownerReply == null) {
                    it.approved = true // change status to being selected
                    it.reviewContent = id
                }
                else {
                    // keep only one record
                    mentions.removeAt(position)
                }
                updateSummary(context)
            }
        }

        if (!tags.any { it.palId == item.palId }) { // check if the tag is newly added
            tags.add(item)
            updatePreview()
        }
    }

    fun applyOperation(context: Context, op: PendingBlogOperation, currentUserId: String, ownerName: String?) {
        // Wraps the operation as a review record for the current user with the pending id in
        // ownerReply, so the matching branch of applyRemoveOp can find it again; Comment builds a
        // comment from the action's fields instead of using this record.
        val data = newItem(op.pendingId, currentUserId, ownerName)
        when(val action = op.operationType) {
            is BlogAction.Like -> selectItem(context, data)
            is BlogAction.Dislike -> selectTag(context, data)
            is BlogAction.CancelLike -> markSelected(context, data)
            is BlogAction.Comment -> addComment(op.pendingId, currentUserId, ownerName, action.replyUserId, action.replyUserNickName, action.content)
        }
    }

    private fun newItem(id: String, ownerId: String, ownerName: String?): BlogReviewMetaData {
        // reviewRecId is empty for locally created records; the note supplies the display name
        // used by joinNames.
        return BlogReviewMetaData(metaData.blogId, "", ownerId).also {
            it.note = ownerName
            it.ownerReply = id
        }
    }

    /**
     * Undoes a Like: removes the mention carrying this pending id and restores any tag that
     * selectItem marked approved for it; commentCount is not changed here.
     */
    private fun removeItem(context: Context, id: String) {
        val position = mentions.indexOfFirst { it.ownerReply == id }
        if (position >= 0) {
            mentions.removeAt(position)
            updateSummary(context)
        }

        tags.firstOrNull { it.approved == true && it.reviewContent == id }?.let {
            it.approved = false
            it.reviewContent = null
            updatePreview()
        }
    }

    fun removeItemFor(context: Context, metaData: BlogReviewMetaData) {
        // Matches by palId rather than pending id and floors commentCount at 0, so a count already
        // at 0 stays 0.
        val position = mentions.indexOfFirst { it.palId == metaData.palId }
        if (position >= 0) {
            mentions.removeAt(position)
            this.metaData.commentCount = max(0, this.metaData.commentCount - 1)
            updateSummary(context)
        }
    }

    /**
     * Applies a Like, mirroring selectTag: the record joins mentions if its palId is absent, and a
     * matching tag is marked approved with the pending id in reviewContent when its ownerReply is
     * null, or removed otherwise.
     */
    private fun selectItem(context: Context, item: BlogReviewMetaData) {

        val id = item.ownerReply ?: return
        if (mentions.any { it.palId == item.palId && it.ownerReply == id}) {
            return
        }

        // check if it's already added
        if (!mentions.any { it.palId == item.palId }) {
            mentions.add(item)
            updateSummary(context)
        }

        var position = tags.indexOfFirst { it.palId == item.palId }
        if (position >= 0) {
            tags[position].let {
                if (it.ownerReply == null) {
                    it.approved = true // change status to being selected
                    it.reviewContent = id
                }
                else {
                    // keep only one record
                    tags.removeAt(position)
                }
                updatePreview()
            }
        }
    }

    // reverts a pending operation
    fun applyRemoveOp(context: Context, op: PendingBlogOperation) {
        // Each branch matches on the pending id that applyOperation stored, so op must be the same
        // operation that was applied earlier.
        when(op.operationType) {
            is BlogAction.Like -> { removeItem(context, op.pendingId) }
            is BlogAction.Dislike -> { removeTag(context, op.pendingId) }
            is BlogAction.CancelLike -> { unselectItem(context, op.pendingId) }
            is BlogAction.Comment -> { removeComment(op.pendingId) }
        }
    }

    /**
     * Handles CancelLike on mentions only and leaves tags unchanged. It skips when the user's
     * mention already has this pending id and is approved; otherwise a mention with null
     * ownerReply is marked approved with the pending id in reviewContent, and one with an
     * ownerReply is removed.
     */
    private fun markSelected(context: Context, item: BlogReviewMetaData) {
        val id = item.ownerReply ?: return
        if (mentions.any { it.palId == item.palId && it.ownerReply == id && it.approved == true}) {
            return
        }

        val position = mentions.indexOfFirst { it.palId == item.palId }
        if (position >= 0) {
            mentions[position].let {
                if (it.ownerReply == null) {
                    it.approved = true
                    it.reviewContent = id
                }
                else {
                    mentions.removeAt(position)
                }
                updateSummary(context)
            }
        }
    }

    /**
     * Reverts markSelected by finding the approved mention whose reviewContent is the pending id.
     */
    private fun unselectItem(context: Context, id: String) {
        mentions.firstOrNull { it.approved == true && it.reviewContent == id }?.let {
            it.approved = false
            it.reviewContent = null
            updateSummary(context)
        }
    }

    fun insertComments(comments: List<BlogCommentMetaData>) {
        for (item in comments) {
            insertComment(item)
        }
    }

    // keeps comments ordered by numeric id
    fun insertComment(comment: BlogCommentMetaData) {
        val id = comment.commentId
        // Inserts before the first comment with a larger numeric id, so equal ids go after
        // existing ones: with ids 3, 5, 7, inserting 5 finds position 2 and gives 3, 5, 5, 7,
        // while inserting 9 finds none and appends.
        val pos = comments.indexOfFirst { (it.commentId.parseIntOrZero()) > id.parseIntOrZero() }
        if (pos >= 0) {
            comments.add(pos, comment)
        }
        else {
            comments.add(comment)
        }
    }

    /**
     * The pending id is stored in title, which is how duplicates are skipped here and how
     * removeComment finds the entry later.
     */
    private fun addComment(id: String, ownerId: String, ownerName: String?, targetId: String?, targetName: String?, text: String) {

        // already added
        if (comments.any { it.title == id }) {
            return
        }

        val meta = BlogCommentMetaData(metaData.blogId, id, ownerId, MessageType.TEXT).also {
            it.title = id
            it.subject = ownerName
            it.source = targetId
            it.status = targetName
            it.content = text
            it.updateTime = DateUtils.formatDate(DateUtils.now())
        }
        // Appended at the end without the numeric ordering that insertComment keeps.
        comments.add(meta)
    }

    private fun isApproved(item: BlogReviewMetaData): Boolean {
        return item.approved == true
    }

    private fun removeComment(id: String) {
        val position = comments.indexOfFirst { it.title == id }
        if (position >= 0) {
            comments.removeAt(position)
        }
    }

    /**
     * Removing a comment by its server id lowers metaData.viewCount, floored at 0; removeComment,
     * used for pending comments, leaves the counters alone.
     */
    fun removeCommentById(commentId: String) {
        val position = comments.indexOfFirst { it.commentId == commentId }
        if (position >= 0) {
             metaData.viewCount = max(0, metaData.viewCount - 1)
            comments.removeAt(position)
        }
    }

    fun removeImage(imageId: String) {
        val position = metaData.images.indexOfFirst { it.imageId == imageId }
        if (position >= 0) {
            metaData.images.removeAt(position)
        }
    }

    /**
     * Copies the post, its images, mentions, tags and comments into new lists and records, so
     * edits to those lists on either wrapper do not reach the other; listener is shared by
     * reference.
     */
    fun duplicate(newUuid: String): BlogInfoWrapper {
        val data = BlogInfoWrapper(copyMetaData(metaData), uuid = newUuid)
        data.mentions = ArrayList(mentions.map { copyItem(it) })
        data.tags = ArrayList(tags.map { copyItem(it) })
        data.comments = ArrayList(comments.map { copyComment(it) })
        data.summary = summary
        data.preview = preview
        data.enabled = enabled
        data.synced = synced
        data.listener = listener
        data.timestamp = timestamp
        return data
    }

    private fun copyMetaData(b: BlogPost): BlogPost {
        val newData = BlogPost(b.blogId, b.userId, b.published)
        newData.title = b.title
        newData.location = b.location
        newData.subtitle = b.subtitle
        newData.contentType = b.contentType
        newData.replyCount = b.replyCount
        newData.enabled = b.enabled
        newData.viewCount = b.viewCount
        newData.commentCount = b.commentCount
        newData.url = b.url
        newData.thumbnailUrl = b.thumbnailUrl
        newData.width = b.width
        newData.height = b.height
        newData.images = ArrayList(b.images.map { image ->
            BlogImageMetaData(image.imageId, image.imageUrl, image.thumbUrl, image.imageWidth, image.imageHeight)
        })
        return newData
    }

    private fun copyItem(item: BlogReviewMetaData): BlogReviewMetaData {
        // Fields outside the three copy arguments are assigned explicitly afterwards.
        return item.copy(item.blogId, item.reviewRecId, item.palId).also {
            it.note = item.note
            it.ownerReply = item.ownerReply
            it.approved = item.approved
            it.reviewContent = item.reviewContent
        }
    }

    private fun copyComment(item: BlogCommentMetaData): BlogCommentMetaData {
        return item.copy(item.blogId, item.commentId, item.palId, item.contentType).also {
            it.content = item.content
            it.author = item.author
            it.subject = item.subject
            it.source = item.source
            it.status = item.status
            it.updateTime = item.updateTime
            it.title = item.title
        }
    }
}
