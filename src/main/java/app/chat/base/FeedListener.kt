package app.chat.base

/** A paged list's view model: the list asks for the next page when its last row shows. */
interface FeedListener {
    /** True while no page request is out and the last reply was not the last page. */
    fun canLoadMore(): Boolean

    fun loadNextPage()
}
