package app.di

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

// Finds one of the application's providers (LoginProvider, DeviceProvider ...): its DI entry point.
object ServiceLocator {
    fun <T : Any> resolve(context: Context, type: Class<T>): T =
        EntryPointAccessors.fromApplication(context, type)
}
