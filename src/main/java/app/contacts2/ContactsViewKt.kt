/*
 * Draws the contacts screen: a search field, a sync-status row with a spinner, a lazy list of
 * contact cards, a snackbar host, and a contact action sheet with rename and delete dialogs. The
 * list, query, sync date and loading flag come from the view model's flows through collectAsState.
 * The selection, the sheet and dialog flags and the draft name are remembered MutableStates that
 * the top-level helpers below read and write by reference. Tapping a card stores the contact and
 * opens the sheet, and each sheet action reads that stored contact and then closes the sheet. The
 * dialogs call the view model on confirm only when a contact is still selected.
 */
package app.contacts2

import app.R
import app.chat.base.rememberSnackbarManagerState
import app.drawer.ActionItem
import app.pals.Pal
import app.state.UserNavigator
import app.state.rememberUserNavigator
import app.theme.cardBackgroundColor
import app.ui.components.PopupActionSheet
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import kotlinx.coroutines.flow.distinctUntilChanged
import java.util.Date

@Composable
fun ContactsViewContent(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: ContactListViewModel,
    paddingValues: PaddingValues,
    onScroll: ((Float) -> Unit)? = null
) {
    val navigator = rememberUserNavigator(navController)
    // collectAsState turns each flow into Compose State, so reading its value here recomposes the
    // screen when the flow emits.
    val syncDateState = viewModel.getLastUpdated().collectAsState()
    val isLoadingState = viewModel.getVisible().collectAsState()
    val searchQueryState = viewModel.searchQueryState.collectAsState()
    val contactsState = viewModel.contactsState.collectAsState()
    // The hostState of this manager state feeds the SnackbarHost at the bottom of the Box.
    val snackbarCollector = rememberSnackbarManagerState(viewModel)

    // These remembered values survive recomposition but not leaving the composition; the selection
    // is only ever set to a tapped contact here, so every action works on the last card tapped.
    val selectedContact = remember { mutableStateOf<Pal?>(null) }
    val menuVisible = remember { mutableStateOf(false) }
    val deleteDialogVisible = remember { mutableStateOf(false) }
    val editDialogVisible = remember { mutableStateOf(false) }
    // Draft text for the rename dialog; the edit action fills it with the contact's label before
    // the dialog opens.
    val editedName = remember { mutableStateOf("") }

    val listState: LazyListState = rememberLazyListState()
    // Recomputed on every recomposition from the current sync date, so a new date emission
    // refreshes the label.
    val syncLabel = viewModel.getSyncStatus(getSyncDate(syncDateState))
    // The Unit key runs this once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) { viewModel.ensureInitialLoad() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        // Reports the scroll position as firstIndex * 120 + offset
        LaunchedEffect(listState, onScroll) {
            // With no callback the effect ends at once; because onScroll is a key, supplying one
            // later restarts the effect and starts collecting.
            if (onScroll == null) return@LaunchedEffect
            // snapshotFlow emits whenever the first index or its offset changes, and
            // distinctUntilChanged drops equal pairs; for example index 2 with offset 30 reports 2
            // * 120 + 30 = 270f.
            snapshotFlow { toScrollPair(listState) }
                .distinctUntilChanged()
                .collect { (index, offset) ->
                    onScroll(index * 120f + offset)
                }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // The field shows the query held by the view model and sends every keystroke to
            // setSearchQuery, so the shown text changes only after the query flow emits.
            OutlinedTextField(
                value = getTitle(searchQueryState),
                onValueChange = { onQueryChanged(viewModel, it) },
                modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                placeholder = { Text(stringResource(R.string.contact_search_hint)) },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                singleLine = true
            )

            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 4.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the label all the width that is left, which pushes the spinner
                // to the end of the row.
                Text(syncLabel, modifier = Modifier.weight(1f))

                if (isLoading(isLoadingState)) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                }
            }

            // weight(1f) inside the Column gives the list the height left under the search field
            // and the sync row; listState is shared with the scroll effect above.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f),
                state = listState,
                contentPadding = PaddingValues(bottom = 24.dp)
            ) {
                buildContactList(
                    contacts = contactsState,
                    viewModel = viewModel,
                    syncDate = syncDateState,
                    selectedContact = selectedContact,
                    menuVisible = menuVisible
                )
            }
        }

        // Declared after the Column so it draws on top of the list, pinned to the bottom centre of
        // the Box.
        SnackbarHost(
            hostState = snackbarCollector.hostState,
            modifier = Modifier.align(Alignment.BottomCenter)
        ) { data -> Snackbar(data) }

        // The sheet exists only while menuVisible is true; its items are rebuilt on each
        // recomposition because stringResource has to be read in composable scope.
        if (menuVisible.value) {
            val items = buildList {
                // Navigation is skipped when no contact is selected, but the sheet closes either
                // way.
                add(
                    ActionItem(
                        title = stringResource(R.string.contact_profile_option),
                        onClick = {
                            getSelectedContact(selectedContact)?.palId?.let { navigator.navigateToUserDetail(it, from) }
                            setMenuVisible(menuVisible, false)
                        }
                    )
                )
                // The call option opens the chat for the selected contact's palId.
                add(
                    ActionItem(
                        title = stringResource(R.string.contact_call_option),
                        onClick = {
                            getSelectedContact(selectedContact)?.palId?.let { navigator.navigateToChat(it, from) }
                            setMenuVisible(menuVisible, false)
                        }
                    )
                )
                // Copies the label into the draft, or an empty string when the label is null, so
                // the text field opens with the current name.
                add(
                    ActionItem(
                        title = stringResource(R.string.contact_edit_name_option),
                        onClick = {
                            getSelectedContact(selectedContact)?.let { contact ->
                                writeEditedName(editedName, contact.label ?: "")
                                // Shown only when a contact is selected, so renaming without a
                                // selection cannot be confirmed.
                                setEditDialogVisible(editDialogVisible, true)
                            }
                            setMenuVisible(menuVisible, false)
                        }
                    )
                )
                // Only opens the confirmation; nothing is deleted until the dialog's confirm
                // button is pressed.
                add(
                    ActionItem(
                        title = stringResource(R.string.contact_delete_option),
                        onClick = {
                            getSelectedContact(selectedContact)?.let {
                                setDeleteDialogVisible(deleteDialogVisible, true)
                            }
                            setMenuVisible(menuVisible, false)
                        }
                    )
                )
            }
            // Tapping outside the sheet closes it through the same menu flag as the actions.
            PopupActionSheet(
                onClickDismiss = { setMenuVisible(menuVisible, false) },
                buttons = items,
                duration = 150L
            )
        }
    }

    // Declared outside the Box, so the dialogs do not depend on the screen padding.
    if (isDeleteDialogVisible(deleteDialogVisible)) {
        AlertDialog(
            onDismissRequest = { setDeleteDialogVisible(deleteDialogVisible, false) },
            confirmButton = {
                TextButton(
                    onClick = {
                        val palId = getSelectedContact(selectedContact)?.palId
                        setDeleteDialogVisible(deleteDialogVisible, false)
                        if (palId != null) {
                            // The palId is read before the dialog hides, and the delete runs only
                            // when a contact is still selected.
                            viewModel.deleteContact(palId)
                        }
                    }
                ) { Text(stringResource(R.string.contact_delete_confirm_ok)) }
            },
            dismissButton = {
                TextButton(onClick = { setDeleteDialogVisible(deleteDialogVisible, false) }) {
                    Text(stringResource(R.string.contact_delete_confirm_cancel))
                }
            },
            title = { Text(stringResource(R.string.contact_delete_confirm_title)) },
            text = { Text(stringResource(R.string.contact_delete_confirm_message)) }
        )
    }

    // Confirm sends the selected palId and the current draft name to the view model; the draft is
    // passed on without trimming or checks here.
    if (isEditDialogVisible(editDialogVisible)) {
        AlertDialog(
            onDismissRequest = { setEditDialogVisible(editDialogVisible, false) },
            confirmButton = {
                TextButton(
                    onClick = {
                        val palId = getSelectedContact(selectedContact)?.palId
                        setEditDialogVisible(editDialogVisible, false)
                        if (palId != null) {
                            // Passes the draft as typed, so an empty name reaches renameContact
                            // unchanged.
                            viewModel.renameContact(palId, readEditedName(editedName))
                        }
                    }
                ) { Text(stringResource(R.string.contact_edit_name_save)) }
            },
            dismissButton = {
                TextButton(onClick = { setEditDialogVisible(editDialogVisible, false) }) {
                    // The cancel label reuses the delete dialog's cancel string.
                    Text(stringResource(R.string.contact_delete_confirm_cancel))
                }
            },
            title = { Text(stringResource(R.string.contact_edit_name_title)) },
            text = {
                OutlinedTextField(
                    value = readEditedName(editedName),
                    onValueChange = { writeEditedName(editedName, it) },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true
                )
            }
        )
    }
}

