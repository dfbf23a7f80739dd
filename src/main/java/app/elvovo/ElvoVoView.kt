/*
 * Shows the view model's items in a full-screen dialog and drives paging from the list itself.
 * Each row, as it composes, reports its message to the view model and, near the end, asks for the
 * next page. A separate loading flow adds a footer. ensureLoaded starts loading once per view
 * model. Writer names come from the message's nickname, then from the view model's
 * resolveUserName.
 */
package app.elvovo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.valsania.englishradio.R
import kotlinx.coroutines.flow.StateFlow

/**
 * The blog messages (new comments and likes on the user's blogs) as a full-screen dialog. A tap
 * on a message opens its writer with the blog (onOpen), a tap on the writer's name the writer
 * alone (onUser). The list pages on as its end shows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ElvoVoView(
    viewModel: ElvoVoViewModel,
    loading: StateFlow<Boolean>,
    onClose: () -> Unit,
    onOpen: (String, String) -> Unit,
    onUser: (String) -> Unit,
) {
    val items by viewModel.items.collectAsState()
    val isLoading by loading.collectAsState()
    // The effect is keyed on viewModel, so it runs again only when a different view model is
    // passed.
    LaunchedEffect(viewModel) { viewModel.ensureLoaded() }
    // usePlatformDefaultWidth = false lets the dialog fill the screen instead of taking the
    // platform's dialog width.
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxSize()) {
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = { Text(stringResource(R.string.blog_messages_title)) },
                        navigationIcon = { IconButton(onClick = onClose, content = ElvoVoComposables.closeIcon) },
                    )
                },
            ) { padding ->
                LazyColumn(Modifier.fillMaxSize().padding(padding).testTag("blog_messages")) {
                    // onChatMessage and the paging check run during composition of each row. They
                    // run again each time the row recomposes or scrolls back into view, so one
                    // message can trigger them many times.
                    itemsIndexed(items) { index, msg ->
                        viewModel.onChatMessage(msg)
                        if (viewModel.isNearEnd(index)) viewModel.loadNextPage()
                        // A missing reviewer id becomes "". That empty id is then passed to
                        // onOpen, onUser and resolveUserName.
                        val writer = msg.reviewerId.orEmpty()
                        Column(
                            Modifier.fillMaxWidth().clickable { onOpen(writer, msg.blogId.orEmpty()) }.padding(12.dp),
                        ) {
                            // A blank nickname counts as missing. For example, "  " falls back to
                            // the resolved name, and a null there falls back to "".
                            Text(
                                msg.reviewerNickName?.ifBlank { null } ?: viewModel.resolveUserName(writer).orEmpty(),
                                style = MaterialTheme.typography.titleSmall,
                                modifier = Modifier.clickable { onUser(writer) },
                            )
                            // A message with no text is shown as a reaction: review "-1" shows the
                            // dislike string, and any other value, null included, shows the like
                            // string.
                            Text(
                                if (msg.content.isNullOrBlank()) stringResource(if (msg.review == "-1") R.string.dislike else R.string.like)
                                else msg.content.orEmpty(),
                            )
                            // Only the first line of the blog's text is shown.
                            Text(msg.blogContent.orEmpty(), style = MaterialTheme.typography.bodySmall, maxLines = 1)
                        }
                        HorizontalDivider()
                    }
                    // The footer is added after all items for as long as the loading flow holds
                    // true.
                    if (isLoading) item { ElvoVoComposables.loadingFooter(this) }
                }
            }
        }
    }
}
