package injection

import android.app.Application
import app.injection.AppSingletonComponent
import com.valsania.englishradio.EnglishRadioApp
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.injection.AppComponent

/**
 * Base of the application: holds the application-wide component (app/injection/AppComponent),
 * built on first use from this context, and injects the application before its onCreate runs.
 */
abstract class BaseApplication : Application(), GeneratedComponentManagerHolder {
    private var injected = false

    private val componentManager = ApplicationComponentManager {
        AppComponent.builder().appModule(ApplicationContextModule(this)).build()
    }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        if (!injected) {
            injected = true
            (generatedComponent() as AppSingletonComponent).inject(this as EnglishRadioApp)
        }
        super.onCreate()
    }
}
