/*
 * The initializer that a lazy preference store is built from: it opens the app's preference file
 * ("appPrefFile", as the program's screens do). kind names which store the caller asked for.
 */
package unnamed

import android.content.Context
import com.valsania.englishradio.EnglishRadioApp

class SharedInitializer(private val kind: Int) : () -> Any {
    override fun invoke(): Any =
        EnglishRadioApp.instance().getSharedPreferences("appPrefFile", Context.MODE_PRIVATE)
}
