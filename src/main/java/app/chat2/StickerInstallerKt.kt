/*
 * Shows one sticker category as a four-column grid of images with a bottom button that installs or
 * removes the whole category. Three view model flows are collected as state: the sticker list
 * fills the grid, hasItem decides what the button does, and loading swaps the button for a
 * spinner. The first page is requested once when the screen enters composition, and further pages
 * are requested as the last grid cell is composed. When the screen leaves composition, clear() is
 * called on the view model.
 */
package app.chat2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StickerInstallerView(viewModel: EmoticonViewModel, onDismiss: () -> Unit) {
    // Each collected value triggers recomposition when its flow emits, so the grid, the button
    // mode and the spinner follow the view model without manual refresh.
    val stickers by viewModel.emoticons.collectAsState()
    val hasItem by viewModel.hasItemsFlow.collectAsState()
    val loading by viewModel.loadingFlow.collectAsState()

    // Keyed on Unit, so this runs once when the screen first enters composition and not on later
    // recompositions. That makes it the single initial page load.
    LaunchedEffect(Unit) {
        viewModel.loadNextPage()
    }

    // onDispose runs when this screen leaves composition, so clear() is paired with the one-time
    // load above rather than running on every recomposition.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.clear()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(text = viewModel.category.avatar)
                },
                navigationIcon = {
                    IconButton(onClick = onDismiss) {
                        Icon(imageVector = Icons.Filled.Close, contentDescription = "Close")
                    }
                }
            )
        },
        bottomBar = {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                tonalElevation = 2.dp
            ) {
                // The navigation bar inset padding keeps the button clear of the system navigation
                // bar, and the extra 16dp spaces it from the surface edges.
                Box(
                    modifier = Modifier
                        .windowInsetsPadding(WindowInsets.navigationBars)
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // While loading is true, only the spinner is shown, so the save and delete
                    // handlers have no button to be reached through.
                    if (loading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(32.dp)
                        )
                    } else {
                        // One button serves both actions. When hasItem is true it calls
                        // deleteCategory and uses the error colors. When hasItem is false it calls
                        // saveToDatabase with the default colors. If hasItemsFlow later emits the
                        // other value, the button recomposes into the other mode.
                        Button(
                            onClick = {
                                if (hasItem) {
                                    viewModel.deleteCategory()
                                } else {
                                    viewModel.saveToDatabase()
                                }
                            },
                            modifier = Modifier.fillMaxWidth(0.7f),
                            shape = CircleShape,
                            colors = if (hasItem) {
                                ButtonDefaults.buttonColors(
                                    containerColor = MaterialTheme.colorScheme.error,
                                    contentColor = MaterialTheme.colorScheme.onError
                                )
                            } else {
                                ButtonDefaults.buttonColors()
                            }
                        ) {
                            // The icon, the colors and the label below all branch on the same
                            // hasItem value, so they always describe the action the click handler
                            // will run.
                            Icon(
                                imageVector = if (hasItem) Icons.Default.Delete else Icons.Default.Download,
                                contentDescription = null,
                                modifier = Modifier.size(18.dp)
                            )
                            // The label takes one of two string resources, chosen by the same
                            // hasItem check as the icon.
                            Text(
                                text = stringResource(if (hasItem) 2131886191 else 2131886189),
                                modifier = Modifier.padding(start = 8.dp),
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            }
        }
    ) { contentPadding ->
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .padding(horizontal = 8.dp)
        ) {
            // The index is passed along so that isLastItem can test this cell's position for
            // paging.
            itemsIndexed(stickers) { index, item ->
                Box(
                    modifier = Modifier.size(80.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The image is 72dp with 4dp padding inside an 80dp centered cell. It is
                    // scaled to fill the width, so taller images may be cropped or overflow
                    // vertically.
                    AsyncImage(
                        model = item.getUrl(),
                        contentDescription = null,
                        modifier = Modifier
                            .size(72.dp)
                            .padding(4.dp),
                        contentScale = ContentScale.FillWidth
                    )
                    // A green check is drawn over the image's top-end corner when
                    // containsImageHash returns true for this item's type.
                    if (viewModel.containsImageHash(item.type)) {
                        Icon(
                            imageVector = Icons.Default.Done,
                            contentDescription = "Installed",
                            modifier = Modifier
                                .size(16.dp)
                                .align(Alignment.TopEnd),
                            tint = Color(0xFF4CAF50)
                        )
                    }
                }
                // Reaching the last cell requests the next page
                if (viewModel.isLastItem(index)) {
                    // Keyed on index, so the load starts once while this cell stays composed. If
                    // the cell scrolls out and back in while still last, the effect launches again
                    // and calls loadNextPage again.
                    LaunchedEffect(index) {
                        viewModel.loadNextPage()
                    }
                }
            }
        }
    }
}
