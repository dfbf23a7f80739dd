/*
 * Shows an album's pictures either as a selectable grid for the owner or as a mosaic of mixed-size
 * tiles, with a top bar and a strip of pending thumbnails, all driven by AlbumPicturesViewModel
 * flows. The screen composable derives a browse flag from ownership and keeps a local layout
 * toggle. The top bar flips that toggle, and the collection view uses it to choose between grid
 * and mosaic. For the mosaic, buildMosaicRows cuts the list into rows of one to three pictures and
 * MosaicRow sizes each tile in thirds or halves of the width. A tap on a tile toggles its
 * selection while select mode is on; otherwise it syncs the browser to the tile's index and
 * navigates.
 */
package app.album

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.ViewQuilt
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import album.AlbumImageMetaData
import app.chat.base.rememberSnackbarManagerState
import app.state.rememberUserNavigator
import app.theme.EnglishRadioTheme as AppTheme
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Collects the select-mode, selection and upload flags and places the top bar and collection under
 * one Scaffold. The layout toggle is held here so that both children read the same value.
 */
@Composable
fun UserAlbumPicturesCollectionScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: AlbumPicturesViewModel = hiltViewModel()
) {

    val navigator = rememberUserNavigator(navController)
    val AlbumPicturesSelectionMode by viewModel.isSelectMode.collectAsState()
    val selectedAlbumPictures by viewModel.selected.collectAsState()
    val pictures by viewModel.isUploading.collectAsState()
    // browseMode is true when the viewer is not the owner or the view model's isBrowseMode is set.
    // It is false only for an owner outside browse mode.
    val browseMode = !(viewModel.isOwner() && !viewModel.isBrowseMode)
    // Keyed on browseMode, so the toggle is reset to browseMode whenever that value changes.
    // Between such changes, the top bar's button flips it.
    var rightSheetOpen by remember(browseMode) { mutableStateOf(browseMode) }

    AppTheme {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            snackbarHost = {
                SnackbarHost(rememberSnackbarManagerState(viewModel).hostState)
            },
            floatingActionButton = {
                if (AlbumPicturesSelectionMode && selectedAlbumPictures.isNotEmpty()) {
                    FloatingActionButton(onClick = { viewModel.refresh() }) {
                        Icon(Icons.Filled.Delete, null)
                    }
                }
            }
        ) { padding ->
            Column {
                AlbumTopBar(
                    title = viewModel.getAlbum()?.title ?: "",
                    onBack = { navController.popBackStack() },
                    viewModel = viewModel,
                    browseMode = rightSheetOpen,
                    selecting = browseMode || pictures,
                    onSelectAll = { rightSheetOpen = !rightSheetOpen },
                )
                UserPictureCollectionView(
                    modifier = padding,
                    viewModel = viewModel,
                    browseMode = rightSheetOpen,
                    onImageClick = { _, index -> viewModel.syncBrowser(index); navigator.navigateToPicturesBrowser(from) }
                )
            }
        }
    }
}

/**
 * Chooses the grid or the mosaic and overlays a bottom strip of pending items whenever there are
 * any.
 */
