/*
 * An ad that the radio catalog places in a section: the program's own marketing creative, given as
 * HTML, drawn either as a native-sized box or as a plain HTML strip. Written from its callers.
 */
package unnamed

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

enum class AdCreativeType {
    NATIVE,
    HTML,
}

/** width and height are the declared size in dp, null or 0 when the catalog gives none. */
data class AdCreative(
    val type: AdCreativeType?,
    val html: String?,
    val format: Int,
    val width: Int?,
    val height: Int?,
)

@Composable
fun AppMarketingNativeCreative(html: String?, format: Int, width: Int?, height: Int?, modifier: Modifier) {
    AppMarketingHtmlCreative(html, modifier)
}

@Composable
fun AppMarketingHtmlCreative(html: String?, modifier: Modifier) {
    AndroidView(
        factory = { context -> WebView(context) },
        modifier = modifier,
        update = { view -> view.loadDataWithBaseURL(null, html.orEmpty(), "text/html", "utf-8", null) },
    )
}
