/*
 * Lists the view model's pal items with one switch per contact and hands every flip to the view
 * model. Each switch's position comes only from the collected list, so it moves when the view
 * model publishes a new list, not on the tap itself.
 */
package privacysettings

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.theme.EnglishRadioTheme

/** Push notifications per friend: one switch for each contact, sent as it is flipped. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FriendsPushSettingsScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: PalListViewModel = hiltViewModel(),
) {
    val items by viewModel.palItems.collectAsState()
    // Covers the casts of the two shared lambdas below to composable function types.
    @Suppress("UNCHECKED_CAST")
    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = FriendsPushSettingsScreenComposables.lambda1 as @Composable () -> Unit,
                    navigationIcon = {
                        IconButton(
                            onClick = { navController.popBackStack() },
                            content = FriendsPushSettingsScreenComposables.lambda2 as @Composable () -> Unit,
                        )
                    },
                )
            },
        ) { paddingValues ->
            LazyColumn(modifier = Modifier.fillMaxWidth().padding(paddingValues)) {
                // Keying by palId keeps each row bound to its contact when the list is reordered
                // or changed; palIds must be unique in the list, since duplicate keys make
                // LazyColumn throw.
                items(items, key = { it.contact.palId }) { item ->
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Falls back from the status nickname to the label to the palId, so a
                        // contact with neither status nor label still shows its id.
                        Text(
                            text = item.contact.status?.nickName ?: item.contact.label ?: item.contact.palId,
                            modifier = Modifier.weight(1f),
                        )
                        // Sends the new value with the contact's id; checked is not changed here,
                        // so if palItems is not updated the switch stays where it was.
                        Switch(
                            checked = item.enabled,
                            onCheckedChange = { viewModel.setPushEnabled(item.contact.palId, it) },
                        )
                    }
                }
            }
        }
    }
}
