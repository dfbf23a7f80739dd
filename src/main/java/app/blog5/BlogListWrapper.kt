/*
 * Keeps an ordered list of blog wrappers with two maps keyed by ownerId, one to list positions and
 * one to entries. The secondary constructor builds entries from raw posts, reviews and comments,
 * and further wrappers are folded in through mergeFrom. Each mutation either patches both maps or
 * calls rebuildIndex to bring them back in step with the list. Equality and hashing use only uuid.
 */
package app.blog5

import app.profile.UserMetaData
import blog.BlogCommentMetaData
import blog.BlogPost
import blog.BlogReviewMetaData
import java.util.UUID

class BlogListWrapper (uuid: String = UUID.randomUUID().toString()) {
    var nextCursor: String? = null
    var uuid: String = uuid

    val blogs = ArrayList<BlogInfoWrapper>()

    var version: Int = 1
    var extraItems = ArrayList<UserMetaData>()

    var truncated: Boolean = false
    var replace: Boolean = false

    var cache = HashMap<String, Any>()
    private var indexById = HashMap<String, Int>()
    private var blogsById = HashMap<String, BlogInfoWrapper>()

    constructor(
        blogMetaList: List<BlogPost>,
        likeList: List<BlogReviewMetaData>,
        dislikeList: List<BlogReviewMetaData>,
        commentList: List<BlogCommentMetaData>
    ): this()  {
        // Like entries with the same blogId go to mentions, dislike entries go to tags, and
        // matching comments are added one by one through insertComment.
        blogMetaList.forEach {
            val blogInfoWrapper = BlogInfoWrapper(it)
            val blogId = it.blogId
            blogInfoWrapper.mentions.addAll(likeList.filter { it.blogId == blogId })
            blogInfoWrapper.tags.addAll (dislikeList.filter { it.blogId == blogId })
            commentList.filter { it.blogId == blogId }.forEach {
                blogInfoWrapper.insertComment(it)
            }
            blogs.add(blogInfoWrapper)
        }
    }

    fun upsertBlog(blog: BlogInfoWrapper) {
        // Falls back to a scan when the position is not cached; takeIf turns the -1 of a miss into
        // null, so an unknown ownerId is appended.
        val idx = indexById[blog.ownerId] ?: blogs.indexOfFirst { it.ownerId == blog.ownerId }.takeIf { it >= 0 }
        if (idx != null) {
            blogs[idx] = blog
            indexById[blog.ownerId] = idx
        } else {
            indexById[blog.ownerId] = blogs.size
            blogs.add(blog)
        }
        blogsById[blog.ownerId] = blog
    }

    fun rebuildIndex() {
        indexById.clear()
        blogsById.clear()
        blogs.forEachIndexed { idx, blog ->
            indexById[blog.ownerId] = idx
            blogsById[blog.ownerId] = blog
        }
    }

    fun removeBlog(blog: BlogInfoWrapper) {
        val idx = indexById[blog.ownerId]
        if (idx != null) {
            // Removal shifts later indices down by one, so both maps are rebuilt; a blog missing
            // from indexById is left in place.
            blogs.removeAt(idx)
            rebuildIndex()
        }
    }

    fun ensureIndexed() {
        // Only a count mismatch triggers a rebuild; with shared ownerIds, e.g. 3 blogs and 2
        // owners, every call rebuilds.
        if (indexById.size != blogs.size || blogsById.size != blogs.size) {
            rebuildIndex()
        }
    }

    fun getBlogById(blogId: String) = blogsById[blogId]

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlogListWrapper) return false
        if (uuid != other.uuid) return false
        return true
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }

    override fun toString(): String {
        return "BlogListWrapper(uuid=$uuid)"
    }

    fun insertBlog(blog: BlogInfoWrapper, index: Int) {
        // Entries from index onward shift right, hence the full rebuild; an index outside 0..size
        // throws IndexOutOfBoundsException.
        blogs.add(index, blog)
        rebuildIndex()
    }

    fun mergeFrom(wrapper: BlogListWrapper) {
        // A replacing wrapper without blogs keeps the existing list and version.
        if (wrapper.replace && wrapper.blogs.isEmpty()) {
            return
        }
        // An empty list takes the incoming page whole and keeps its current uuid.
        if (blogs.isEmpty()) {
            blogs.addAll(wrapper.blogs)
            version = wrapper.version
            truncated = wrapper.truncated
            extraItems.addAll(wrapper.extraItems)
            rebuildIndex()
            return
        }
        if (wrapper.replace) {
            // Blogs without content are taken from the already loaded entries.
            val newItems = ArrayList<BlogInfoWrapper>()
            ensureIndexed()
            wrapper.blogs.forEach { blog ->
                if (!blog.hasContent) {
                    // A content-less blog with no loaded match is dropped.
                    val existed = getBlogById(blog.ownerId)
                    if (existed != null) {
                        newItems.add(existed)
                    }
                } else {
                    newItems.add(blog)
                }
            }
            blogs.clear()
            blogs.addAll(newItems)
            rebuildIndex()
        } else if (wrapper.version == 1) {
            blogs.clear()
            indexById.clear()
            blogsById.clear()
            wrapper.blogs.forEach {
                upsertBlog (it)
            }
        } else {
            wrapper.blogs.forEach {
                upsertBlog(it)
            }
        }
        version = wrapper.version
        truncated = wrapper.truncated
        // The new uuid makes this wrapper unequal to any wrapper holding the old one.
        uuid = UUID.randomUUID().toString()
    }
}
