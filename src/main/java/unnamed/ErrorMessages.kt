/*
 * ErrorMessages: the program's error texts (app.util.ErrorMessages), reached here by describe.
 */
package unnamed

import android.content.Context

typealias ErrorMessages = app.util.ErrorMessages

/** The message to show the user for error. */
fun ErrorMessages.describe(context: Context, error: Throwable): String = getErrorMessage(context, error)
