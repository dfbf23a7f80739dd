package app.chat.base

import app.message.SnackbarMessage
import kotlinx.coroutines.flow.StateFlow

/** The snackbar messages of a screen, oldest first: shown one at a time and dismissed by id. */
interface SnackbarManager {
    fun getMessages(): StateFlow<List<SnackbarMessage>>
    fun showMessage(message: String)
    fun dismiss(id: String)
}
