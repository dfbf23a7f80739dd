/*
 * Draws one blog and its comment thread from BlogAllCommentsViewModel, and passes the user's
 * edits, likes, replies and deletions back to it. State arrives through three flows: a last-update
 * value that drives getBlogState(), the draft comment text, and a list of messages shown one at a
 * time in a snackbar. The list holds a header item for the blog followed by one row per comment,
 * and the input row sits below it. Replies go through the view model's pending action: tapping
 * someone else's comment stores a ReplyUser, and the send button keeps it or falls back to
 * AddComment before sending.
 */
package app.blog.comments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.blog.ui.BlogAction
import app.blog5.MessageType
import app.state.rememberUserNavigator
import coil.compose.AsyncImage
import com.valsania.englishradio.R

/**
 * A blog with all its comments (route userBlogComments/{blogId}/{ispublic}): the blog, its likes
 * (tap the count for the list of who liked it), the comments with their writers, and a field to
 * write a comment. The user deletes own comments, and any comment on own blogs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BlogAllCommentsScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: BlogAllCommentsViewModel = hiltViewModel(),
) {
    val navigator = rememberUserNavigator(navController)
    // Reading lastUpdate through the delegate subscribes this composition to it, so each new value
    // recomposes the screen and calls getBlogState again with that value.
    val lastUpdate by viewModel.getLastUpdated().collectAsState()
    val text by viewModel.getCommentTextFlow().collectAsState()
    val messages by viewModel.getMessages().collectAsState()
    // remember keeps one SnackbarHostState across recompositions; a fresh one per recomposition
    // would lose a snackbar that is already showing.
    val snackbar = remember { SnackbarHostState() }
    val blog = viewModel.getBlogState(lastUpdate)
    val meta = blog.metaData
    // me is compared with comment and blog owner ids below to decide who can be replied to and who
    // sees the delete icon.
    val me = viewModel.getCurrentUserId()

    // Keyed on the message list, so any change restarts the effect, which shows whatever entry is
    // then last. showSnackbar suspends until the snackbar goes away, and only then is that entry's
    // id passed to dismiss. If the list changes while a snackbar is up, the effect is cancelled
    // mid-wait and that message is not dismissed here. An empty list shows nothing.
    LaunchedEffect(messages) {
        messages.lastOrNull()?.let {
            snackbar.showSnackbar(it.message)
            viewModel.dismiss(it.id)
        }
    }
    // Keyed on Unit, so it runs once when the screen enters composition, and the callback keeps
    // the navigator and back-stack entry of that first composition.
    LaunchedEffect(Unit) {
        viewModel.setOnNotLoggedIn { navigator.navigateToLogin(from) }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.blog_comments_title)) },
                navigationIcon = {
                    IconButton(onClick = { navController.navigateUp() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbar) },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).imePadding()) {
            // weight(1f) gives the list only the height left after the input row, so the field
            // stays at the bottom. The imePadding on the enclosing column lifts both above the
            // keyboard.
            LazyColumn(Modifier.weight(1f).fillMaxWidth().testTag("blog_comment_list")) {
                // The header's key "blog" cannot equal any comment key, because those all start
                // with "c" (comment 42 gives "c42").
                item(key = "blog") {
                    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        // A missing nickname shows as empty text rather than "null".
                        Text(
                            viewModel.getUserInfo(meta.userId).nickName ?: "",
                            style = MaterialTheme.typography.titleSmall,
                        )
                        // Voice and video blogs show their subtitle as the text; every other
                        // content type shows the title.
                        Text(
                            when (meta.contentType) {
                                MessageType.VOICE, MessageType.VIDEO -> meta.subtitle
                                else -> meta.title
                            },
                            modifier = Modifier.testTag("blog_text"),
                        )
                        // The image row is composed only when the blog has at least one image.
                        if (blog.images.isNotEmpty()) {
                            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                                // A blank thumbUrl falls back to the full imageUrl. A tap first
                                // hands the image id to openImageBrowser, then opens the pictures
                                // screen.
                                blog.images.forEach { image ->
                                    AsyncImage(
                                        model = image.thumbUrl.ifBlank { image.imageUrl },
                                        contentDescription = null,
                                        modifier = Modifier.size(96.dp)
                                            .clickable { viewModel.openImageBrowser(image.imageId, null, 0f); navigator.navigateToPicturesBrowser(from) },
                                    )
                                }
                            }
                        }
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            val liked = viewModel.hasUnreadOthersComments()
                            IconButton(onClick = { viewModel.toggleBlogLike() }, modifier = Modifier.testTag("blog_like")) {
                                Icon(if (liked) Icons.Default.Favorite else Icons.Default.FavoriteBorder, contentDescription = null)
                            }
                            Text(
                                blog.mentions.size.toString(),
                                modifier = Modifier.testTag("blog_like_count").clickable {
                                    // The count is tappable; it opens the reviewers screen for
                                    // this blog, passing whether the blog is public.
                                    navigator.navigateToBlogReviewers(viewModel.isPublicBlog(), viewModel.getBlogId(), true, from)
                                },
                            )
                        }
                    }
                    HorizontalDivider()
                }
                // Duplicate commentIds would give duplicate keys, which LazyColumn does not
                // accept.
                items(blog.comments, key = { "c" + it.commentId }) { comment ->
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp).testTag("comment_${comment.commentId}"),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Tapping a comment by someone else makes the next send a reply to that
                        // writer, using comment.subject as the name. Tapping one's own comment
                        // does nothing.
                        Column(Modifier.weight(1f).clickable {
                            if (comment.palId != me) {
                                viewModel.setPendingActionState(
                                    BlogAction.ReplyUser(viewModel.getBlogId(), comment.palId, comment.subject),
                                )
                            }
                        }) {
                            val to = comment.status
                            // A non-blank status is appended after an @: subject "Ann" with status
                            // "Bob" shows "Ann @Bob". A null subject with status "Bob" shows "
                            // @Bob".
                            Text(
                                (comment.subject ?: "") + if (!to.isNullOrBlank()) " @$to" else "",
                                style = MaterialTheme.typography.labelMedium,
                            )
                            Text(
                                if (comment.contentType == MessageType.VOICE) "${comment.author}\"" else comment.content ?: "",
                            )
                        }
                        // The delete icon appears when the current user wrote the comment or owns
                        // the blog; both checks use the me read at the top.
                        if (comment.palId == me || meta.userId == me) {
                            IconButton(onClick = { viewModel.deleteComment(viewModel.getBlogId(), comment.commentId) }) {
                                Icon(Icons.Default.Delete, contentDescription = null)
                            }
                        }
                    }
                }
            }
            // The input row is outside the LazyColumn, so it does not scroll away with the
            // comments.
            Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The field is controlled: it shows the view model's text flow, and each edit goes
                // back through setCommentText, so the flow is the only source of the draft.
                OutlinedTextField(
                    value = text,
                    onValueChange = { viewModel.setCommentText(it) },
                    modifier = Modifier.weight(1f).testTag("comment_input"),
                    placeholder = { Text(stringResource(R.string.blog_comment_hint)) },
                )
                // Nothing is sent unless requireLogin() returns false.
                IconButton(
                    onClick = {
                        if (!viewModel.requireLogin()) {
                            // A ReplyUser stored by tapping a comment is kept. Any other pending
                            // action is replaced by a plain AddComment for this blog. This has to
                            // happen before sendTextComment, which runs right after.
                            if (viewModel.pendingAction !is BlogAction.ReplyUser) {
                                viewModel.setPendingActionState(BlogAction.AddComment(viewModel.getBlogId()))
                            }
                            viewModel.sendTextComment()
                        }
                    },
                    modifier = Modifier.testTag("comment_send"),
                ) {
                    Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null)
                }
            }
        }
    }
}
