/*
 * Shows a user's albums as a paged Compose list and sends taps either to an action sheet or
 * straight to the album's pictures. UserAlbumListScreen holds the selected album id and the
 * delete-dialog flag locally, reads the loading and action-sheet flags from AlbumListViewModel,
 * and passes a click callback down through UserAlbumListView to each UserAlbumView row. The list
 * collects the view model's albums flow and asks for the next page when the last row is composed.
 * Deleting takes two steps: an action-sheet item raises dialogVisible, and only the dialog's
 * confirm callback calls deleteAlbum with the remembered id.
 */
package app.album

import album.UserAlbum
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.drawer.ActionItem
import app.chat.base.rememberSnackbarManagerState
import app.state.rememberUserNavigator
import app.theme.EnglishRadioTheme
import app.ui.components.ConfirmDialog
import app.ui.components.LoadingView
import app.ui.components.PopupActionSheet
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun UserAlbumListView(paddingValues: PaddingValues, onClickAlbum: (String) -> Unit, userAlbumListViewModel: AlbumListViewModel) {
    // collectAsState makes the list recompose whenever the albums flow emits, for example after
    // another page is appended.
    val albums = userAlbumListViewModel.albums.collectAsState()
    LazyColumn(contentPadding = paddingValues, verticalArrangement = Arrangement.spacedBy(2.dp)) {
        populateAlbumList(albums, onClickAlbum, userAlbumListViewModel)
    }
}

/**
 * Each call reads State.value at that moment, so the size check inside an item uses the list as it
 * is when that row composes.
 */
private fun albumsOf(albums: State<List<UserAlbum>>): List<UserAlbum> {
    return albums.value
}

private fun LazyListScope.populateAlbumList(albums: State<List<UserAlbum>>, onClickAlbum: (String) -> Unit, viewModel: AlbumListViewModel) {
    // Paging trigger: with 20 albums, composing the row at index 19 calls loadNextPage() if
    // canLoadMore() is true. The call runs during composition, so it can fire again each time that
    // last row recomposes, and canLoadMore() is the only guard here. An empty list composes no
    // rows, so no page is requested from here.
    return itemsIndexed(albumsOf(albums)) { index, album ->
        UserAlbumView(album, onClickAlbum)
        // Reaching the last album requests the next page
        if (index == albumsOf(albums).size-1 && viewModel.canLoadMore()) viewModel.loadNextPage()
    }
}

