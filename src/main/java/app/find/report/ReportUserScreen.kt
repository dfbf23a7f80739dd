/*
 * Compose screen where the user reports another user by choosing a reason, optionally writing
 * details, attaching one image and submitting. All form state lives in ReportUserViewModel flows
 * that this screen collects and writes back through its setters, so the composable holds no state
 * of its own beyond the picker launcher. A picked image goes from the system content picker
 * through copyUriToCacheFile into the cache directory, and only its absolute path is stored.
 * Submitting hands the localized reason list to the view model. When the submitted flag turns
 * true, a confirmation dialog appears whose Close button resets the flag and leaves the screen.
 */
package app.find.report

import app.R
import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import coil.compose.AsyncImage
import app.ui.components.LoadingView
import app.chat.base.rememberSnackbarManagerState
import app.theme.EnglishRadioTheme
import java.io.File

/**
 * Renders the report form from the view model's state. The view model defaults to one obtained
 * through Hilt, and navController is used only to pop back, from the app bar or from the
 * confirmation dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReportUserScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: ReportUserViewModel = hiltViewModel(),
) {
    // Captured during composition because the picker callback runs later, outside composition, and
    // needs a Context for the content resolver and cache directory.
    val context = LocalContext.current

    // Each flow is read as Compose state, so any setter call on the view model recomposes the
    // screen with the new value. selectedReason is treated as an index into reasons.
    val selectedIndex = viewModel.selectedReason.collectAsState()
    val reportText = viewModel.reportDetail.collectAsState()
    val imagePath = viewModel.imagePath.collectAsState()
    val loading = viewModel.getVisible().collectAsState()
    val submitted = viewModel.submitted.collectAsState()

    // The position of each label is its identity. The stored selection is an index, so tapping the
    // fifth row stores 4 (nudity), and only the last entry opens the free-text field. Reordering
    // this list changes what stored indices mean.
    val reasons = listOf(
        stringResource(id = R.string.abuse),
        stringResource(id = R.string.profanity),
        stringResource(id = R.string.harassment),
        stringResource(id = R.string.impersonation),
        stringResource(id = R.string.nudity),
        stringResource(id = R.string.safety),
        stringResource(id = R.string.other),
    )

    // GetContent delivers null when the user cancels, and copyUriToCacheFile yields null when
    // copying fails. In both cases setImagePath(null) runs, which clears any image already shown
    // and brings back the add button.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        val file = uri?.let { copyUriToCacheFile(context, it) }
        // Only the path string is kept in the view model, and the preview below rebuilds a File
        // from it.
        viewModel.setImagePath(file?.absolutePath)
    }

    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Text(text = stringResource(id = R.string.report_user))
                    },
                    navigationIcon = {
                        IconButton(
                            onClick = {
                                navController.popBackStack()
                            },
                            content = {
                                Icon(
                                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                    contentDescription = null
                                )
                            }
                        )
                    }
                )
            },
            snackbarHost = {
                SnackbarHost(
                    hostState = rememberSnackbarManagerState(viewModel).hostState,
                    modifier = Modifier.imePadding()
                )
            },
            content = { paddingValues ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .imePadding(),
                ) {
                    // The column scrolls inside a Box that fills the screen, so the loading view
                    // drawn later in the same Box is stacked on top of the form.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState())
                            .padding(16.dp)
                    ) {
                        Text(
                            text = stringResource(id = R.string.select_reason),
                            style = MaterialTheme.typography.bodyLarge
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(id = R.string.select_reason_desc),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        Spacer(modifier = Modifier.height(8.dp))

                        // The whole row and the radio button both call setSelectedReason with the
                        // same index, so tapping either the label or the circle selects that
                        // reason.
                        for (index in reasons.indices) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { viewModel.setSelectedReason(index) }
                                    .padding(vertical = 6.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // A row is selected only when the stored value equals its index. A
                                // stored value that matches no index leaves every button
                                // unselected.
                                val isSelected = selectedIndex.value == index
                                RadioButton(
                                    selected = isSelected,
                                    onClick = {
                                        viewModel.setSelectedReason(index)
                                    }
                                )
                                Text(
                                    text = reasons[index],
                                    style = MaterialTheme.typography.bodyLarge
                                )
                            }
                        }

                        // The last reason lets the user describe the problem in their own words
                        if (selectedIndex.value == reasons.lastIndex) {
                            // Shown only while the last reason is selected. Choosing another
                            // reason merely hides the field, and nothing on this screen clears
                            // reportDetail. The field grows from three to five visible lines.
                            OutlinedTextField(
                                value = reportText.value,
                                onValueChange = { viewModel.setReportDetail(it) },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 4.dp),
                                placeholder = {
                                    Text(text = stringResource(id = R.string.report_detail_hint))
                                },
                                maxLines = 5,
                                minLines = 3,
                            )
                        }

                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(id = R.string.share_pics),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        Spacer(modifier = Modifier.height(8.dp))

                        // Fixed 200dp slot that shows either the chosen image with a remove button
                        // or a single add button, depending on whether a path is stored.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(200.dp)
                                .background(
                                    MaterialTheme.colorScheme.surfaceVariant,
                                    RoundedCornerShape(12.dp)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            // Coil's AsyncImage loads the cached copy straight from disk through
                            // the File built from the stored path.
                            if (imagePath.value != null) {
                                imagePath.value?.let { path ->
                                    AsyncImage(
                                        model = File(path),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .fillMaxHeight()
                                            .padding(12.dp)
                                    )
                                }
                                // Aligned to the top end so it sits over the preview's corner.
                                // Clearing the path switches the slot back to the add button.
                                IconButton(
                                    onClick = { viewModel.setImagePath(null) },
                                    modifier = Modifier.align(Alignment.TopEnd)
                                ) {
                                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                                }
                            } else {
                                IconButton(
                                    onClick = { launcher.launch("image/*") }
                                ) {
                                    Icon(imageVector = Icons.Default.Add, contentDescription = null)
                                }
                            }
                        }

                        Spacer(modifier = Modifier.height(20.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center
                        ) {
                            // The view model receives the same localized labels shown on screen,
                            // so it can turn the selected index into reason text.
                            Button(
                                onClick = {
                                    viewModel.submitReport(reasons)
                                },
                                content = {
                                    Text(text = stringResource(id = R.string.submit))
                                }
                            )
                        }
                    }

                    // Drawn after the column in the same Box, so while loading is true it covers
                    // the form.
                    if (loading.value) {
                        LoadingView()
                    }
                }
            }
        )

        // Placed outside the Scaffold so it overlays the whole screen. Dismissing by tapping
        // outside or pressing back only resets the flag and keeps the user on the form, while
        // Close resets the flag and then pops back.
        if (submitted.value) {
            AlertDialog(
                onDismissRequest = {
                    viewModel.resetSubmitted()
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            viewModel.resetSubmitted()
                            navController.popBackStack()
                        },
                        content = {
                            Text(text = stringResource(id = R.string.close))
                        }
                    )
                },
                title = {
                    Text(text = stringResource(id = R.string.report_sent))
                },
                text = {
                    Text(text = stringResource(id = R.string.report_sent_desc))
                }
            )
        }
    }
}

/**
 * Helper: copies a content Uri to the cache dir and returns the created file,
 * or null on failure.
 */
private fun copyUriToCacheFile(context: Context, uri: Uri): File? {
    // Any exception from opening, creating or copying is swallowed and turned into null, which the
    // caller treats like a cancelled pick.
    return try {
        // openInputStream may return null for a provider that yields no stream. Returning here
        // means no temporary file is created.
        val input = context.contentResolver.openInputStream(uri) ?: return null
        // createTempFile inserts a generated part between prefix and suffix, so each pick gets a
        // new file rather than overwriting the previous one. The ".jpg" suffix is fixed whatever
        // the picked image's real format is.
        val temp = File.createTempFile("report_", ".jpg", context.cacheDir)
        // The nested use blocks close the input stream and then the output stream, even when
        // copyTo throws.
        temp.outputStream().use { output ->
            input.use { inStream ->
                inStream.copyTo(output)
            }
        }
        // The returned file is the complete copy, because both streams have been closed by this
        // point.
        temp
    } catch (ex: Exception) {
        null
    }
}
