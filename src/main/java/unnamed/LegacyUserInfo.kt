/*
 * Carries a user's id, nickname, image links and last login under snake_case names, exposed
 * read-only through camelCase getters; data-class equality covers all five.
 */
package unnamed

data class LegacyUserInfo(
    private val user_id: String,
    private val nick_nm: String?,
    private val image_url: String?,
    private val image_thumb_url: String?,
    private val last_login: String?
) {
    val userId: String get() = user_id
    val nickNm: String? get() = nick_nm
    val imageUrl: String? get() = image_url
    val imageThumbUrl: String? get() = image_thumb_url
    val lastLogin: String? get() = last_login
}
