/*
 * Wraps one blog item's metadata with per-user like, dislike and comment lists, and turns
 * reactions into updates of those lists. applyAction is the entry point: it branches on the state
 * of r, moves a user's entry between likes and dislikes, then rebuilds a caption summary through
 * showLikeSummary or refreshSummary. Both go through buildLikeSummary, which skips flagged
 * entries, so flagging an entry hides it without removing it. Identity is the pair of metaData and
 * uuid.
 */
package unnamed

import android.content.Context
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R
import java.util.Date

class BlogInfoWrapper(
    val metaData: ItemContent,
    val uuid: String
) {

    var listener: BlogInfoListener? = null
    var likeSummary = ""
    var dislikeSummary = ""

    var likes = ArrayList<SessionEntry>()
    var dislikes = ArrayList<SessionEntry>()
    /**
     * insertComment keeps this list ordered by numeric commentId, while applyAction's comment
     * branch appends at the end.
     */
    var comments = ArrayList<BlogCommentMetaData>()

    /**
     * Read once at construction, so a later reassignment of metaData.recentUsers is not reflected
     * here.
     */
    val recentUsers = metaData.recentUsers


    /**
     * Pairs the item with a uuid from CursorUtil.newUuid, so equality then depends on that
     * generated value.
     */
    constructor(blogInfo: ItemContent) : this(blogInfo, CursorUtil.newUuid())


    // Keeps the comments ordered by their numeric id
    fun insertComment(sd: BlogCommentMetaData) {
        // Inserts before the first comment whose id is larger. With ids 3, 7 and 9, an id of 8
        // goes to index 2. An equal id lands after its twin, and when no id is larger the comment
        // is appended.
        val count = comments.size
        var inserted = false
        for (i in 0..<count) {
            val iNextId = StringUtils.parseNumber(comments[i].commentId)
            val idNext = StringUtils.parseNumber(sd.commentId)
            if (iNextId > idNext) {
                comments.add(i, sd)
                inserted = true
                break
            }
        }
        if (!inserted) {
            comments.add(sd)
        }
    }

    /**
     * s is matched against userKey and r.key against reactionKey, and d becomes the entry's text,
     * which buildLikeSummary shows as a caption.
     */
    fun applyAction(app: EnglishRadioApp, r: KeyHolder, s: String, d: String) {
        when (val state = r.state) {
            is LikeReaction -> {
                val existEntry = SessionEntry(metaData.id, "", s)
                existEntry.text = d
                existEntry.reactionKey = r.key
                // The same user has already liked with the same key, so nothing changes and no
                // summary is rebuilt.
                val existLike = likes.find { it.userKey == s && it.reactionKey == r.key }
                if (existLike != null) {
                    return
                }
                var likeIndex = likes.indexOfFirst { it.userKey == s }
                if (likeIndex < 0) {
                    likes.add(existEntry)
                    showLikeSummary(app)
                }
                likeIndex = dislikes.indexOfFirst { it.userKey == s }
                if (likeIndex >= 0) {
                    val like = dislikes[likeIndex]
                    // A dislike with no reactionKey is kept but flagged, which hides it from
                    // buildLikeSummary, while a keyed one is dropped outright.
                    if (like.reactionKey == null) {
                        like.flag = true
                        like.reactionValue = r.key
                    } else {
                        dislikes.removeAt(likeIndex)
                    }
                    refreshSummary()
                }
            }

            is ConnectingState -> {
                val existEntry = SessionEntry(metaData.id, "", s)
                existEntry.text = d
                existEntry.reactionKey = r.key
                // Mirrors the like branch: a matching dislike stops here, otherwise the user's
                // like is flagged or dropped and a dislike is added.
                val existLike = dislikes.find { it.userKey == s && it.reactionKey == r.key }
                if (existLike != null) {
                    return
                }
                var likeIndex = likes.indexOfFirst { it.userKey == s }
                if (likeIndex >= 0) {
                    val like = likes[likeIndex]
                    if (like.reactionKey == null) {
                        like.flag = true
                        like.reactionValue = r.key
                    } else {
                        likes.removeAt(likeIndex)
                    }
                    showLikeSummary(app)
                }

                likeIndex = dislikes.indexOfFirst { it.userKey == s }
                if (likeIndex < 0) {
                    dislikes.add(existEntry)
                    refreshSummary()
                }
            }

            is FailureState -> {
                // Only a like already flagged with this key stops the branch. An unflagged match
                // falls through and gets flagged or removed.
                val existLike = likes.find { it.userKey == s && it.reactionKey == r.key && it.flag == true }
                if (existLike != null) {
                    return
                }
                val likeIndex = likes.indexOfFirst { it.userKey == s }
                if (likeIndex >= 0) {
                    val like = likes[likeIndex]
                    if (like.reactionKey == null) {
                        like.flag = true
                        like.reactionValue = r.key
                    } else {
                        likes.removeAt(likeIndex)
                    }
                    showLikeSummary(app)
                }
            }

            is CommentReaction -> {
                // Comments are deduplicated by userKey against r.key, so a second comment with the
                // same key is ignored. A new entry is appended without id ordering and rebuilds no
                // summary.
                val existComment = comments.find { it.userKey == r.key }
                if (existComment == null) {
                    val psc = BlogCommentMetaData(ContentKind.TEXT, metaData.id, r.key, s)
                    psc.userKey = r.key
                    psc.contentText = d
                    psc.originalText = state.content
                    psc.translation = state.original
                    psc.extraInfo = state.extra
                    psc.updateTime = RuntimeUtil.formatDateTime(Date())
                    comments.add(psc)
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun removeLike(app: EnglishRadioApp, existEntry: SessionEntry) {
        val likeIndex = likes.indexOfFirst { it.userKey == existEntry.userKey }
        if (likeIndex >= 0) {
            likes.removeAt(likeIndex)
            // count is clamped at zero so repeated removals cannot make the stored total negative.
            metaData.count -= 1
            if (metaData.count < 0) {
                metaData.count = 0
            }
            showLikeSummary(app)
        }
    }

    fun refreshSummary() {
        // Passing null for the suffix means the dislike summary never gets the extra count text.
        dislikeSummary = buildLikeSummary(dislikes.size, null, dislikes)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BlogInfoWrapper) {
            return false
        }
        if (metaData != other.metaData) {
            return false
        }
        if (uuid != other.uuid) {
            return false
        }
        return true
    }

    fun showLikeSummary(context: Context) {
        // metaData.count fills the format string, so the suffix reflects the item's stored total
        // rather than likes.size.
        val s = context.getString(R.string.text_people_likethis)
        val more = String.format(s, metaData.count)
        likeSummary = buildLikeSummary(metaData.count, more, likes)
    }

    /**
     * Combines the same two fields that equals compares, so equal wrappers get equal hashes.
     */
    override fun hashCode(): Int {
        return uuid.hashCode() + metaData.hashCode() * 31
    }

    override fun toString(): String {
        return "BlogInfoWrapper(metaData=$metaData, uuid=$uuid)"
    }


    companion object {

        private const val USER_CAPTIONS_LIMITED = 50
        private const val PEOPLE_LIKETHIS_USERS_LIMITED = 50

        fun copyEntry(source: SessionEntry): SessionEntry {
            val target = SessionEntry(source.sessionId, source.label, source.userKey)
            target.text = source.text
            target.reactionKey = source.reactionKey
            target.flag = source.flag
            target.reactionValue = source.reactionValue
            return target
        }

        fun buildLikeSummary(limitedItems: Int, more: String?, rst: ArrayList<SessionEntry>): String {
            val captions = ArrayList<String>()
            for (pso in rst) {
                // Flagged entries are skipped, which is how applyAction hides a reaction without
                // deleting it.
                if (pso.flag == true) {
                    continue
                }
                val cn = pso.text
                // At most 50 non-empty captions are collected. Later entries are still scanned but
                // ignored.
                if (cn != null && cn.isNotEmpty() && captions.size < USER_CAPTIONS_LIMITED) {
                    captions.add(cn)
                }
            }
            val finalResult = captions.joinToString(", ")
            // The suffix is added only above 50 items, joined with two spaces. With captions a and
            // b, 51 items give "a, b  " followed by the suffix, while 50 items give just "a, b".
            if (limitedItems > PEOPLE_LIKETHIS_USERS_LIMITED && more != null) {
                return "$finalResult  $more"
            }
            return finalResult
        }

    }
}
