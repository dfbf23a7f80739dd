/*
 * Hand-ons around view models in composables (lifecycle-viewmodel-compose, Hilt's navigation
 * factory), navigation arguments and JSON arrays, for the recovered callers that cannot call the
 * library member as it is. Each hands on to the real library member. ViewModelStoreOwnerHandOn and ViewModelHandOn (Java) take the
 * composables that are called with an explicit composer.
 */
@file:Suppress("FunctionName", "unused")

package unnamed

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import org.json.JSONArray

/** The owner's default view model factory and creation extras, as viewModel() and hiltViewModel() read them. */
object ViewModelDefaultsHandOn {
    /** The owner's default view model factory, or null when it has none. */
    @JvmStatic
    fun defaultViewModelProviderFactory(owner: ViewModelStoreOwner): ViewModelProvider.Factory? =
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory

    /** The owner's default creation extras, or CreationExtras.Empty. */
    @JvmStatic
    fun defaultViewModelCreationExtras(owner: ViewModelStoreOwner): CreationExtras =
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}

/** navArgument(name, builder), with the builder as the recovered callers pass it. */
object NavArgumentHandOn {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun navArgument(name: String, builder: Function1<*, *>): NamedNavArgument =
        androidx.navigation.navArgument(name, builder as NavArgumentBuilder.() -> Unit)
}

/** Hilt's view model factory around the owner's default factory (hiltViewModel's factory), read with an explicit composer. */
object HiltViewModelFactoryHandOn {
    @JvmStatic
    @OptIn(InternalComposeApi::class)
    fun HiltViewModelFactory(delegate: ViewModelProvider.Factory?, composer: Composer): ViewModelProvider.Factory? =
        delegate?.let { androidx.hilt.navigation.HiltViewModelFactory(composer.consume(LocalContext) as Context, it) }
}

/** The elements of a JSON array (none for null). */
object JsonArrayHandOn {
    @JvmStatic
    fun iterator(array: JSONArray?): Iterator<Any?> =
        (0 until (array?.length() ?: 0)).asSequence().map { array!!.get(it) }.iterator()
}
