/*
 * Converts protobuf blog, comment, review and user messages into the app's metadata objects.
 * Numeric ids become strings. Most text fields arrive base64-encoded and are decoded with
 * CryptoUtils, while location and memo go through CipherUtil and are trimmed. toPost builds the
 * post and its images, wraps it, and then attaches reviews and comments built by toLike and
 * toComment using the post's string blogId.
 */
package app.messaging

import blog.BlogCommentMetaData
import blog.BlogImageMetaData
import blog.BlogPost
import blog.BlogReviewMetaData
import app.blog5.BlogInfoWrapper
import app.blog5.MessageType
import app.profile.GenderUtils
import app.profile.UserMetaData
import app.proto.BlogComment
import app.proto.BlogPost as BlogEntry
import app.proto.ReviewInfo
import app.proto.UserInfo
import app.util.CipherUtil
import app.util.CryptoUtils
import app.util.DateFormatUtils

object ProtoConverters {
    fun toComment(blogId: String, msg: BlogComment): BlogCommentMetaData {
        val c = BlogCommentMetaData(blogId, msg.recId.toString(), msg.reviewerId.toString(), MessageType.toMessageType(msg.contentType))
        c.subject = CryptoUtils.base64Decode(msg.reviewerNicknm)
        c.source = msg.replytoId.toString()
        c.status = CryptoUtils.base64Decode(msg.replytoNicknm)
        c.content = CryptoUtils.base64Decode(msg.content)
        c.author = msg.contentSize.toString()
        c.updateTime = DateFormatUtils.toLocalDateTime(msg.updateTime)
        return c
    }

    fun toPost(msg: BlogEntry): BlogInfoWrapper {
        // The third argument is true only when publicFlag is exactly 0. For example, publicFlag 1
        // gives false.
        val post = BlogPost(msg.blogId.toString(), msg.userId.toString(), msg.publicFlag == 0)
        post.title = CryptoUtils.base64Decode(msg.content)
        post.contentType = MessageType.toMessageType(msg.contentType)
        post.replyCount = msg.contentSize
        // Only commentFlag 1 enables; 0, 2 or any other value gives false.
        post.enabled = msg.commentFlag == 1
        post.viewCount = msg.commentCnt
        post.commentCount = msg.praiseCnt
        post.url = DateFormatUtils.toLocalDateTime(msg.createDate)
        post.thumbnailUrl = DateFormatUtils.toLocalDateTime(msg.updateTime)
        post.location = CipherUtil.decode(msg.location).trim()
        post.subtitle = CipherUtil.decode(msg.memo).trim()
        post.width = msg.coins
        post.height = msg.auditLvl
        // Images are appended to the post's own list in message order before the post is wrapped,
        // so the wrapper sees them.
        val images = post.images
        images.addAll(
            msg.imagesList.map {
                BlogImageMetaData(
                    it.recId.toString(),
                    it.imageUrl,
                    it.thumbUrl,
                    it.imageWidth,
                    it.imageHeight
                )
            }
        )
        val postWrapper = BlogInfoWrapper(post)
        // Likes go to mentions and dislikes to tags; both are built by toLike.
        msg.likesList.forEach {
            postWrapper.mentions.add(toLike(post.blogId, it))
        }
        msg.dislikesList.forEach {
            postWrapper.tags.add(toLike(post.blogId, it))
        }
        msg.commentsList.forEach {
            // Comments go through insertComment rather than a direct add, each built with the same
            // blogId string as the post.
            postWrapper.insertComment(toComment(post.blogId, it))
        }
        return postWrapper
    }

    fun toLike(blogId: String, review: ReviewInfo): BlogReviewMetaData {
        // The reviewer's nickname is base64-decoded and kept in note; no other review field is
        // copied.
        return BlogReviewMetaData(blogId, review.recId.toString(), review.reviewerId.toString()).apply {
            note = CryptoUtils.base64Decode(review.reviewerNicknm)
        }
    }

    fun toUserProfile(msg: UserInfo): UserMetaData {
        // nickName and the image URLs are copied as-is, while sign, area, profession, interest and
        // memo are base64-decoded. Birth date parts and updateTime become strings, and distance is
        // widened to Double.
        val user = UserMetaData(msg.userId.toString()).apply {
            nickName = msg.nickNm
            gender = GenderUtils.toGender(msg.gender)
            interestGender = GenderUtils.toGender(msg.interestGender)
            userSign = CryptoUtils.base64Decode(msg.userSign)
            area = CryptoUtils.base64Decode(msg.area)
            profession = CryptoUtils.base64Decode(msg.profession)
            interest = CryptoUtils.base64Decode(msg.interest)
            memo = CryptoUtils.base64Decode(msg.userMemo)
            imageId = msg.imageId.toString()
            imageUrl = msg.imageUrl
            thumbUrl = msg.imageThumbUrl
            birthDay = msg.birthDay.toString()
            birthMonth = msg.birthMonth.toString()
            birthYear = msg.birthYear.toString()
            likeCount = msg.praiseCnt
            viewCount = msg.viewCnt
            isVip = msg.isVip
            activityLevel = msg.activityLevel
            albumCount = msg.albumCnt
            albumImageCount = msg.albumImageCnt
            momentCount = msg.momentCnt
            blogCount = msg.blogCnt
            distance = msg.distance.toDouble()
            lastUpdate = msg.updateTime.toString()
            constellation = msg.constellation
            voiceMemoUrl = msg.voiceMemo
            timezone = msg.timezone
            violationCount = msg.blacklistCnt
            lastOnlineDays = msg.dtDay
            lastOnlineHours = msg.dtHour
            lastOnlineMinutes = msg.dtMins
            countryCode = msg.countryCode
        }
        return user
    }
}