/**
 * Follows the same steps as the sheet's call action: open the chat when a contact is selected,
 * then close the menu.
 */
fun onCallContact(selectedContact: MutableState<Pal?>, navigator: UserNavigator, from: NavBackStackEntry, menuVisible: MutableState<Boolean>) {
    getSelectedContact(selectedContact)?.palId?.let { navigator.navigateToChat(it, from) }
    setMenuVisible(menuVisible, false)
}

/**
 * Opens the user detail screen for the selected contact, as the profile action does, then closes
 * the menu.
 */
fun onInviteContact(selectedContact: MutableState<Pal?>, navigator: UserNavigator, from: NavBackStackEntry, menuVisible: MutableState<Boolean>) {
    getSelectedContact(selectedContact)?.palId?.let { navigator.navigateToUserDetail(it, from) }
    setMenuVisible(menuVisible, false)
}

/**
 * Follows the same steps as the sheet's edit action, but writes the draft through setEditedName
 * directly.
 */
fun showEditNameDialog(
    selectedContact: MutableState<Pal?>,
    editedName: MutableState<String>,
    editDialogVisible: MutableState<Boolean>,
    menuVisible: MutableState<Boolean>
) {
    // The draft is set before the dialog flag, so the dialog never shows a stale name.
    getContactState(selectedContact)?.let { contact ->
        setEditedName(editedName, contact.label?:"")
        setEditDialogVisible(editDialogVisible, true)
    }
    setMenuVisible(menuVisible, false)
}

