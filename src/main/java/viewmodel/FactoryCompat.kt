/*
 * Creates a ViewModel from any ViewModelProvider.Factory by trying the KClass create overload
 * first and then the Class-based ones.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

internal abstract class FactoryCompat {
    companion object {
        // Falls back to the older create overloads when the factory lacks the newer one
        @JvmStatic
        @Suppress("DEPRECATION")
        fun <T : ViewModel> createViewModel(
            factory: ViewModelProvider.Factory,
            modelClass: KClass<T>,
            extras: CreationExtras
        ): T {
            try {
                return factory.create(modelClass, extras)
            } catch (e: AbstractMethodError) {
                try {
                    return factory.create(modelClass.java, extras)
                } catch (e1: AbstractMethodError) {
                    // This last attempt drops the extras, including the key set by
                    // ViewModelLookup.
                    return factory.create(modelClass.java)
                }
            }
        }
    }

}
