// Compose foundation-layout members under the minifier's names that the recovered Compose pieces
// of app/ and find/ use (package K is foundation.layout there): the window-insets padding holder
// v1_2 and the Modifier extensions f, i and k, each handing on to the real library member.
package K

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** fillMaxSize(). */
fun Modifier.f(): Modifier = fillMaxSize()

/** height(height). */
fun Modifier.i(height: Dp): Modifier = height(height)

/** navigationBarsPadding(). */
fun Modifier.k(): Modifier = navigationBarsPadding()

/** WindowInsetsPadding's static form: k is navigationBarsPadding. */
object v1_2 {
    @JvmStatic
    fun k(modifier: Modifier): Modifier = modifier.navigationBarsPadding()
}
