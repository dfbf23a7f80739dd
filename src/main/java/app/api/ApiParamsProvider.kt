/*
 * Supplies the ApiClient for requests: a factory set in overrideProvider wins; otherwise the
 * LoginProvider resolved through ServiceLocator gives its login info.
 */
package app.api

import app.di.LoginProvider
import app.di.ServiceLocator
import com.valsania.englishradio.EnglishRadioApp

object ApiParamsProvider {

    @Volatile
    var overrideProvider: (() -> ApiClient)? = null

    fun getParams(): ApiClient {
        // The volatile field is read once so the check and the call use the same value.
        val override = overrideProvider
        if (override != null) {
            return override()
        }
        val context = EnglishRadioApp.getCurrentInstance().applicationContext
        val provider = ServiceLocator.resolve(context, LoginProvider::class.java)
        return provider.getLoginInfo()
    }
}
