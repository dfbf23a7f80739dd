/*
 * AppContext: the running application (com.valsania.englishradio.EnglishRadioApp), which the
 * screens and stores reach statically for resources, preferences and services.
 */
package unnamed

import com.valsania.englishradio.EnglishRadioApp

typealias AppContext = EnglishRadioApp

fun EnglishRadioApp.Companion.get(): EnglishRadioApp = getInstance()