@Composable
fun UserAlbumView(album: UserAlbum, onClickAlbum: (String) -> Unit) {
    // The cover box is 160 dp wide by 120 dp tall, and ContentScale.FillWidth below scales the
    // image to that width whatever its height.
    val coverSize = 160.dp
    val rowHeight = 120.dp
    Row(modifier = Modifier.fillMaxWidth().height(rowHeight).clickable { clickAlbum(onClickAlbum, album) }) {
        Box(modifier = Modifier.width(coverSize).height(rowHeight).background(Color.Black), contentAlignment = Alignment.Center) {
            // ifEmpty turns an empty URL into null, so both a null and an empty coverImageUrl fall
            // through the elvis to the placeholder icon.
            album.coverImageUrl?.ifEmpty { null }?.let { coverUrl ->
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current).data(coverUrl).crossfade(true).build(),
                    contentDescription = null,
                    modifier = Modifier.width(coverSize).height(rowHeight).background(Color.Black),
                    contentScale = ContentScale.FillWidth
                )
            } ?: Icon(Icons.Default.Image, contentDescription = null, modifier = Modifier.size(48.dp))
            // Image-count badge in the cover's bottom-right corner; the first padding leaves a 2
            // dp gap outside the translucent backdrop, and the later paddings sit inside it.
            Text(
                text = album.imageCount.toString(),
                modifier = Modifier.align(Alignment.BottomEnd).padding(2.dp).background(Color.Black.copy(alpha = 0.5f)).padding(vertical = 2.dp).padding(horizontal = 6.dp),
                color = Color.LightGray,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.labelSmall
            )
        }
        // The column is fixed to the row height so the weighted Spacer can push the visibility
        // label to the bottom edge.
        Column(modifier = Modifier.padding(horizontal = 4.dp).height(rowHeight)) {
            Text(text = album.title?: "", modifier = Modifier.padding(top = 4.dp), fontWeight = FontWeight.Normal, maxLines = 2, style = MaterialTheme.typography.titleSmall)
            Text(text = album.description?: "", modifier = Modifier.padding(top = 12.dp), fontWeight = FontWeight.Medium, maxLines = 2, style = MaterialTheme.typography.bodySmall)
            Spacer(modifier = Modifier.weight(1f))
            Box(modifier = Modifier.fillMaxWidth()) {
                // publicFlag is compared as a string: "0" and "1" each get their own label, and
                // any other value, including null, gets a third.
                val publicFlagText = when (album.publicFlag) {
                    "0" -> stringResource(2131887510)
                    "1" -> stringResource(2131887509)
                    else -> stringResource(2131887266)
                }
                Text(
                    text = publicFlagText,
                    modifier = Modifier.padding(vertical = 4.dp).padding(end = 8.dp).align(Alignment.CenterEnd),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Medium,
                    maxLines = 2,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}

/**
 * Only albumId leaves the row; callers get the id, not the UserAlbum object.
 */
private fun clickAlbum(onClickAlbum: (String) -> Unit, album: UserAlbum) {
    onClickAlbum(album.albumId)
}

@Composable
private fun AlbumTopBar(title: String, onBack: () -> Unit, onAdd: () -> Unit, viewModel: AlbumListViewModel, modifier: Modifier = Modifier, barHeight: Dp = 48.dp) {
    Box(modifier = modifier.height(barHeight).fillMaxWidth()) {
        IconButton(onClick = onBack, modifier = Modifier.align(Alignment.CenterStart)) {
            Icon(Icons.Filled.Close, contentDescription = null)
        }
        Text(text = title, modifier = Modifier.align(Alignment.Center), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        // The add button is composed only when viewModel.isCurrentUser is true, the same condition
        // that fills the action items in UserAlbumListScreen.
        if (viewModel.isCurrentUser) {
            IconButton(onClick = onAdd, modifier = Modifier.align(Alignment.CenterEnd)) { Icon(Icons.Filled.Add, contentDescription = null) }
        }
    }
}

@Composable
fun UserAlbumListScreen(navController: NavController, from: NavBackStackEntry, viewModel: AlbumListViewModel = hiltViewModel()) {
    val navigator = rememberUserNavigator(navController)
    val userId = viewModel.userId
    // Holds the id of the row that opened the action sheet; the action items and the delete
    // confirmation read it later and do nothing while it is null.
    var selectedAlbumId by remember { mutableStateOf<String?>(null) }
    var dialogVisible by remember { mutableStateOf(false) }
    val loading by viewModel.loadingState.collectAsState()
    val context = LocalContext.current
    // The sheet flag lives in the view model, unlike the selection and dialog flags kept in
    // remember; it counts as false until the flow emits.
    val actionSheetVisible by viewModel.getActionSheetVisible().collectAsState(false)
    // Rebuilt on every recomposition, with four entries for the current user: browse pictures,
    // edit album, edit pictures ("edit" mode) and delete. For any other viewer it stays empty.
    val items = ArrayList<ActionItem>()
    if (viewModel.isCurrentUser) {
        items.add(
            ActionItem(title = stringResource(2131887459), onClick = { selectedAlbumId?.let { navigator.navigateToAlbumPictures(userId, it, from, "browse") } })
        )
        items.add(
            ActionItem(title = stringResource(2131887004), onClick = { selectedAlbumId?.let { navigator.navigateToEditAlbum(it, from) } })
        )
        items.add(
            ActionItem(title = stringResource(2131887005), onClick = { selectedAlbumId?.let { navigator.navigateToAlbumPictures(userId, it, from, "edit") } })
        )
        // Delete only raises dialogVisible; the album is removed only if the user confirms in the
        // dialog below.
        items.add(
            ActionItem(title = stringResource(2131886972), onClick = { if (selectedAlbumId != null) dialogVisible = true })
        )
    }
    // The owner picks an action for the album; other users open it directly
    val onClickAlbum: (String) -> Unit = { albumId: String ->
        if (viewModel.isCurrentUser) {
            // The stored id is what the sheet's item lambdas read when one of them is tapped.
            selectedAlbumId = albumId
            viewModel.setActionSheetVisible(true)
        } else {
            navigator.navigateToAlbumPictures(userId, albumId, from, "browse")
        }
    }
    EnglishRadioTheme {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            snackbarHost = {
                SnackbarHost(rememberSnackbarManagerState(viewModel).hostState, modifier = Modifier.navigationBarsPadding()) { data -> Snackbar(data) }
            }
        ) { paddingValues ->
            Box {
                // Box children later in order draw on top, so the loading view, sheet and dialog
                // appear above the top bar and list.
                Column {
                    AlbumTopBar(stringResource(2131886809), { navController.popBackStack() }, { navigator.navigateToAddAlbum(from) }, viewModel)
                    // The Scaffold's paddingValues become the list's content padding.
                    UserAlbumListView(paddingValues, onClickAlbum, viewModel)
                }
                if (loading) LoadingView()
                if (actionSheetVisible) {
                    // Dismissing only hides the sheet; selectedAlbumId keeps its value until
                    // another album is tapped.
                    PopupActionSheet({ viewModel.setActionSheetVisible(false) }, items, Modifier.navigationBarsPadding())
                }
                if (dialogVisible) {
                    // Cancel only closes the dialog. Confirm deletes the selected album through
                    // the view model, using the composition's Context, then closes the dialog
                    // without clearing selectedAlbumId.
                    ConfirmDialog(stringResource(2131886976), { dialogVisible = false }, {
                        selectedAlbumId?.let { viewModel.deleteAlbum(context, it) }
                        dialogVisible = false
                    })
                }
            }
        }
    }
}
