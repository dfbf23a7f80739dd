/*
 * Holds the blog list for the ownsBlogs flag in a StateFlow that Compose observes. The list is
 * read from the data source once at construction, and again whenever the source signals a change
 * for the same flag or this model starts or stops a blog operation. Every read replaces the whole
 * list.
 */
package app.blog.comments

import app.blog5.PendingBlogOperation
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.blog2.BlogDataSource
import app.blog5.BlogInfoWrapper
import app.chat.base.UserSnackbarManager
import app.profile.UserMetaData
import app.user.UserDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 博客列表 ViewModel
 *
 * @property ownsBlogs 传给博客数据源的列表标志
 * @property blogRepository 博客数据源
 */
class BlogListViewModel(
    private val ownsBlogs: Boolean,
    private val blogRepository: BlogDataSource,
    userDataSource: UserDataSource
) : UserSnackbarManager(userDataSource) {

    // ==================== StateFlow 响应式状态 ====================

    private val _blogListState = MutableStateFlow(emptyList<PendingBlogOperation>())

    /** 博客列表状态（供 Compose 观察） */
    fun getBlogListState(): StateFlow<List<PendingBlogOperation>> = _blogListState

    // ==================== 初始化 ====================

    init {
        // Loading before the subscription is set up means observers see data at once instead of
        // the empty initial list.
        reloadBlogs()

        // 数据源发出与 ownsBlogs 相同的值时刷新列表
        getQueue().add(
            blogRepository.blogListChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ changed ->
                    if (changed == ownsBlogs) {
                        reloadBlogs()
                    }
                })
        )
    }

    // ==================== 博客列表管理 ====================

    /**
     * 获取单个博客
     *
     * @param blogId 博客 ID
     * @return 博客信息包装器
     */
    fun observeBlog(blogId: String): BlogInfoWrapper? {
        return blogRepository.getBlog(ownsBlogs, blogId)
    }

    /**
     * 获取用户信息
     *
     * @param userId 用户 ID
     * @return 用户元数据
     */
    fun observeUserBlogs(userId: String): UserMetaData {
        return getUserMetaData(userId)
    }

    /**
     * 从数据源重新加载博客列表
     */
    fun reloadBlogs() {
        // The value is replaced, not mutated, and StateFlow emits only when the new list differs
        // from the old one by equality, so an unchanged list triggers no recomposition.
        _blogListState.value = blogRepository.getBlogs(ownsBlogs)
    }

    /**
     * 启动博客操作后刷新列表
     */
    fun startBlogOp(opId: String) {
        // The reload comes after the call so the state shows whatever getBlogs returns once the
        // operation is started. stopBlogOp keeps the same order.
        blogRepository.startBlogOp(ownsBlogs, opId)
        reloadBlogs()
    }

    /**
     * 停止博客操作后刷新列表
     */
    fun stopBlogOp(opId: String) {
        blogRepository.stopBlogOp(ownsBlogs, opId)
        reloadBlogs()
    }
}
