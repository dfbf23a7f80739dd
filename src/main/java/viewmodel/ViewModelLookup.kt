/*
 * Returns the ViewModel stored under a key, or builds one with the factory and stores it. The
 * whole lookup runs under one lock, so two callers asking for the same key get the same instance.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import kotlin.reflect.KClass

internal class ViewModelLookup(
    val store: ViewModelStore,
    val factory: ViewModelProvider.Factory,
    val defaultExtras: CreationExtras
) {
    val lock = LockObject()

    fun <T : ViewModel>
            getOrCreate(modelClass: KClass<T>, key: String = ViewModelKeys.getDefaultKey(modelClass)): T {
        synchronized(lock) {
            val viewModel = store.get(key)
            @Suppress("UNCHECKED_CAST")
            if (modelClass.isInstance(viewModel)) {
                if (factory is ViewModelProvider.OnRequeryFactory) {
                    // The non-null assertion is sound here because isInstance is false for null.
                    factory.onRequery(viewModel!!)
                }
                return viewModel as T
            }
            // A fresh copy keeps defaultExtras unchanged while the key is added for this one
            // creation.
            val extras = MutableCreationExtras(defaultExtras)
            extras.set(ViewModelProvider.VIEW_MODEL_KEY, key)
            val newViewModel = FactoryCompat.createViewModel(factory, modelClass, extras)
            store.put(key, newViewModel)
            return newViewModel
        }
    }
}
