package app.album

import E.F_2
import I0.o_2
import K.A_2
import K.F0_2
import K.V0_2
import K.v1_2
import P0.u0_2
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import j4.n0_2
import j4.z_2
import model.AlbumPicture
import navigation.rememberAppNavigator
import o0.i1_2
import o0.m1_2
import o0.r5_2
import o0.z3_2
import s0.U1_2
import theme.AppTheme

@Composable
fun UserAlbumPicturesCollectionScreen(
    navController: n0_2,
    from: z_2,
    viewModel: AlbumPicturesViewModel = viewModel()
) {

    val navigator = rememberAppNavigator(navController)
    val AlbumPicturesSelectionMode by U1_2.b(viewModel.selectionMode)
    val selectedAlbumPictures by U1_2.b(viewModel.selectedIds)
    val pictures by U1_2.b(viewModel.isUploading)
    // browseMode is true whenever the album cannot be edited or is read-only.
    val browseMode = !(viewModel.canEdit && !viewModel.isReadOnly)
    // Keyed on browseMode, so the toggle resets to browseMode whenever that changes.
    var rightSheetOpen by remember(browseMode) { U1_2.j(browseMode) }

    AppTheme {
        z3_2.f(
            modifier = V0_2.f(o_2.a_5),
            snackbarHost = {
                SnackbarHost(viewModel.snackbarHostState)
            },
            floatingActionButton = {
                if (AlbumPicturesSelectionMode && selectedAlbumPictures.isNotEmpty()) {
                    FloatingActionButton(onClick = { viewModel.deleteSelected() }) {
                        m1_2.e(Icons.Filled.Delete, null)
                    }
                }
            }
        ) { padding ->
            Column {
                AlbumTopBar(
                    title = viewModel.albumTitle,
                    onBack = { navigator.navigateBack(from) },
                    viewModel = viewModel,
                    browseMode = rightSheetOpen,
                    selecting = browseMode || pictures,
                    onSelectAll = { rightSheetOpen = !rightSheetOpen },
                )
                UserPictureCollectionView(
                    modifier = padding,
                    viewModel = viewModel,
                    browseMode = rightSheetOpen,
                    onImageClick = { uuid, index -> navigator.openPicture(uuid, index) }
                )
            }
        }
    }
}

@Composable
private fun UserPictureCollectionView(
    modifier: F0_2,
    viewModel: AlbumPicturesViewModel,
    browseMode: Boolean,
    onImageClick: (uuid: String, index: Int) -> Unit
) {

    val itemWidth = 160.dp
    val itemHeight = 120.dp
    val albumSelectionListMode by U1_2.b(viewModel.pictures)
    val picturesState by U1_2.b(viewModel.lastUpdated)
    val selectedIdsState by U1_2.b(viewModel.selectedIds)
    val albumLastUpdated = viewModel.picturesSince(picturesState)
    val isRemoveAllPopupOpen by U1_2.b(viewModel.selectionMode)
    // The grid is used only for an editable, writable album with the toggle off; otherwise the
    // read-only mosaic is shown.
    val racket = viewModel.canEdit && !browseMode && !viewModel.isReadOnly

    Box(V0_2.f(o_2.a_5)) {
        if (racket) {
            N.i_2.c(
                columns = N.b_2.a_2(128.dp),
                modifier = v1_2.g(o_2.a_5)
            ) {
                items(albumSelectionListMode) { picture ->
                    val selected = picture.uuid in selectedIdsState
                    e5.i_2.a(
                        model = picture.url,
                        contentDescription = null,
                        modifier = F_2.p(
                            M0.a_2.a(V0_2.i(V0_2.v(o_2.a_5, itemWidth), itemHeight), if (selected) 0.5F else 1F)
                        ) {
                            // In selection mode a tap only toggles the picture; otherwise it opens
                            // the picture at its list position.
                            if (isRemoveAllPopupOpen) {
                                viewModel.toggleSelected(picture.uuid)
                            } else {
                                onImageClick(picture.uuid, albumSelectionListMode.indexOf(picture))
                            }
                        },
                        contentScale = g1.i_2.a.a(),
                    )
                }
            }
        } else {
            // Mosaic rows are sized from the width this scope exposes as maxWidth.
            A_2.d(modifier = V0_2.f(o_2.a_5)) {
                val rows = buildMosaicRows(albumSelectionListMode)
                M.d_2.c(modifier = v1_2.g(o_2.a_5)) {
                    // startIndex is unique per row, which makes it a stable key.
                    itemsIndexed(rows, key = { _, row -> row.startIndex }) { _, row ->
                        MosaicRow(row, maxWidth, onImageClick)
                    }
                }
            }
        }

        // The strip of pictures newer than lastUpdated appears only when there are some.
        if (albumLastUpdated.isNotEmpty()) {
            M.d_2.e(
                modifier = v1_2.g(M0.a_2.a(E.j_2.d(V0_2.h(o_2.a_5), u0_2.b.a()), 0.8F))
                    .align(I0.e_2.a.d())
            ) {
                items(albumLastUpdated) { picture ->
                    e5.i_2.a(
                        model = picture,
                        contentDescription = null,
                        modifier = V0_2.q(o_2.a_5, 64.dp),
                    )
                }
            }
        }
    }
}

@Composable
private fun MosaicImage(
    image: AlbumPicture,
    width: Dp,
    height: Dp,
    index: Int,
    onClick: (String, Int) -> Unit
) {
    val request = o5.i_2.a_2(LocalContext.current)
        .d(image.url)
        .c(true)
        .a()

    e5.i_2.a(
        model = request,
        contentDescription = "Image",
        modifier = F_2.p(E.j_2.d(V0_2.i(V0_2.v(o_2.a_5, width), height), u0_2.b.a())) {
            onClick(image.uuid, index)
        },
        contentScale = g1.i_2.a.a(),
    )
}

