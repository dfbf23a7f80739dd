/*
 * Shows pending blog operations from the view model's blog list state as a scrollable list of
 * cards, or a centered message when that list is empty. The screen collects the state flow. Each
 * row looks up its blog and a related user through the view model, then builds a preview line and
 * an action line with the two private text builders. Row buttons send the operation's pendingId
 * back to the view model, and the top bar's close button calls onDismiss.
 */
package app.blog.comments

import com.valsania.englishradio.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import app.blog5.BlogAction
import app.blog5.BlogInfoWrapper
import app.blog5.MessageType
import app.blog5.PendingBlogOperation
import app.chat.base.ImageCard

/**
 * The opt-in is needed because TopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FailedBlogOperationsScreen(
    viewModel: BlogListViewModel,
    onDismiss: () -> Unit
) {
    // Collecting the flow as state makes the screen recompose whenever the view model emits a new
    // list.
    val blogState by viewModel.getBlogListState().collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { FailedBlogComposables.getFailedTitleLambda()() },
                navigationIcon = {
                    IconButton(onClick = onDismiss) {
                        FailedBlogComposables.getFailedCloseLambda()()
                    }
                }
            )
        }
    ) { paddingValues ->
        val items = blogState

        // This check picks between the message box and the list. Both apply the scaffold padding
        // so their content stays below the top bar.
        if (items.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                Text(text = stringResource(id = R.string.no_failed_operations))
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentPadding = PaddingValues(12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Each row returns a null content type, so all rows count as one type when the
                // list reuses compositions.
                items(
                    count = items.size,
                    key = { index -> items[index].pendingId },
                    contentType = { null }
                ) { index ->
                    val item = items[index]
                    FailedOperationRow(item, viewModel)
                }
            }
        }
    }
}

@Composable
private fun FailedOperationRow(op: PendingBlogOperation, viewModel: BlogListViewModel) {
    // observeBlog can return null. In that case the user lookup is skipped and the preview falls
    // back to the unavailable-content text.
    val blog = viewModel.observeBlog(op.blogId)
    // The user is looked up by the blog's title, not by any field of the operation.
    val user = blog?.let { viewModel.observeUserBlogs(it.title) }
    ElevatedCard {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            // This leading button passes the pendingId to stopBlogOp. The trailing button at the
            // end of the row passes the same id to startBlogOp.
            IconButton(onClick = { viewModel.stopBlogOp(op.pendingId) }) {
                FailedBlogComposables.getFailedRetryIconLambda()()
            }
            
            // weight(1f) lets the text column fill the width left between the two buttons.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 6.dp)
            ) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // The thumbnail URL is preferred, with the full image URL as fallback. When
                    // there is no user, both are null and ImageCard receives a null url.
                    val remoteUrl = user?.thumbUrl ?: user?.imageUrl
                    ImageCard(
                        url = remoteUrl,
                        contentDescription = "user",
                        modifier = Modifier
                            .size(28.dp)
                            .clip(shape = CircleShape)
                            .background(MaterialTheme.colorScheme.surface)
                    )
                    // Falling back to an empty string keeps the row layout unchanged when the user
                    // is missing.
                    Text(
                        text = user?.nickName ?: "",
                        modifier = Modifier.padding(start = 8.dp),
                        fontWeight = FontWeight.SemiBold
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Show blog preview text
                val blogPreview = buildBlogPreviewText(blog)
                Text(
                    text = blogPreview,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Spacer(modifier = Modifier.height(6.dp))
                // Concise operation description
                Text(text = buildOperationText(op), overflow = TextOverflow.Ellipsis, maxLines = 2)

                // The error line appears only when the message has non-whitespace text. An empty
                // or blank message adds neither the spacer nor the text.
                if (op.errorMessage.isNotBlank()) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = op.errorMessage,
                        color = MaterialTheme.colorScheme.error,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            IconButton(onClick = { viewModel.startBlogOp(op.pendingId) }) {
                FailedBlogComposables.getFailedRetryLabelLambda()()
            }
        }
    }
}

/**
 * This must be composable because stringResource reads the current resources. For example, a TEXT
 * blog titled "Hello" previews as "Hello". A TEXT blog with a blank title, and any type other than
 * TEXT, VOICE or VIDEO, both show the empty string resource. A null blog shows the
 * unavailable-content resource.
 */
@Composable
private fun buildBlogPreviewText(blog: BlogInfoWrapper?): String {
    if (blog == null) return stringResource(id = R.string.original_content_unavailable)
    return when (blog.metaData.contentType) {
        MessageType.TEXT -> if (blog.metaData.title.isBlank()) stringResource(id = R.string.empty) else blog.metaData.title
        MessageType.VOICE -> stringResource(id = R.string.voice)
        MessageType.VIDEO -> stringResource(id = R.string.video)
        else -> stringResource(id = R.string.empty)
    }
}

@Composable
private fun buildOperationText(op: PendingBlogOperation): String {
    // The when has no else branch, so it must cover every BlogAction subtype, and a new action
    // needs a branch here before this compiles. CancelLike joins the like text, " -> " and the
    // cancel text into one string.
    return when (val action = op.operationType) {
        is BlogAction.Like -> stringResource(id = R.string.like)
        is BlogAction.Dislike -> stringResource(id = R.string.dislike)
        is BlogAction.CancelLike -> stringResource(id = R.string.like) + " -> " + stringResource(id = R.string.cancel)
        is BlogAction.Comment -> {
            val prefix = stringResource(id = R.string.comment)
            val contentText = action.content
            val replyNick = action.replyUserNickName
            // A null or blank reply nickname gives "prefix: content". A nickname such as sam gives
            // "prefix @sam: content".
            if (replyNick.isNullOrBlank()) {
                "$prefix: $contentText"
            } else {
                "$prefix @$replyNick: $contentText"
            }
        }
    }
}
