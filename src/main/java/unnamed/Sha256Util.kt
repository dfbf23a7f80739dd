/*
 * Hashes for request keys and store names, and a few helpers that the compiled callers reach
 * under the same name. The request keys and names are the MD5 hex digests that the program's
 * requests use (app.util.CryptoUtils); sha256 is the SHA-256 hex digest that the login request of
 * the gRPC service is signed with. Errors that no subscriber can take go to the Rx error handler.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.CryptoUtils
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope

object Sha256Util {

    /** Set by the first caller that completes; later callers see it already set. */
    @JvmField
    val fired = AtomicBoolean(false)

    /** The MD5 hex digest of text, as the requests' keys carry it. */
    @JvmStatic
    fun hash(text: String): String = CryptoUtils.md5Hex(text)

    /** The signature key over the joined fields of a request. */
    @JvmStatic
    fun digest(text: String): String = CryptoUtils.buildKeyLeftRight(text)

    /** The hashed password sent in place of the password; no password gives no hash. */
    @JvmStatic
    fun hashPassword(password: String?): String? = password?.let { CryptoUtils.md5Hex(it) }

    /** The name a store is kept under: the MD5 hex digest of its plain name. */
    @JvmStatic
    fun forName(name: String): String = CryptoUtils.md5Hex(name)

    /** The SHA-256 hex digest of text (UTF-8). */
    @JvmStatic
    fun sha256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun report(error: Throwable) {
        RxJavaPlugins.onError(error)
    }

    @JvmStatic
    fun reportError(error: Throwable) {
        RxJavaPlugins.onError(error)
    }

    /** The scope of viewModel's coroutines, cancelled when it is cleared. */
    @JvmStatic
    fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    @JvmStatic
    fun getScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    @JvmStatic
    fun keyboardIcon(): ImageVector = Icons.Filled.Keyboard

    @JvmStatic
    fun y(): ImageVector = Icons.Filled.Keyboard

    @Composable
    @JvmStatic
    fun dialog(onDismissRequest: () -> Unit, properties: DialogProperties, content: @Composable () -> Unit) {
        Dialog(onDismissRequest, properties, content)
    }
}
