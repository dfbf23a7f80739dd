/*
 * Short compiled names around view models in composables (lifecycle-viewmodel-compose, Hilt's
 * navigation factory), navigation arguments and the small library helpers that the minifier merged
 * into the same classes: Kotlin's exception helpers, Guava-style checks, Media3's Log, an Animatable
 * and the Close icon. Each hands on to the real library member. ViewModelStoreOwnerHandOn and ViewModelHandOn (Java) take the
 * composables that are called with an explicit composer.
 */
@file:Suppress("FunctionName", "unused")

package unnamed

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import kotlin.jvm.internal.Intrinsics
import org.json.JSONArray
import org.json.JSONObject

/** The owner's default factory and creation extras, navArgument, and a state write. */
object kp8 {
    /** The owner's default view model factory, or null when it has none. */
    @JvmStatic
    fun u(owner: ViewModelStoreOwner): ViewModelProvider.Factory? =
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory

    /** The owner's default creation extras, or CreationExtras.Empty. */
    @JvmStatic
    fun t(owner: ViewModelStoreOwner): CreationExtras =
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty

    /** navArgument(name, builder). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun w(name: String, builder: Function1<*, *>): NamedNavArgument =
        navArgument(name, builder as NavArgumentBuilder.() -> Unit)

    /** Writes value into state. */
    @JvmStatic
    fun <T> b(state: MutableState<T>, value: T) {
        state.value = value
    }
}

/** Kotlin's error(...) and require(...) failures. */
object b10 {
    @JvmStatic
    fun l(message: Any?): Nothing = throw IllegalStateException(message.toString())

    @JvmStatic
    fun k(message: Any?): Nothing = throw IllegalArgumentException(message.toString())
}

/** A grab-bag of library helpers under one short compiled name. */
object ep0 {
    /** Hilt's view model factory around the owner's default factory (hiltViewModel's factory). */
    @JvmStatic
    @OptIn(InternalComposeApi::class)
    fun h0(delegate: ViewModelProvider.Factory?, composer: Composer): ViewModelProvider.Factory? =
        delegate?.let { HiltViewModelFactory(composer.consume(LocalContext) as Context, it) }

    /** Icons.Filled.Close. */
    @JvmStatic
    fun L(): ImageVector = Icons.Filled.Close

    /** Animatable(initialValue). */
    @JvmStatic
    fun a(initialValue: Float): Animatable<Float, AnimationVector1D> = Animatable(initialValue)

    /** Media3's Log.w. */
    @JvmStatic
    fun j0(tag: String, message: String) = androidx.media3.common.util.Log.w(tag, message)

    /** Media3's Log.w with a throwable. */
    @JvmStatic
    fun k0(tag: String, message: String, throwable: Throwable?) = androidx.media3.common.util.Log.w(tag, message, throwable)

    /** checkArgument(expression). */
    @JvmStatic
    fun z(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }

    /** checkArgument(expression, message). */
    @JvmStatic
    fun k(message: Any?, expression: Boolean) {
        if (!expression) throw IllegalArgumentException(message.toString())
    }

    /** checkState(expression, message). */
    @JvmStatic
    fun x(message: Any?, expression: Boolean) {
        if (!expression) throw IllegalStateException(message.toString())
    }

    /** Kotlin's parameter null check. */
    @JvmStatic
    fun u(value: Any?, name: String) = Intrinsics.checkNotNullParameter(value, name)

    /** The JSON array under key, or null. */
    @JvmStatic
    fun V(key: String, json: JSONObject): JSONArray? = json.optJSONArray(key)

    /** The elements of a JSON array (none for null). */
    @JvmStatic
    fun U(array: JSONArray?): Iterator<Any?> =
        (0 until (array?.length() ?: 0)).asSequence().map { array!!.get(it) }.iterator()
}
