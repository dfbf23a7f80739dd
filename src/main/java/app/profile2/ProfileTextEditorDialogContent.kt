/*
 * Shows a full-screen editor for one profile text field: a Scaffold whose top-bar back button
 * calls onClose, plus an outlined text field. The text is hoisted, so value is displayed as given
 * and every edit is passed to onValueChange.
 */
package app.profile2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ProfileTextEditorDialogContent(
    val title: String,
    val onClose: () -> Unit,
    val multiline: Boolean,
    val value: String,
    val onValueChange: (String) -> Unit,
) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun renderDialog() {
        Scaffold(
            topBar = { TopAppBar(title = { Text(title) }, navigationIcon = { IconButton(onClick = onClose, content = EditProfileSingletons.backIconLambda14) }) }
        ) { padding ->
            OutlinedTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(padding)
                    .padding(horizontal = 20.dp, vertical = 16.dp)
                    .heightIn(min = if (multiline) 160.dp else 56.dp),
                singleLine = !multiline,
                maxLines = if (multiline) 12 else 1,
                minLines = if (multiline) 6 else 1
            )
        }
    }
}
