/*
 * Builds a ViewModel by reflection from the class's declared no-argument constructor.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier

object ViewModelInstantiator {
    fun createInstance(modelClass: Class<*>): ViewModel {
        return try {
            val ctor: Constructor<*> = modelClass.getDeclaredConstructor()
            // A constructor that exists but is not public is rejected instead of being made
            // accessible.
            if (!Modifier.isPublic(ctor.modifiers)) {
                throw RuntimeException("Cannot create an instance of $modelClass")
            }
            ctor.newInstance() as ViewModel
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }
}