/**
 * Opens the delete confirmation only when a contact is selected, and always closes the menu.
 */
fun showDeleteConfirm(
    selectedContact: MutableState<Pal?>,
    deleteDialogVisible: MutableState<Boolean>,
    menuVisible: MutableState<Boolean>
) {
    getContactState(selectedContact)?.let {
        updateDeleteDialog(deleteDialogVisible, true)
    }
    setMenuOpen(menuVisible, false)
}

/**
 * Each hide helper sets its flag to false, which removes that UI on the next recomposition.
 */
fun hideContactMenu(menuVisible: MutableState<Boolean>) {
    setMenuOpen(menuVisible, false)
}

fun hideDeleteConfirm(deleteDialogVisible: MutableState<Boolean>) {
    updateDeleteDialog(deleteDialogVisible, false)
}

fun hideEditNameDialog(editDialogVisible: MutableState<Boolean>) {
    updateEditDialog(editDialogVisible, false)
}

/**
 * A public wrapper over the private accessor, so callers outside the screen never touch the state
 * directly.
 */
fun getSelectedContact(selectedContact: MutableState<Pal?>): Pal? {
    return getContactState(selectedContact)
}

fun setSelectedContact(selectedContact: MutableState<Pal?>, contact: Pal?) {
    setContactState(selectedContact, contact)
}

/**
 * Reports whether the contact action sheet is open.
 */
fun isFabMenuOpen(menuVisible: MutableState<Boolean>): Boolean {
    return menuVisible.value
}

fun setMenuVisible(menuVisible: MutableState<Boolean>, visible: Boolean) {
    setMenuOpen(menuVisible, visible)
}

/**
 * Reading value during composition subscribes the caller, so a new sync date recomposes it.
 */
fun getSyncDate(syncDate: State<Date>): Date {
    return syncDate.value
}

/**
 * Gives the same Date as getSyncDate; used when resolving each list row.
 */
fun getLastSyncTime(syncDate: State<Date>): Date {
    return getSyncDate(syncDate)
}

