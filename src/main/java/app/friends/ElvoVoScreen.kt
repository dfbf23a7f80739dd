/*
 * Uses the HomeViewModel's chatTab as its data source: its items and loading flows feed the list,
 * and ensureLoaded starts the first load. Each row, as it composes, reports its reply and asks for
 * the next page near the end. Tapping a reply closes the screen, then navigates to that user's
 * moment with the current back stack entry as the origin. The close icon and loading footer are
 * shared with the blog message dialog.
 */
package app.friends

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
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.R
import app.elvovo.ElvoVoComposables
import app.state.rememberUserNavigator

/**
 * The replies to the user's moments (the Me tab's moment inbox): each reply with who wrote it and
 * when; tapping one opens the moment. The list pages on as its end shows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ElvoVoScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: HomeViewModel,
    onClose: () -> Unit,
) {
    val inbox = viewModel.chatTab
    val navigator = rememberUserNavigator(navController)
    val items by inbox.items.collectAsState()
    val loading by inbox.loading.collectAsState()
    // The effect is keyed on the inbox, so it runs once per chatTab instance.
    LaunchedEffect(inbox) { inbox.ensureLoaded() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.friend_me_top_menu_moment_reply)) },
                navigationIcon = { IconButton(onClick = onClose, content = ElvoVoComposables.closeIcon) },
            )
        },
    ) { paddingValues ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // onChatMessage is called as each row composes, so it repeats on every recomposition
            // of that row.
            itemsIndexed(items) { index, reply ->
                inbox.onChatMessage(reply)
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            val owner = reply.userId
                            val blogId = reply.blogId
                            // A reply missing either its user id or its blog id does nothing on
                            // tap, and the screen stays open.
                            if (owner != null && blogId != null) {
                                // The screen is closed before navigating.
                                onClose()
                                navigator.navigateToUserMoment(owner, blogId, from)
                            }
                        }
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                ) {
                    // Unlike the blog message dialog, the name comes only from resolveUserName,
                    // and a null shows as empty.
                    Text(text = inbox.resolveUserName(reply.userId) ?: "", style = MaterialTheme.typography.titleSmall)
                    Text(text = reply.review ?: "", style = MaterialTheme.typography.bodyMedium)
                    // localDateTime is shown as the reply gives it, with no formatting here.
                    Text(text = reply.localDateTime, style = MaterialTheme.typography.bodySmall)
                }
                HorizontalDivider()
                // The paging check runs after the row's content. Like onChatMessage, it runs on
                // each composition of the row, so a row near the end can call loadNextPage more
                // than once.
                if (inbox.isNearEnd(index)) inbox.loadNextPage()
            }
            // The shared footer lambda is passed directly as the item's content while loading
            // holds true.
            if (loading) item(content = ElvoVoComposables.loadingFooter)
        }
    }
}
