/*
 * Shows a form for creating a group and binds it to a CreateGroupViewModel built from the given
 * data source and the application context. Each field's value comes from a view-model state flow
 * collected as Compose State, and each edit is passed back through a view-model setter. A picked
 * image is copied into a cache file, and that File is handed to the view model. Save calls
 * submit(). While the loading flag is set, Save and image picking are disabled and LoadingView
 * covers the form. Once a created group appears, the screen pops itself off the back stack.
 */
package app.group.create

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import androidx.navigation.NavController
import java.io.File
import java.io.FileOutputStream
import app.R
import app.chat.base.rememberSnackbarManagerState
import app.ui.components.LoadingView
import app.group2.GroupDataSource2
import kotlin.ranges.coerceIn
import kotlin.io.copyTo
import kotlin.io.use

/* Root */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateGroupScreen(
    navController: NavController,
    groupDataSource: GroupDataSource2
) {
    val context = LocalContext.current
    // Keyed on the data source and context, so a change to either builds a fresh view model and
    // drops whatever was typed. It lives only as long as this composition does, so a recreated
    // Activity also starts over. Passing applicationContext keeps the Activity out of the view
    // model.
    val vm: CreateGroupViewModel = remember(groupDataSource, context) {
        CreateGroupViewModel(groupDataSource, context.applicationContext)
    }

    val nameStr = vm.name.collectAsState()
    val descStr = vm.description.collectAsState()
    val isPublic = vm.isPublic.collectAsState()
    val imageFile = vm.image.collectAsState()
    // This one flag disables Save, blocks the image click, gates the progress overlay and shows
    // LoadingView.
    val isLoading = vm.getVisible().collectAsState()
    val progress = vm.progress.collectAsState()
    val created = vm.createdGroup.collectAsState()
    val snack = rememberSnackbarManagerState(vm)
    // Read once as a plain Int, not collected, so later changes to it do not recompose the screen.
    val maxUserCount = vm.maxLength

    val onNavBack: () -> Unit = { navController.popBackStack() }
    val onSubmit: () -> Unit = { vm.submit() }

    // GetContent hands back null when the user backs out of the picker, and applyPickedImage
    // treats that as clearing the image.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        applyPickedImage(vm, context, uri)
    }

    // The effect is keyed on the created group's id rather than on the object itself, so it
    // re-runs only when that id changes.
    val id = created.value?.groupId

    // On first composition the id is null and created is null, so nothing happens. After a
    // successful submit, created becomes non-null with a groupId, the key changes, the effect
    // re-runs and the screen pops back.
    LaunchedEffect(id) {
        if(created.value != null)
            navController.popBackStack()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.start_new_group_label)) },
                navigationIcon = {
                    NavBackButtonContent(onNavBack)
                },
                actions = {
                    TextButton(onClick = onSubmit, enabled = !isLoading.value) {
                        // Save is enabled only while the loading flag is false, the same flag that
                        // shows LoadingView below.
                        Text(text = "Save", fontWeight = FontWeight.SemiBold)
                    }
                }
            )
        },
        snackbarHost = {
            SnackbarHost(snack.getSnackbarHostState()) { data -> Snackbar(data) }
        }
    ) { inner ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(inner)
        ) {
            // The form scrolls vertically, so the sections stay reachable on short screens or when
            // the keyboard is open.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // State holders are passed down rather than their values, so the reads happen
                // inside ImageSection.
                ImageSection(
                    launcher = launcher,
                    loading = isLoading,
                    fileState = imageFile,
                    progress = progress
                )
                TextFieldsSection(vm, nameStr, descStr)
                FreeToJoinRow(vm, isPublic)
                MemberCountRow(maxUserCount)
            }
            // LoadingView is declared after the Column inside the same Box, so it draws on top of
            // the whole form.
            if (isLoading.value) LoadingView()
        }
    }
}
/* Top bar nav icon */
@Composable
private fun NavBackButtonContent(onNavBack: () -> Unit) {
    IconButton(onClick = onNavBack) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }
}
/* ---------- Sections ---------- */
@Composable
private fun ImageSection(
    launcher: ActivityResultLauncher<String>,
    loading: State<Boolean>,
    fileState: State<File?>,
    progress: State<Double>
) {
    CreateGroupSection {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.image_label),
                modifier = Modifier.width(96.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.width(8.dp))
            val img = fileState.value
            val clickEnabled = !loading.value
            // The 120dp box is the tap target. Clicking is disabled while loading, and the picker
            // is limited to image MIME types.
            Box(
                modifier = Modifier
                    .size(120.dp)
                    .clickable(enabled = clickEnabled) { launcher.launch("image/*") },
                contentAlignment = Alignment.Center
            ) {
                // With a file chosen, Coil loads it straight from the File. Without one, a rounded
                // placeholder with a plus icon is shown.
                if (img != null) {
                    AsyncImage(
                        model = img,
                        contentDescription = stringResource(R.string.image_label),
                        modifier = Modifier.fillMaxSize()
                    )
                } else {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        shape = RoundedCornerShape(8.dp),
                        color = MaterialTheme.colorScheme.surfaceVariant
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            Icon(imageVector = Icons.Filled.Add, contentDescription = null)
                        }
                    }
                }
                // Upload progress overlay on top of the image
                if (loading.value && progress.value > 0.0) {
                    // The overlay needs both conditions. While loading with progress still at 0.0
                    // there is no ring, and at 0.5 a half ring shows over a darkened image.
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.colorScheme.scrim.copy(alpha = 0.35f)
                    ) {
                        ProgressBar(progress)
                    }
                }
            }
        }
    }
}