/**
 * Drives the small spinner beside the sync label.
 */
fun isLoading(isLoadingState: State<Boolean>): Boolean {
    return isLoadingState.value
}

fun isDeleteDialogVisible(deleteDialogVisible: MutableState<Boolean>): Boolean {
    return deleteDialogVisible.value
}

fun setDeleteDialogVisible(deleteDialogVisible: MutableState<Boolean>, visible: Boolean) {
    updateDeleteDialog(deleteDialogVisible, visible)
}

fun isEditDialogVisible(editDialogVisible: MutableState<Boolean>): Boolean {
    return editDialogVisible.value
}

fun setEditDialogVisible(editDialogVisible: MutableState<Boolean>, visible: Boolean) {
    updateEditDialog(editDialogVisible, visible)
}

fun readEditedName(editedName: MutableState<String>): String {
    return getEditedName(editedName)
}

fun writeEditedName(editedName: MutableState<String>, name: String) {
    setEditedName(editedName, name)
}

/**
 * Returns the raw query text shown in the search field.
 */
fun getTitle(searchQuery: State<String>): String {
    return searchQuery.value
}

/**
 * Hands every edit straight to the view model with no debounce or trimming here.
 */
fun onQueryChanged(viewModel: ContactListViewModel, query: String) {
    viewModel.setSearchQuery(query)
}

/**
 * Reads the list snapshot once while the LazyColumn content is built, so count, keys and rows all
 * come from the same list.
 */
private fun LazyListScope.buildContactList(
    contacts: State<List<Pal>>,
    viewModel: ContactListViewModel,
    syncDate: State<Date>,
    selectedContact: MutableState<Pal?>,
    menuVisible: MutableState<Boolean>
) {
    val list = getContactList(contacts)
    items(
        count = list.size,
        key = { index -> contactKey(index, list[index]) }
    ) { index ->
        val contact = list[index]
        // Resolved while each visible row is composed, with the last sync time, so a new sync date
        // recomposes the visible rows.
        val user = viewModel.resolveUser(contact, getLastSyncTime(syncDate))
        // The card and the inner row share the same select-and-open handler, so tapping either
        // opens the sheet for this contact.
        Box(
            modifier = Modifier
                .padding(bottom = 8.dp)
                .fillMaxWidth()
                .background(cardBackgroundColor(), MaterialTheme.shapes.medium)
                .clickable {
                    setSelectedContact(selectedContact, contact)
                    setMenuVisible(menuVisible, true)
                }
        ) {
            ContactRowView(contact, user) {
                setSelectedContact(selectedContact, contact)
                setMenuVisible(menuVisible, true)
            }
        }
    }
}

/**
 * Keys join palId and index, for example "abc_3"; a blank palId at index 3 gives "contact_3", so
 * duplicate or blank ids still yield keys that are unique within one list.
 */
private fun contactKey(index: Int, item: Pal): Any {
    return if (item.palId.isBlank()) {
        "contact_$index"
    } else {
        "${item.palId}_$index"
    }
}

private fun getContactList(contacts: State<List<Pal>>): List<Pal> {
    return contacts.value
}

private fun getContactState(selectedContact: MutableState<Pal?>): Pal? {
    return selectedContact.value
}

private fun setContactState(selectedContact: MutableState<Pal?>, contact: Pal?) {
    selectedContact.value = contact
}

private fun setMenuOpen(menuVisible: MutableState<Boolean>, visible: Boolean) {
    menuVisible.value = visible
}

private fun updateDeleteDialog(deleteDialogVisible: MutableState<Boolean>, visible: Boolean) {
    deleteDialogVisible.value = visible
}

private fun updateEditDialog(editDialogVisible: MutableState<Boolean>, visible: Boolean) {
    editDialogVisible.value = visible
}

private fun getEditedName(editedName: MutableState<String>): String {
    return editedName.value
}

private fun setEditedName(editedName: MutableState<String>, name: String) {
    editedName.value = name
}

/**
 * Pairs the first visible index with its pixel offset so the scroll flow compares both at once.
 */
private fun toScrollPair(listState: LazyListState): Pair<Int, Int> {
    return listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset
}
