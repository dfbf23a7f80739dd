/*
 * Shows a full-screen list of sticker categories that the user can delete one by one, fed by
 * StickerCategoryViewModel. The screen collects the view model's categories flow as Compose state,
 * so any new list redraws it. An empty list shows a centered message instead of the list. A delete
 * tap calls removeCategory, which refreshes the flow and triggers recomposition without further
 * wiring. Leaving the screen is up to the caller through onDismiss.
 */
package app.chat2

import com.valsania.englishradio.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * The opt-in is required because TopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StickerEditView(viewModel: StickerCategoryViewModel, onDismiss: () -> Unit) {
    // The view model's current value is used as the initial state, so the first frame already
    // shows the list loaded in its init block.
    val stickerCategoryList by viewModel.categories.collectAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                navigationIcon = {
                    IconButton(onClick = onDismiss) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                },
                title = {},
            )
        },
    ) { innerPadding ->
        if (stickerCategoryList.isEmpty()) {
            // fillMaxSize plus centered arrangement puts the message in the middle of the area
            // below the top bar.
            Column(
                modifier = Modifier.fillMaxSize().padding(innerPadding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.no_sticker_category),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 14.sp,
                )
            }
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                // Keys tie each row to its categoryId, so a deletion removes the right row;
                // LazyColumn requires these keys to be unique within the list.
                items(
                    items = stickerCategoryList,
                    key = { item -> item.categoryId }
                ) { category ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(80.dp)
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The fixed 64dp box reserves the same space whether or not an image is
                        // drawn, so names stay lined up across rows.
                        Box(
                            modifier = Modifier.width(64.dp).height(64.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // Only show a preview when the category has a usable thumbnail
                            if (!category.previewUrl.isNullOrBlank()) {
                                // Coil loads the URL asynchronously, and the box stays empty until
                                // the image arrives.
                                AsyncImage(
                                    model = category.previewUrl,
                                    contentDescription = null,
                                    modifier = Modifier.width(64.dp).height(64.dp)
                                )
                            }
                        }
                        Spacer(modifier = Modifier.width(12.dp))
                        // weight(1f) gives the name all width left over, keeping the delete button
                        // at the row's end; long names are cut to one line with an ellipsis.
                        Text(
                            text = category.categoryName,
                            modifier = Modifier.weight(1f),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // The category is deleted on the first tap with no confirmation step, and
                        // the DAO call runs inside this click handler.
                        IconButton(onClick = {
                            viewModel.removeCategory(category.categoryId)
                        }) {
                            Icon(
                                imageVector = Icons.Default.Delete,
                                contentDescription = null
                            )
                        }
                    }
                    // Drawn after every row, including the last.
                    HorizontalDivider()
                }
            }
        }
    }
}
