package app.profile

/**
 * The user lists the server pages: code is the act value of get_userlist (and of the gRPC user
 * list), key names the list in stored preferences such as "view_users_nearby_gender".
 */
enum class UserType(val code: Int, val key: String) {
    ONLINE(1, "online"),
    NEARBY(2, "nearby"),
    RECENT(3, "recent"),
    SEARCH(4, "search");

    val act: Int get() = code
}
