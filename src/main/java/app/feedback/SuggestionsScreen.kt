/*
 * Shows a feedback thread as a scrolling list, with a bottom bar for typing a message and
 * attaching one image. SuggestionsScreen collects three flows from FeedbackViewModel (the list,
 * the input text and the selected image path) and passes their values down. SuggestionInput
 * reports edits, send, pick and remove as callbacks that call back into the view model. A picked
 * image is copied into a temp file in the app cache by copyUriToTempFile, and only that file's
 * path is kept, so both the preview and the send read a local file rather than the content URI.
 * When the last row is composed, the list asks the view model for another page if it reports that
 * more can be loaded.
 */
package app.feedback

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import coil.compose.AsyncImage
import java.io.File
import kotlin.io.copyTo
import data.item.CommentItemAlt as CommentItem
import app.ui.user.UserCircleImageView
import app.theme.EnglishRadioTheme
import app.theme.tertiaryBackground
import app.util.DateFormatUtils

/**
 * Holds no state of its own: text and imagePath come only from the caller, so the field and
 * preview change only after the caller feeds the callback results back in.
 */
@Composable
private fun SuggestionInput(
    text: String,
    imagePath: String?,
    onTextChange: (String) -> Unit,
    onSend: () -> Unit,
    onPickImage: () -> Unit,
    onRemoveImage: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(tertiaryBackground())
            .padding(12.dp)
    ) {
        Text(
            text = stringResource(2131887399),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the field all the row width left after the send button, and the
            // transparent containers let the tertiary background show through.
            TextField(
                value = text,
                onValueChange = onTextChange,
                modifier = Modifier.weight(1f),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent
                )
            )
            // This button calls onSend whatever the text holds, including an empty string.
            IconButton(onClick = onSend) { Icon(Icons.Filled.Send, contentDescription = null) }
        }
        Spacer(Modifier.height(8.dp))
        // A non-null path replaces the picker row with a preview, so at most one image shows at a
        // time; onRemoveImage brings the picker back.
        if (imagePath != null) {
            Box(contentAlignment = Alignment.TopStart) {
                // Loads from a local File, so the preview works only while the copied cache file
                // still exists.
                AsyncImage(
                    model = File(imagePath),
                    contentDescription = null,
                    modifier = Modifier
                        .size(128.dp)
                        .background(Color.Black.copy(alpha = 0.1f), RoundedCornerShape(8.dp))
                )
                // align(TopEnd) overrides the Box's TopStart default, so the close button sits on
                // the preview's right corner.
                IconButton(onClick = onRemoveImage, modifier = Modifier.align(Alignment.TopEnd)) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
        } else {
            // clickable comes before padding, so the 8dp vertical padding is inside the touch
            // area.
            Row(
                modifier = Modifier
                    .clickable { onPickImage() }
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(2131886832),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * Lays out the avatar, then a time-and-text column, then an optional thumbnail.
 */
@Composable
private fun SuggestionRow(comment: CommentItem, time: String, avatarUrl: String?) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // type is compared with the string "1"; any other value shows avatarUrl through
        // UserCircleImageView.
        val isSystem = comment.type == "1"
        if (isSystem) {
            Box(contentAlignment = Alignment.TopStart) {
                Icon(Icons.Default.AccountCircle, contentDescription = null, modifier = Modifier.size(48.dp))
                // Small dot marker shown on the system avatar
                if (comment.isVip == true) {
                    Box(
                        Modifier
                            .size(10.dp)
                            .background(MaterialTheme.colorScheme.error, CircleShape)
                            .align(Alignment.TopStart)
                    )
                }
            }
        } else {
            UserCircleImageView(avatarUrl, 48.dp)
        }
        // weight(1f) gives the text column the space between the 48dp avatar and the optional 64dp
        // thumbnail.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = time,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(text = comment.text, style = MaterialTheme.typography.bodyMedium)
        }
        // takeIf drops an empty string, so both null and "" leave out the thumbnail slot entirely.
        comment.imageUrl?.takeIf { it.isNotEmpty() }?.let { url ->
            AsyncImage(
                model = url,
                contentDescription = null,
                modifier = Modifier.size(64.dp)
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SuggestionsScreen(
    navController: NavController,
    from: NavBackStackEntry,
    vm: FeedbackViewModel = hiltViewModel()
) {
    // Each collectAsState recomposes the screen when its flow emits.
    val list by vm.suggestions.collectAsState()
    val text by vm.inputText.collectAsState()
    val selectedImage by vm.selectedImagePath.collectAsState()

    val context = LocalContext.current
    // The picker passes a null uri when it is cancelled, and a failed copy also gives null; either
    // way setSelectedImagePath(null) then clears any earlier selection.
    val pickImage = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        val path = uri?.let { copyUriToTempFile(context, it)?.absolutePath }
        vm.setSelectedImagePath(path)
    }

    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text("") },
                    navigationIcon = {
                        IconButton(onClick = { navController.navigateUp() }) {
                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    }
                )
            },
            bottomBar = {
                SuggestionInput(
                    text = text,
                    imagePath = selectedImage,
                    onTextChange = vm::setInputText,
                    onSend = { vm.submit(selectedImage?.let { File(it) }) },
                    onPickImage = { pickImage.launch("image/*") },
                    onRemoveImage = { vm.setSelectedImagePath(null) }
                )
            },
            content = { inner ->
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(inner),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Items have no keys; the index is used only to find the last row.
                    itemsIndexed(list) { index, comment ->
                        val timeText = DateFormatUtils.getTimeDifference(context, comment.time)
                        // Every row gets the same avatar, taken from the view model's user info.
                        // SuggestionRow shows it only when type is not "1".
                        val avatar = vm.getUserInfo()?.thumbUrl
                        SuggestionRow(comment, timeText, avatar)

                        // Request the next page once the last item is shown
                        if (index == list.count() - 1) {
                            if (vm.canLoadMore()) {
                                vm.loadNextPage()
                            }
                        }
                    }
                }
            }
        )
    }
}

/**
 * Returns a new file in cacheDir, or null when the resolver gives no stream or any step throws.
 * File names are made unique by createTempFile, and the suffix is always .jpg whatever the source
 * type.
 */
private fun copyUriToTempFile(context: Context, uri: Uri): File? {
    return try {
        val input = context.contentResolver.openInputStream(uri) ?: return null
        // use closes the input stream even if creating or writing the file throws; the inner use
        // closes the output stream the same way.
        input.use {
            val out = File.createTempFile("suggest_", ".jpg", context.cacheDir)
            out.outputStream().use { output -> input.copyTo(output) }
            out
        }
    } catch (e: Exception) {
        null
    }
}
