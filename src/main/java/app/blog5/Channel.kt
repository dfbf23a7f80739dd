package app.blog5

/**
 * A public blog list of the PUBLIC tab. code is sent as act of get_blog.php; the admin notices
 * are asked for by pal_id instead (see BlogRepository.fetchChannelBlogs).
 */
enum class Channel(val code: Int) {
    Timeline(1),
    HotBlogs(2),
    AdminNotice(3)
}
