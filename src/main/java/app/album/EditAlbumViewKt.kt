/*
 * Renders an editor screen for an album's title, description and two sharing switches, and hands
 * the edited values to AlbumEditorViewModel.saveAlbum. EditAlbumView creates five saveable states,
 * and populateEditAlbumList builds the list rows that read them. Each row's callback changes those
 * same states through the small read and write helpers. Recomposition then redraws the rows from
 * the new values. A save runs only after the title passes the blank check in onSaveClicked.
 */
package app.album

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.R
import album.UserAlbum
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.Button
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.font.FontWeight

/**
 * Creates the screen state and the lazy list. The view model is used twice: once to seed the
 * switches, and later as the target of the save.
 */
@Composable
fun EditAlbumView(
    navController: NavController,
    paddingValues: PaddingValues,
    editAlbumViewModel: AlbumEditorViewModel
) {
    // Only the first composition's initializers use this album, so a later change in getAlbum does
    // not reset fields the user has already edited.
    val album = editAlbumViewModel.getAlbum()
    // Because these states are wrapped in rememberSaveable, their edits survive recreation of the
    // screen rather than being rebuilt from the album.
    val titleState = rememberSaveable { createTitleState(album) }
    val subtitleState = rememberSaveable { createSubtitleState(album) }
    // The sharing switch starts from isPrivacyLocked, and the download switch starts from
    // canChangePrivacy, both read from the view model.
    val isSharedState = rememberSaveable { createLinkState(editAlbumViewModel) }
    val isDownloadState = rememberSaveable { createNoteState(editAlbumViewModel) }
    // The error flag always starts false, so no error shows until a save has been attempted with a
    // blank title.
    val isErrorState = rememberSaveable { createErrorState() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    // This 16dp modifier pads the list itself, while the caller's paddingValues pad the content
    // inside it.
    val contentPadding = Modifier.padding(16.dp)
    LazyColumn(
        modifier = contentPadding,
        contentPadding = paddingValues,
        content = {
            populateEditAlbumList(
                titleState,
                isErrorState,
                subtitleState,
                isSharedState,
                isDownloadState,
                keyboardController,
                editAlbumViewModel,
                navController,
                context
            )
        }
    )
}

/**
 * These thin accessors are the only way the handlers and rows touch the states, which keeps every
 * read and write in one place.
 */
private fun readTitle(state: MutableState<String>): String = state.value
private fun writeTitle(state: MutableState<String>, value: String) { state.value = value }
private fun readSubtitle(state: MutableState<String>): String = state.value
private fun writeSubtitle(state: MutableState<String>, value: String) { state.value = value }
private fun readSharedFlag(state: MutableState<Boolean>): Boolean = state.value
private fun writeSharedFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun readDownloadFlag(state: MutableState<Boolean>): Boolean = state.value
private fun writeDownloadFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun readErrorFlag(state: MutableState<Boolean>): Boolean = state.value
private fun writeErrorFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * A null album gives an empty title and an empty description, so the fields never hold null.
 */
private fun createTitleState(album: UserAlbum?): MutableState<String> =
    mutableStateOf(album?.title ?: "")

private fun createSubtitleState(album: UserAlbum?): MutableState<String> =
    mutableStateOf(album?.description ?: "")

private fun createLinkState(album: app.album.AlbumEditorViewModel): MutableState<Boolean> =
    mutableStateOf(album.isPrivacyLocked())

private fun createNoteState(album: app.album.AlbumEditorViewModel): MutableState<Boolean> =
    mutableStateOf(album.canChangePrivacy())

private fun createErrorState(): MutableState<Boolean> =
    mutableStateOf(false)

/**
 * Any edit to the title clears the error mark, so it disappears as soon as the user types, even
 * before a valid save.
 */
private fun onTitleChanged(
    titleState: MutableState<String>,
    isErrorState: MutableState<Boolean>,
    value: String
) {
    writeTitle(titleState, value)
    writeErrorFlag(isErrorState, false)
}

private fun onSubtitleChanged(subtitleState: MutableState<String>, value: String) {
    writeSubtitle(subtitleState, value)
}

/**
 * Only turning sharing on affects the download flag. Turning sharing off leaves downloads as they
 * were. For example, starting from shared=false and download=false, switching sharing on gives
 * true and true. Switching it off again then gives false and true.
 */
private fun onSharedToggled(
    isSharedState: MutableState<Boolean>,
    isDownloadState: MutableState<Boolean>,
    enabled: Boolean
) {
    writeSharedFlag(isSharedState, enabled)
    // Turning sharing on also turns downloads on
    if (readSharedFlag(isSharedState) && !readDownloadFlag(isDownloadState)) {
        writeDownloadFlag(isDownloadState, true)
    }
}

private fun onDownloadToggled(isDownloadState: MutableState<Boolean>, enabled: Boolean) {
    writeDownloadFlag(isDownloadState, enabled)
}

/**
 * Validates the title and then saves. No value is changed on the view model before the blank check
 * passes.
 */
private fun onSaveClicked(
    keyboardController: SoftwareKeyboardController?,
    album: app.album.AlbumEditorViewModel,
    navController: NavController,
    context: Context,
    titleState: MutableState<String>,
    isErrorState: MutableState<Boolean>,
    subtitleState: MutableState<String>,
    isSharedState: MutableState<Boolean>,
    isDownloadState: MutableState<Boolean>
) {
    // The title is trimmed both for the check and for saving. A title of "  Trip " is saved as
    // "Trip", while "   " trims to an empty string.
    val trimmedTitle = readTitle(titleState).trim()
    // A blank title only marks the field as erroneous
    if (trimmedTitle.length == 0) {
        writeErrorFlag(isErrorState, true)
        return
    }
    // The keyboard is hidden only on a successful save path. A rejected blank title leaves it open
    // for correction.
    keyboardController?.hide()
    album.saveAlbum(
        navController,
        context,
        trimmedTitle,
        readSubtitle(subtitleState).trim(),
        readSharedFlag(isSharedState),
        readDownloadFlag(isDownloadState)
    )
}

/**
 * Emits four list items: title, description, sharing switches and save button. Every item reads
 * and writes the states passed in from EditAlbumView.
 */
private fun LazyListScope.populateEditAlbumList(
    titleState: MutableState<String>,
    isErrorState: MutableState<Boolean>,
    subtitleState: MutableState<String>,
    isSharedState: MutableState<Boolean>,
    isDownloadState: MutableState<Boolean>,
    keyboardController: SoftwareKeyboardController?,
    album: app.album.AlbumEditorViewModel,
    navController: NavController,
    context: Context
) {
    // The title field shows a red error tint and an error icon only while the error flag is set.
    // That flag is set by onSaveClicked and cleared by onTitleChanged.
    item {
        val modifier = Modifier.fillMaxWidth()
        OutlinedTextField(
            value = readTitle(titleState),
            onValueChange = { onTitleChanged(titleState, isErrorState, it) },
            modifier = modifier,
            label = EditAlbumViewComposables.titleComposable,
            trailingIcon = {
                if (readErrorFlag(isErrorState)) {
                    Icon(
                        Icons.Filled.Error,
                        contentDescription = "error",
                        tint = MaterialTheme.colorScheme.error
                    )
                }
            },
            isError = readErrorFlag(isErrorState),
            singleLine = true
        )
    }
    // The description field has no error state and accepts any text.
    item {
        val modifier = Modifier.fillMaxWidth()
        OutlinedTextField(
            value = readSubtitle(subtitleState),
            onValueChange = { onSubtitleChanged(subtitleState, it) },
            modifier = modifier,
            label = EditAlbumViewComposables.hintComposable,
            singleLine = true
        )
    }
    // Both switch rows sit inside one list item, so they scroll as a single unit.
    item {
        val centerAlignment = Alignment.CenterVertically
        val topPadding = Modifier.padding(top = 12.dp)
        Row(
            modifier = topPadding,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = centerAlignment
        ) {
            val linkLabel = stringResource(R.string.anyone_with_link)
            val topModifier = MaterialTheme.typography.bodyLarge
            Text(
                text = linkLabel,
                fontWeight = FontWeight.Normal,
                style = topModifier
            )
            // The weighted spacer takes the leftover row width, which pushes the switch to the end
            // of the row.
            Spacer(modifier = Modifier.weight(1.0F))
            val isChecked = readSharedFlag(isSharedState)
            Switch(
                checked = isChecked,
                onCheckedChange = { onSharedToggled(isSharedState, isDownloadState, it) }
            )
        }
        val bottomPadding = Modifier.padding(top = 2.dp)
        Row(
            modifier = bottomPadding,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val downloadLabel = stringResource(R.string.allow_song_download)
            val textModifier = MaterialTheme.typography.bodyLarge
            Text(
                text = downloadLabel,
                fontWeight = FontWeight.Normal,
                style = textModifier
            )
            Spacer(modifier = Modifier.weight(1.0F))
            val isChecked = readDownloadFlag(isDownloadState)
            Switch(
                checked = isChecked,
                onCheckedChange = { onDownloadToggled(isDownloadState, it) }
            )
        }
    }
    // The save button is right-aligned below the switches.
    item {
        val endAlignment = Arrangement.End
        val topPadding = Modifier.padding(top = 16.dp)
        val fillModifier = topPadding.fillMaxWidth()
        val topAlignment = Alignment.Top
        Row(
            modifier = fillModifier,
            horizontalArrangement = endAlignment,
            verticalAlignment = topAlignment
        ) {
            Button(
                onClick = { onSaveClicked(keyboardController, album, navController, context, titleState, isErrorState, subtitleState, isSharedState, isDownloadState) },
                content = EditAlbumViewComposables.buttonComposable
            )
        }
    }
}
