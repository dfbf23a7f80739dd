/*
 * Writes each blog emitted by the collected flow into selectedBlog, so readers of that state see
 * the latest emission.
 */
package app.blog.ui

import androidx.compose.runtime.MutableState
import app.blog5.BlogInfoWrapper
import kotlinx.coroutines.flow.FlowCollector

class SelectBlogCollector(
    private val selectedBlog: MutableState<BlogInfoWrapper?>
) : FlowCollector<BlogInfoWrapper> {

    override suspend fun emit(value: BlogInfoWrapper) {
        selectedBlog.value = value
    }

}
