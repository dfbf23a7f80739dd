/*
 * Parses a blog list payload into typed lists: blogs with their images, reviews, dislikes,
 * comments and users, plus title, ownership and end-of-list flags. parseJson runs the base parse
 * first, then reads the top-level flags, then walks each array in turn. The lists are only ever
 * appended to, so calling parseJson twice on one instance accumulates entries from both payloads.
 */
package unnamed

import kotlin.text.trim
import org.json.JSONObject

class BlogListResponse : BaseJsonModel(0) {

    val blogs = ArrayList<ItemContent>()
    val reviews = ArrayList<ReplyTarget>()
    val dislikes = ArrayList<ReplyTarget>()
    val comments = ArrayList<BlogCommentMetaData>()
    val users = ArrayList<UserMetaData>()
    var title: String = ""
    var isMine: Boolean = false
    var isEndOfFile: Boolean = false

    override fun parseJson(obj: JSONObject) {
        super.parseJson(obj)

        val totalCnt = RuntimeUtil.optIntValue("total_cnt", obj)
        val isEof = RuntimeUtil.optIntValue("is_eof", obj)

        // Only is_eof equal to 1 marks the end of the list. Any other value is false.
        isEndOfFile = isEof == 1
        title = ListItem.optStringOrNull("t2", obj)
        // The m flag sets isMine only when it equals 1.
        isMine = RuntimeUtil.optIntValue("m", obj) == 1

        // 블로그 리스트
        val blogListArray = ListItem.optArray("blog_list", obj)
        ListItem.toIterable(blogListArray).forEach { blogObj ->

            val b1 = ListItem.optStringOrNull("b1", blogObj)
            val no = ListItem.optStringOrNull("a", blogObj)
            // Only the string "1" in b5 marks an entry as read.
            val readed = ListItem.optStringOrNull("b5", blogObj) == "1"

            val blog = ItemContent(b1, no, readed)

            // These three text fields use optString and are trimmed of surrounding whitespace. The
            // b11 and b12 fields keep optStringOrNull and are stored untrimmed.
            blog.textB2 = ListItem.optString("b2", blogObj).trim()
            blog.textB20 = ListItem.optString("b20", blogObj).trim()
            blog.textB21 = ListItem.optString("b21", blogObj).trim()
            val b3 = RuntimeUtil.optIntValue("b3", blogObj)
            // The numeric b3 code is turned into a content type by ContentTypeMapper rather than
            // stored raw.
            blog.contentType = ContentTypeMapper.fromCode(b3)
            blog.valueB4 = RuntimeUtil.optIntValue("b4", blogObj)
            val b6 = RuntimeUtil.optIntValue("b6", blogObj)
            blog.valueB7 = RuntimeUtil.optIntValue("b7", blogObj)
            blog.valueB9 = RuntimeUtil.optIntValue("b9", blogObj)
            blog.textB11 = ListItem.optStringOrNull("b11", blogObj)
            blog.textB12 = ListItem.optStringOrNull("b12", blogObj)
            blog.valueB22 = RuntimeUtil.optIntValue("b22", blogObj)

            val b23 = RuntimeUtil.optIntValue("b23", blogObj)

            // 이미지 리스트
            val imageListArray = ListItem.optArray("image_list", blogObj)
            ListItem.toIterable(imageListArray).forEach { imageObj ->
                val imgUrl = ListItem.optStringOrNull("b13", imageObj)
                val fullUrl = ListItem.optStringOrNull("b14", imageObj)
                val urlFull = ListItem.optStringOrNull("b15", imageObj)

                val b24 = RuntimeUtil.optIntValue("b24", imageObj)
                // A positive b24 wins. Otherwise b20 is used, clamped at zero. For example, b24
                // 640 gives 640, while b24 0 with b20 -5 gives 0. Height follows the same rule
                // with b25 and b21.
                val width: Int = if (b24 > 0) b24 else maxOf(RuntimeUtil.optIntValue("b20", imageObj), 0)
                val b25 = RuntimeUtil.optIntValue("b25", imageObj)
                val height: Int = if (b25 > 0) b25 else maxOf(RuntimeUtil.optIntValue("b21", imageObj), 0)

                val img = SessionItem(imgUrl, width, height, fullUrl, urlFull)
                // An image is built in every case but kept only when both b13 and b15 are
                // non-empty.
                if (imgUrl.isNotEmpty() && urlFull.isNotEmpty()) {
                    blog.images.add(img)
                }
            }

            // Every blog is added even if it ends up with no images.
            blogs.add(blog)
        }

        // 리뷰 리스트
        val reviewListArray = ListItem.optArray("review_list", obj)
        // Each review object is passed whole to ReplyTarget, the same type used for dislikes.
        ListItem.toIterable(reviewListArray).forEach { reviewObj ->
            reviews.add(ReplyTarget(reviewObj))
        }

        val dislikeArray = ListItem.optArray("dislike_list", obj)
        ListItem.toIterable(dislikeArray).forEach { disObj ->
            dislikes.add(ReplyTarget(disObj))
        }
        val commentArray = ListItem.optArray("comment_list", obj)
        // Comment entries are built from the raw object by BlogCommentMetaData.
        ListItem.toIterable(commentArray).forEach { navigateToArticleCommentsObj ->
            comments.add(BlogCommentMetaData(navigateToArticleCommentsObj))
        }

        // 유저리스트
        val userList = ListItem.optArray("user_list", obj)
        // Each user object becomes a UserMetaData, in array order.
        ListItem.toIterable(userList).forEach { userObj ->
            users.add(UserMetaData(userObj))
        }
    }
}
