/*
 * Shows the downloaded files held by FileManagerViewModel as a scrollable list, one row per file,
 * each with a thumbnail or audio icon, title, description, size and a delete button. The screen
 * collects the view model's file StateFlow, so every new list the view model publishes recomposes
 * the rows. Deleting a row calls back into the view model, which removes the file and republishes
 * the list. The back arrow pops the navigation back stack. A Long extension turns byte counts into
 * the short size label.
 */
package filemanager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.compose.material.icons.filled.AudioFile
import androidx.compose.runtime.collectAsState
import app.theme.EnglishRadioTheme
import app.theme.tertiaryBackground
import coil.compose.AsyncImage

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FileManagerScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: FileManagerViewModel = hiltViewModel(),
) {
    // Starts from the flow's current value, which the view model fills in its init block, so the
    // first frame already has the list when the directory could be read.
    val files by viewModel.filesFlow.collectAsState()

    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text("File Manager") },
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                )
            },
        ) { padding ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // No key is given, so rows are tracked by position; after a delete the rows below
                // shift up one place.
                items(files) { item ->
                    FileRow(item, onDelete = { viewModel.deleteItem(item) })
                }
            }
        }
    }
}

@Composable
private fun FileRow(
    item: LocalFileItem,
    onDelete: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(MaterialTheme.shapes.medium)
                .background(tertiaryBackground()),
            contentAlignment = Alignment.Center,
        ) {
            // A null or empty image URL shows the audio icon instead of loading an image.
            if (!item.imageUrl.isNullOrEmpty()) {
                AsyncImage(model = item.imageUrl, contentDescription = null, modifier = Modifier.fillMaxSize())
            } else {
                Icon(
                    Icons.Default.AudioFile,
                    contentDescription = null,
                    tint = androidx.compose.material3.MaterialTheme.colorScheme.primary,
                )
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // Weight 1 lets the text take the width left over, keeping the delete button at the row's
        // end; long titles are cut with an ellipsis.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = item.title,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = androidx.compose.material3.MaterialTheme.typography.bodyLarge,
            )
            // With no description the item id, which is the file name, is shown instead.
            Text(
                text = item.description.ifEmpty { item.itemId },
                color = androidx.compose.material3.MaterialTheme.colorScheme.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
            )
            // Read from disk on each recomposition; File.length() gives 0 for a file that no
            // longer exists, which formats to an empty string, so the size line below is then left
            // out.
            val size = item.file.length().formatSize()
            if (size.isNotEmpty()) {
                Text(
                    text = size,
                    color = androidx.compose.material3.MaterialTheme.colorScheme.primary,
                    style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
                )
            }
        }
        // The row only forwards the tap; the screen's lambda asks the view model to delete the
        // file and its metadata.
        IconButton(onClick = onDelete) {
            Icon(Icons.Default.Delete, contentDescription = null)
        }
    }
}

// Empty for non-positive sizes, whole MB from 1 MiB up, otherwise whole KB.
fun Long.formatSize(): String {
    if (this <= 0) return ""
    return when {
        // Integer division truncates: 1,572,864 bytes gives 1MB, 1,048,575 bytes gives 1023KB, and
        // 500 bytes gives 0KB.
        this >= 1048576L -> "${this / 1048576L}MB"
        else -> "${this / 1024L}KB"
    }
}