// One mosaic row; a "unit" tile is a third of the available width.
@Composable
private fun MosaicRow(
    row: MosaicRowItem,
    width: Dp,
    onClick: (String, Int) -> Unit
) {

    val unit = width / 3

    when (row.layout) {
        MosaicLayout.THREE_LEFT -> {
            Row {
                // The 2x2 tile is as tall as the stacked pair of unit tiles, and 2 units plus 1
                // unit fill the full width. With a 360.dp width, a unit is 120.dp and the large
                // tile is 240.dp.
                MosaicImage(row.pictures[0], unit * 2, unit * 2, row.startIndex, onClick)
                Column {
                    MosaicImage(row.pictures[1], unit, unit, row.startIndex + 1, onClick)
                    MosaicImage(row.pictures[2], unit, unit, row.startIndex + 2, onClick)
                }
            }
        }
        MosaicLayout.THREE_RIGHT -> {
            Row {
                Column {
                    MosaicImage(row.pictures[1], unit, unit, row.startIndex + 1, onClick)
                    MosaicImage(row.pictures[2], unit, unit, row.startIndex + 2, onClick)
                }
                // pictures[0] is drawn on the right here but still reports startIndex, so the
                // click index follows list order, not visual order.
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
            // Two halves fill the width; at 360.dp each tile is a 180.dp square.
            val equalSize = width / 2
            Row {
                MosaicImage(row.pictures[0], equalSize, equalSize, row.startIndex, onClick)
                MosaicImage(row.pictures[1], equalSize, equalSize, row.startIndex + 1, onClick)
            }
        }
        MosaicLayout.ONE -> {
            MosaicImage(row.pictures[0], width, width, row.startIndex, onClick)
        }
    }
}

// Splits the pictures into rows of one to three; the layout of each full row follows from its start position.
private fun buildMosaicRows(list: List<AlbumPicture>): List<MosaicRowItem> {
    val rows = ArrayList<MosaicRowItem>()
    var index = 0
    // An empty list yields no rows; each pass consumes 1 to 3 pictures, so start indices strictly
    // increase and stay unique.
    while (index < list.size) {
        val remaining = list.size - index
        if (remaining >= 3) {
            // The layout depends only on the start index and the total count, so rebuilding the
            // same list gives the same mosaic, but adding or removing one picture can reshuffle
            // every row. Example with 7 pictures: index 0 gives 7 % 6 = 1, THREE_RIGHT, taking 3;
            // index 3 gives 118 % 6 = 4, TWO_LARGE_RIGHT, taking 2; the last 2 become TWO_EQUAL.
            val pattern = (index * 37 + list.size) % 6
            val layout = when (pattern) {
                0 -> MosaicLayout.THREE_LEFT
                1 -> MosaicLayout.THREE_RIGHT
                2 -> MosaicLayout.THREE_INLINE
                3 -> MosaicLayout.TWO_LARGE_LEFT
                4 -> MosaicLayout.TWO_LARGE_RIGHT
                else -> MosaicLayout.TWO_EQUAL
            }
            // Patterns 0 to 2 are the three-picture layouts and 3 to 5 the two-picture ones; this
            // branch runs only when at least three remain, so index + 2 is always in range.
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

@Composable
private fun AlbumTopBar(
    title: String,
    onBack: () -> Unit,
    viewModel: AlbumPicturesViewModel,
    browseMode: Boolean,
    selecting: Boolean,
    onSelectAll: () -> Unit,
    modifier: o_2 = o_2.a_5,
    tonalElevation: Dp = 48.dp,
) {

    val picker = f.e_2.d(j.c_2()) {
        // Pictures are added before the upload starts, so the upload includes the new batch.
        viewModel.addPictures(it)
        viewModel.startUpload()
    }

    val removeAllOpen by U1_2.b(viewModel.selectionMode)

    Box(V0_2.h(V0_2.i(modifier, tonalElevation))) {
        i1_2.c(
            onClick = onBack,
            modifier = o_2.a_5.align(I0.e_2.a.h()),
        ) {
            m1_2.e(Icons.AutoMirrored.Filled.ArrowBack, null)
        }

        r5_2.j(
            text = title,
            modifier = o_2.a_5.align(I0.e_2.a.e()),
            fontWeight = x1.C_2.b.b(),
            style = o0.u1_2.a.e().A(),
        )

        if (viewModel.canEdit && !selecting) {
            Row(o_2.a_5.align(I0.e_2.a.f())) {
                // Selection mode swaps the toggle, add and edit buttons for delete and close.
                if (!removeAllOpen) {
                    i1_2.c(onClick = onSelectAll) {
                        m1_2.e(
                            if (browseMode) j0.z_2.a(h0.b_2.a.a()) else j0.m_2.a(h0.b_2.a.a()),
                            o1.g_2.a(2131887459),
                            V0_2.q(o_2.a_5, 24.dp),
                        )
                    }
                    // The picker is limited to image MIME types.
                    i1_2.c(onClick = { picker.a("image/*") }) {
                        m1_2.e(Icons.Filled.Add, null)
                    }
                    i1_2.c(onClick = { viewModel.toggleSelectionMode() }) {
                        m1_2.e(Icons.Filled.Edit, null)
                    }
                } else {
                    i1_2.c(onClick = { viewModel.deleteSelected() }) {
                        m1_2.e(Icons.Filled.Delete, null)
                    }
                    i1_2.c(onClick = { viewModel.toggleSelectionMode() }) {
                        m1_2.e(Icons.Filled.Close, null)
                    }
                }
            }
        }
    }
}
