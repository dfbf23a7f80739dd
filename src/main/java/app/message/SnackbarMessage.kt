package app.message

import java.util.UUID

/** One message waiting to be shown in a snackbar; the id removes it once shown. */
data class SnackbarMessage(
    val id: String = UUID.randomUUID().toString(),
    val message: String
)
