/*
 * Lays out the blog editor around ComposeViewModel: a text field, a location field, an image strip
 * for text posts, a busy marker and a delete confirmation. Every value is read from the view model
 * during recomposition, and every action calls back into it. Two effects link the view model to
 * the screen: one navigates up once isFinished turns true, and the other shows the newest message
 * in a snackbar, then dismisses it by id. In edit mode, the submit action sends voice or video
 * blogs to updateMediaCaption; every other case goes to submit.
 */
package app.blogedit

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.blog5.BlogEditMode
import coil.compose.AsyncImage
import com.valsania.englishradio.R

/**
 * Writes a new blog or edits one (route blogEdit/{ispublic}/{blogId}/{mode}; blogId 0 is a new
 * blog): the text, or the caption of a voice or video blog, the location tag and up to nine
 * pictures. In edit mode the blog can be deleted. The screen closes once the view model is done.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BlogEditScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: ComposeViewModel = hiltViewModel(),
) {
    val messages by viewModel.getMessages().collectAsState()
    // The snackbar host state is remembered so a showing snackbar survives recompositions.
    val snackbar = remember { SnackbarHostState() }
    // GetMultipleContents returns a list of content uris, which may be empty if the user cancels;
    // the list is handed to addImages unchanged.
    val pickImages = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        viewModel.addImages(uris)
    }

    // The key is read during composition, so this only re-runs when a recomposition sees
    // isFinished change. It navigates up only for true.
    LaunchedEffect(viewModel.isFinished()) {
        if (viewModel.isFinished()) navController.navigateUp()
    }
    // Only the last message is shown. showSnackbar suspends until the snackbar goes away, so
    // dismiss runs after that. If a new list arrives first, the effect is cancelled and restarted,
    // and the earlier dismiss call is skipped.
    LaunchedEffect(messages) {
        messages.lastOrNull()?.let {
            snackbar.showSnackbar(it.message)
            viewModel.dismiss(it.id)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.blog_edit_title)) },
                navigationIcon = {
                    IconButton(onClick = { navController.navigateUp() }) {
                        // Going back leaves without sending anything.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    if (viewModel.editMode) {
                        // The delete icon appears only in edit mode and only opens the
                        // confirmation dialog.
                        IconButton(onClick = { viewModel.setConfirmVisible(true) }, modifier = Modifier.testTag("blog_delete")) {
                            Icon(Icons.Default.Delete, contentDescription = null)
                        }
                    }
                    TextButton(
                        onClick = { if (viewModel.editMode && viewModel.getPostType() != BlogEditMode.TEXT) viewModel.updateMediaCaption() else viewModel.submit() },
                        enabled = !viewModel.isBusy(),
                        modifier = Modifier.testTag("blog_submit"),
                    ) {
                        // The submit button is disabled while isBusy is true. A new blog or an
                        // edited text blog goes to submit; an edited voice or video blog goes to
                        // updateMediaCaption.
                        Text(stringResource(R.string.blog_edit_submit))
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbar) },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(12.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Holds the blog text, or the caption for voice and video posts; each keystroke goes
            // to setText.
            OutlinedTextField(
                value = viewModel.getCurrentText(),
                onValueChange = { viewModel.setText(it) },
                modifier = Modifier.fillMaxWidth().testTag("blog_text_input"),
                minLines = 4,
                placeholder = { Text(stringResource(R.string.blog_edit_hint)) },
            )
            // A single-line field bound to getTags and setTags, with the location placeholder.
            OutlinedTextField(
                value = viewModel.getTags(),
                onValueChange = { viewModel.setTags(it) },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.blog_edit_location)) },
            )
            // Pictures are shown and added only for TEXT posts.
            if (viewModel.getPostType() == BlogEditMode.TEXT) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Uploaded images show their thumbnail and a remove button that calls
                    // removeImage.
                    viewModel.getUploadedImages().forEach { image ->
                        Box {
                            AsyncImage(model = image.thumbUrl, contentDescription = null, modifier = Modifier.size(72.dp))
                            IconButton(onClick = { viewModel.removeImage(image) }, modifier = Modifier.size(24.dp)) {
                                Icon(Icons.Default.Close, contentDescription = null)
                            }
                        }
                    }
                    // Uploads still pending are shown from their local uri, with no remove button.
                    viewModel.getPendingUploads().forEach { item ->
                        AsyncImage(model = item.uri, contentDescription = null, modifier = Modifier.size(72.dp))
                    }
                    // The add button shows only while canAttachImage is true and opens the picker
                    // filtered to image MIME types.
                    if (viewModel.canAttachImage) {
                        IconButton(onClick = { pickImages.launch("image/*") }, modifier = Modifier.size(72.dp).testTag("blog_add_image")) {
                            Icon(Icons.Default.AddPhotoAlternate, contentDescription = null)
                        }
                    }
                }
            }
            // A disabled button serves as the sending marker while busy.
            if (viewModel.isBusy()) {
                Button(onClick = {}, enabled = false) { Text(stringResource(R.string.blog_edit_sending)) }
            }
        }
    }

    // Tapping outside and the cancel button both call dismissConfirm; the confirm button calls
    // saveEdit.
    if (viewModel.isConfirmVisible()) {
        AlertDialog(
            onDismissRequest = { viewModel.dismissConfirm() },
            text = { Text(stringResource(R.string.blog_edit_delete_confirm)) },
            confirmButton = {
                TextButton(onClick = { viewModel.saveEdit() }, modifier = Modifier.testTag("blog_delete_confirm")) {
                    Text(stringResource(R.string.blog_edit_delete))
                }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.dismissConfirm() }) { Text(stringResource(android.R.string.cancel)) }
            },
        )
    }
}