@Composable
private fun UserPictureCollectionView(
    modifier: PaddingValues,
    viewModel: AlbumPicturesViewModel,
    browseMode: Boolean,
    onImageClick: (uuid: String, index: Int) -> Unit
) {

    val itemWidth = 160.dp
    val itemHeight = 120.dp
    val albumSelectionListMode by viewModel.pictures.collectAsState()
    val picturesState by viewModel.getLastUpdated().collectAsState()
    val selectedIdsState by viewModel.selected.collectAsState()
    // Recomputed on every recomposition from the latest getLastUpdated emission, so each new
    // emission refreshes the pending strip.
    val albumLastUpdated = viewModel.pendingTasksSince(picturesState)
    val isRemoveAllPopupOpen by viewModel.isSelectMode.collectAsState()
    // racket needs all three conditions: owner, toggle off and view model not in browse mode. For
    // example, an owner who turns the toggle on gets the mosaic instead of the grid.
    val racket = viewModel.isOwner() && !browseMode && !viewModel.isBrowseMode

    Box(Modifier.fillMaxSize()) {
        if (racket) {
            LazyVerticalGrid(
                columns = GridCells.Adaptive(128.dp),
                modifier = Modifier.navigationBarsPadding()
            ) {
                // Selected tiles are drawn at half opacity. Selection is checked by imageId
                // against the selected set.
                items(albumSelectionListMode) { picture ->
                    val selected = picture.imageId in selectedIdsState
                    AsyncImage(
                        model = picture.thumbUrl,
                        contentDescription = null,
                        modifier = Modifier.width(itemWidth).height(itemHeight).alpha(if (selected) 0.5F else 1F).clickable {
                            // In select mode a tap changes the selection and does not open the
                            // browser. indexOf returns the position of the first equal element in
                            // albumSelectionListMode.
                            if (isRemoveAllPopupOpen) {
                                viewModel.toggleSelection(picture.imageId)
                            } else {
                                onImageClick(picture.imageId, albumSelectionListMode.indexOf(picture))
                            }
                        },
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        } else {
            BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                // Rows are rebuilt from the whole list each time this box recomposes. maxWidth
                // from BoxWithConstraints sets the size of every tile.
                val rows = buildMosaicRows(albumSelectionListMode)
                LazyColumn(modifier = Modifier.navigationBarsPadding()) {
                    // startIndex rises strictly from row to row, so no two rows share a key.
                    itemsIndexed(rows, key = { _, row -> row.startIndex }) { _, row ->
                        MosaicRow(row, maxWidth, onImageClick)
                    }
                }
            }
        }

        if (albumLastUpdated.isNotEmpty()) {
            // Aligned to the bottom of the Box, so it is drawn over the grid or mosaic rather than
            // taking space from it.
            LazyRow(
                modifier = Modifier.fillMaxWidth().background(Color.Black).alpha(0.8F).navigationBarsPadding()
                    .align(Alignment.BottomCenter)
            ) {
                items(albumLastUpdated) { picture ->
                    AsyncImage(
                        model = picture.uri,
                        contentDescription = null,
                        modifier = Modifier.size(64.dp),
                    )
                }
            }
        }
    }
}

/**
 * Loads the full imageUrl with a crossfade, cropped to the given size over a black background. A
 * tap reports the tile's imageId and its position in the whole list.
 */
@Composable
private fun MosaicImage(
    image: AlbumImageMetaData,
    width: Dp,
    height: Dp,
    index: Int,
    onClick: (String, Int) -> Unit
) {
    val request = ImageRequest.Builder(LocalContext.current)
        .data(image.imageUrl)
        .crossfade(true)
        .build()

    AsyncImage(
        model = request,
        contentDescription = "Image",
        modifier = Modifier.width(width).height(height).background(Color.Black).clickable {
            onClick(image.imageId, index)
        },
        contentScale = ContentScale.Crop,
    )
}

// One mosaic row; a "unit" tile is a third of the available width.
@Composable
private fun MosaicRow(
    row: MosaicRowItem,
    width: Dp,
    onClick: (String, Int) -> Unit
) {

    // For example, a 360dp width gives a 120dp unit, so the large tile of a three-picture layout
    // is 240dp square and that row is 240dp tall.
    val unit = width / 3

    when (row.layout) {
        // pictures[0] is the 2x2 tile on the left, and pictures[1] and [2] stack in the remaining
        // column. Each tile's index is startIndex plus its position in row.pictures.
        MosaicLayout.THREE_LEFT -> {
            Row {
                MosaicImage(row.pictures[0], unit * 2, unit * 2, row.startIndex, onClick)
                Column {
                    MosaicImage(row.pictures[1], unit, unit, row.startIndex + 1, onClick)
                    MosaicImage(row.pictures[2], unit, unit, row.startIndex + 2, onClick)
                }
            }
        }
        MosaicLayout.THREE_RIGHT -> {
            Row {
                // The stacked column is drawn first, yet each tile still passes the index of its
                // place in row.pictures. A tap on the large right tile therefore reports
                // startIndex.
                Column {
                    MosaicImage(row.pictures[1], unit, unit, row.startIndex + 1, onClick)
                    MosaicImage(row.pictures[2], unit, unit, row.startIndex + 2, onClick)
                }
                MosaicImage(row.pictures[0], unit * 2, unit * 2, row.startIndex, onClick)
            }
        }
        MosaicLayout.THREE_INLINE -> {
            Row {
                MosaicImage(row.pictures[0], unit, unit, row.startIndex, onClick)
                MosaicImage(row.pictures[1], unit, unit, row.startIndex + 1, onClick)
                MosaicImage(row.pictures[2], unit, unit, row.startIndex + 2, onClick)
            }
        }
        // Two-picture rows still span three units: one double-width tile and one single tile, both
        // one unit tall.
        MosaicLayout.TWO_LARGE_LEFT -> {
            Row {
                MosaicImage(row.pictures[0], unit * 2, unit, row.startIndex, onClick)
                MosaicImage(row.pictures[1], unit, unit, row.startIndex + 1, onClick)
            }
        }
        MosaicLayout.TWO_LARGE_RIGHT -> {
            Row {
                MosaicImage(row.pictures[0], unit, unit, row.startIndex, onClick)
                MosaicImage(row.pictures[1], unit * 2, unit, row.startIndex + 1, onClick)
            }
        }
        MosaicLayout.TWO_EQUAL -> {
            // This layout ignores unit and splits the width in half into two squares. For example,
            // a width of 360dp gives two 180dp tiles.
            val equalSize = width / 2
            Row {
                MosaicImage(row.pictures[0], equalSize, equalSize, row.startIndex, onClick)
                MosaicImage(row.pictures[1], equalSize, equalSize, row.startIndex + 1, onClick)
            }
        }
        MosaicLayout.ONE -> {
            // A single picture becomes one full-width square.
            MosaicImage(row.pictures[0], width, width, row.startIndex, onClick)
        }
    }
}

// Splits the pictures into rows of one to three; the layout of each full row follows from its start position.
private fun buildMosaicRows(list: List<AlbumImageMetaData>): List<MosaicRowItem> {
    val rows = ArrayList<MosaicRowItem>()
    var index = 0
    while (index < list.size) {
        val remaining = list.size - index
        if (remaining >= 3) {
            // pattern always falls between 0 and 5, because index and size are never negative. It
            // depends on list.size, so adding one picture can change the layout of every row. With
            // 7 pictures, index 0 gives 7 % 6 = 1, THREE_RIGHT, and index 3 gives 118 % 6 = 4,
            // TWO_LARGE_RIGHT. The last two pictures then become TWO_EQUAL.
            val pattern = (index * 37 + list.size) % 6
            val layout = when (pattern) {
                0 -> MosaicLayout.THREE_LEFT
                1 -> MosaicLayout.THREE_RIGHT
                2 -> MosaicLayout.THREE_INLINE
                3 -> MosaicLayout.TWO_LARGE_LEFT
                4 -> MosaicLayout.TWO_LARGE_RIGHT
                else -> MosaicLayout.TWO_EQUAL
            }
            // Patterns 0 to 2 take three pictures and patterns 3 to 5 take two, so each row holds
            // exactly the pictures that MosaicRow reads for its layout.
            if (pattern <= 2) {
                rows.add(MosaicRowItem(layout, listOf(list[index], list[index + 1], list[index + 2]), index))
                index += 3
            } else {
                rows.add(MosaicRowItem(layout, listOf(list[index], list[index + 1]), index))
                index += 2
            }
        } else if (remaining == 2) {
            rows.add(MosaicRowItem(MosaicLayout.TWO_EQUAL, listOf(list[index], list[index + 1]), index))
            index += 2
        } else {
            rows.add(MosaicRowItem(MosaicLayout.ONE, listOf(list[index]), index))
            index += 1
        }
    }
    return rows
}

/**
 * Draws the back button and title, plus owner actions that change with select mode.
 */
@Composable
private fun AlbumTopBar(
    title: String,
    onBack: () -> Unit,
    viewModel: AlbumPicturesViewModel,
    browseMode: Boolean,
    selecting: Boolean,
    onSelectAll: () -> Unit,
    modifier: Modifier = Modifier,
    tonalElevation: Dp = 48.dp,
) {

    // GetMultipleContents returns the chosen URIs, or an empty list when nothing is picked.
    // addImages runs before startNextUpload for each result.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) {
        viewModel.addImages(it)
        viewModel.startNextUpload()
    }

    val removeAllOpen by viewModel.isSelectMode.collectAsState()

    // The bar's height comes from tonalElevation, 48dp by default.
    Box(modifier.height(tonalElevation).fillMaxWidth()) {
        IconButton(
            onClick = onBack,
            modifier = Modifier.align(Alignment.CenterStart),
        ) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
        }

        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )

        // Actions appear only for the owner, and only while selecting is false.
        if (viewModel.isOwner() && !selecting) {
            Row(Modifier.align(Alignment.CenterEnd)) {
                if (!removeAllOpen) {
                    IconButton(onClick = onSelectAll) {
                        // Shows GridView while the toggle is on, when the mosaic is displayed, and
                        // ViewQuilt while it is off, when the grid is displayed.
                        Icon(
                            if (browseMode) Icons.Filled.GridView else Icons.Filled.ViewQuilt,
                            stringResource(2131887459),
                            Modifier.size(24.dp),
                        )
                    }
                    // Opens the picker for any image MIME type.
                    IconButton(onClick = { picker.launch("image/*") }) {
                        Icon(Icons.Filled.Add, null)
                    }
                    // Edit enters select mode, and the Close button further down calls the same
                    // toggle to leave it.
                    IconButton(onClick = { viewModel.toggleSelectMode() }) {
                        Icon(Icons.Filled.Edit, null)
                    }
                } else {
                    // In select mode the bar offers only delete, which calls refresh, and close.
                    IconButton(onClick = { viewModel.refresh() }) {
                        Icon(Icons.Filled.Delete, null)
                    }
                    IconButton(onClick = { viewModel.toggleSelectMode() }) {
                        Icon(Icons.Filled.Close, null)
                    }
                }
            }
        }
    }
}