@Composable
private fun ProgressBar(
    progress: State<Double>
) {
    Box(contentAlignment = Alignment.Center) {
        // The Double is turned into a Float and clamped to the indicator's range, so 1.3 shows as
        // full and -0.2 as empty. The lambda reads the state when the indicator draws.
        CircularProgressIndicator(
            progress = { progress.value.toFloat().coerceIn(0f, 1f) }
        )
    }
}

@Composable
private fun TextFieldsSection(
    vm: CreateGroupViewModel,
    nameStr: State<String>,
    descStr: State<String>
) {
    CreateGroupSection {
        // Both fields show the view model's value, not a local one. Typed text appears only after
        // the setter updates the matching state, and if a setter changes or rejects input, the
        // field shows what the view model kept.
        Group_Name(vm, nameStr)
        Group_Desc(vm, descStr)
    }
}
@Composable
private fun Group_Name(vm: CreateGroupViewModel, nameStr: State<String>) {
    TextField(
        value = nameStr.value,
        onValueChange = vm::setName,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Group name") },
        placeholder = { Text("Enter group name") },
        singleLine = true
    )
}

@Composable
private fun Group_Desc(vm: CreateGroupViewModel, descStr: State<String>) {
    // Unlike the name field, the description can wrap and starts two lines tall.
    TextField(
        value = descStr.value,
        onValueChange = vm::setDescription,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Description") },
        placeholder = { Text("Enter group description") },
        minLines = 2
    )
}

@Composable
private fun FreeToJoinRow(
    vm: CreateGroupViewModel,
    isPublic: State<Boolean>
) {
    CreateGroupSection {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.free_to_join)
            )
            // The switch position always reflects the view model's isPublic state. A toggle only
            // asks setPublic to change it.
            Switch(
                checked = isPublic.value,
                onCheckedChange = vm::setPublic
            )
        }
        Text(
            text = stringResource(R.string.anyone_can_join),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
private fun MemberCountRow(maxUserCount: Int) {
    CreateGroupSection {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.member_count_text),
            )
            // The limit is shown as plain text and is not editable here.
            Text(
               text = maxUserCount.toString()
            )
        }
        Text(
            text = stringResource(R.string.group_limit),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        // This adds to the column's 12dp spacing, so the encryption note sits slightly further
        // from the limit text.
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.add_end_to_end_encryption)
        )
        Text(
            text = stringResource(R.string.all_messages_in_this_group_are_end_to_end_encrypted),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
private fun CreateGroupSection(content: @Composable ColumnScope.() -> Unit) {
    // Every section shares this card: a translucent surfaceVariant fill with 16dp corners. Its
    // padded column gives children 12dp spacing.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.35f),
        tonalElevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) { content() }
    }
}

// A cancelled pick (null uri) clears the selected image
private fun applyPickedImage(vm: CreateGroupViewModel, context: Context, uri: Uri?) {
    // A failed copy also yields null, so a pick that cannot be read clears any image chosen
    // earlier.
    val file = if (uri != null) copyUriToTempFile(context, uri) else null
    vm.setImage(file)
}

// === Helpers: copy a picked Uri into an app-cache File ===
private fun copyUriToTempFile(context: Context, uri: Uri): File? {
    // runCatching turns any exception from file creation, opening the stream or copying into a
    // null result. Because runCatching is inline, the early return null when the resolver gives no
    // stream leaves this function directly.
    return runCatching {
        // Each pick makes a new uniquely named file in the app cache. The .jpg suffix is fixed
        // whatever type was picked. Both streams are closed by use even if the copy throws.
        val tmp = File.createTempFile("group_img_", ".jpg", context.cacheDir)
        (context.contentResolver.openInputStream(uri) ?: return null).use { input ->
            FileOutputStream(tmp).use { out ->
                input.copyTo(out)
            }
        }
        // The filled temp file is returned only when the copy finished without an exception.
        tmp
    }.getOrNull()
}
