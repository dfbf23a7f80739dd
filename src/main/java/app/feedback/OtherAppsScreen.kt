/*
 * Shows a scrollable, paged list of recommended apps taken from ItemListViewModel, and opens an
 * app's link when its row is tapped. OtherAppsScreen collects the view model's items as state and
 * passes it the screen width. While the list is empty it asks for page 1. Each item goes through
 * OtherAppRow, which picks an AppTemplateRow layout from the item's template number and then adds
 * the title and description below it. More pages are requested from inside the list when the last
 * row is composed.
 */
package app.feedback

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import data.item.RecItem
import app.theme.EnglishRadioTheme

/**
 * Lays out one item's header in one of three ways chosen by the flags. With showImage, the name
 * and subtitle sit above a 128dp image. Otherwise a 48dp image sits to the left of the name and
 * subtitle, plus the title when showTitle is set. The footnote image can follow either layout.
 */
@Composable
private fun AppTemplateRow(
    item: RecItem,
    showFootnote: Boolean = false,
    showImage: Boolean = false,
    showTitle: Boolean = false,
) {
    Column {
        if (showImage) {
            Text(
                text = item.name,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodySmall,
            )
            Text(
                text = item.subtitle,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            // Centers the image horizontally
            Row(modifier = Modifier.fillMaxWidth()) {
                // The two Spacers have equal weight, so they split the width left over after the
                // 128dp image and leave it in the middle.
                Spacer(modifier = Modifier.weight(1f))
                AsyncImage(
                    model = item.imageUrl,
                    contentDescription = null,
                    modifier = Modifier.width(128.dp),
                )
                Spacer(modifier = Modifier.weight(1f))
            }
        } else {
            Row {
                AsyncImage(
                    model = item.imageUrl,
                    contentDescription = null,
                    modifier = Modifier.width(48.dp),
                )
                // The 8dp start padding keeps the text from touching the 48dp image on its left.
                Column(modifier = Modifier.padding(start = 8.dp)) {
                    Text(
                        text = item.name,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Text(
                        text = item.subtitle,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    if (showTitle) {
                        Text(
                            text = item.title,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
        // Both conditions must hold: only template 0 sets showFootnote, and even then a null
        // footnoteImageUrl draws nothing.
        if (showFootnote) {
            item.footnoteImageUrl?.let { footnoteImageUrl ->
                AsyncImage(
                    model = footnoteImageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(160.dp)
                        .padding(top = 8.dp),
                )
            }
        }
    }
}

/**
 * The whole row, including the title and description added after the header, is one click target,
 * and the 8dp padding sits inside the clickable area.
 */
@Composable
private fun OtherAppRow(
    item: RecItem,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(8.dp),
    ) {
        // The template decides which variant of the row is shown
        when (item.template) {
            // Template 0 uses the small side image and may add the footnote image below.
            0 -> AppTemplateRow(item = item, showFootnote = true)
            // Template 1 uses the large centered image. Any other value, such as 2 or -1, falls to
            // the else branch and adds a title line in the header.
            1 -> AppTemplateRow(item = item, showImage = true)
            else -> AppTemplateRow(item = item, showTitle = true)
        }
        // The title and description below are shown for every template, whichever header variant
        // was chosen.
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = item.title,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            text = item.description,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * The back arrow calls navController.popBackStack(). The list grows one page at a time as the user scrolls to
 * the end.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OtherAppsScreen(
    navController: NavController,
    from: NavBackStackEntry,
    itemListViewModel: ItemListViewModel = hiltViewModel(),
) {
    // Because the view model's items are read as state, a new list from the view model recomposes
    // this screen and refills the LazyColumn.
    val appList by itemListViewModel.items.collectAsState()
    val context = LocalContext.current
    // screenWidthDp is in dp and comes from the current configuration, so it changes, and the
    // screen recomposes, when the device rotates.
    val screenWidth = LocalConfiguration.current.screenWidthDp

    // This runs on every composition, not just the first, so the view model gets the new width
    // after each configuration change.
    itemListViewModel.setScreenWidth(screenWidth)
    // The check is made on each composition. While no items have arrived, every recomposition
    // calls loadPage(page = 1) again; once the list holds at least one item, the call stops.
    if (appList.isEmpty()) {
        itemListViewModel.loadPage(page = 1, screenWidth = screenWidth)
    }

    // The theme wraps the Scaffold, so the MaterialTheme colors and typography read by the rows
    // come from EnglishRadioTheme.
    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { },
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = null,
                            )
                        }
                    },
                )
            },
        ) { innerPadding ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Tapping opens the link in whatever app handles ACTION_VIEW for it. If none is
                // installed, the tap does nothing. The last-item check
                // below runs whenever that item is composed, including when it is scrolled back
                // into view, so canLoadMore() alone decides whether another page is requested.
                itemsIndexed(appList) { index, item ->
                    OtherAppRow(item = item, onClick = {
                        val uri = Uri.parse(item.link)
                        try {
                            // The Intent is built from Uri.parse(item.link) with no category or
                            // package set, so the system picks the handling app.
                            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } catch (e: ActivityNotFoundException) {
                        }
                    })
                    // Reaching the last item requests the next page
                    if (index == appList.size - 1 && itemListViewModel.canLoadMore()) {
                        // appList.size - 1 is the index of the final row; with three items the
                        // request is made while composing index 2.
                        itemListViewModel.loadNextPage()
                    }
                }
            }
        }
    }
}
