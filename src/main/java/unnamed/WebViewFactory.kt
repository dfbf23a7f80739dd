/*
 * Builds a single-argument function whose behaviour is chosen by kind and always uses the stored
 * url string. Most kinds treat the argument as a ContentScope and write the url into it as a tag,
 * a description or a keyed value, sometimes together with a role. Kinds 1, 4 and 11 instead return
 * a Boolean match against the url. Kinds 15 and above build a WebView that loads the url.
 */
package unnamed

import com.valsania.englishradio.views.tabviews.radio.ForYouPick
import com.valsania.englishradio.views.tabviews.radio.DEFAULT_INDEX
import com.valsania.englishradio.views.tabviews.radio.RADIO_V2_OPEN_PICK

class WebViewFactory(val url: String, val kind: Int) : Function1<Any?, Any?> {
    /**
     * The keys argument is not stored; this constructor only fixes kind 6.
     */
    constructor(keys: CacheKeys, url: String) : this(url, 6)

    override fun invoke(s: Any?): Any? = when (kind) {
        0 -> {
            val scope = s as ContentScope
            scope.set(ContentKeys.mode, ModeValue(1))
            ContentRenderer.setTag(scope, url)
        }
        1 -> {
            val holder = s as KeyHolder; holder.key == url
        }
        2 -> ContentRenderer.setDescription(s as ContentScope, url)
        3 -> ContentRenderer.setTag(s as ContentScope, url)
        // An empty url matches every pick; otherwise the pick's filterKey must equal it.
        4 -> { val r = s as ForYouPick; url.isEmpty() || r.filterKey() == url }
        // Joins the url and the argument with an underscore, so url "a" and argument "b" give
        // "a_b".
        5 -> { val arg = s as String; StringBuilder(url).append("_").append(arg).toString() }
        // Puts the url into the map under CacheKeys.urlKey, hands the map to CacheKeys.store, and
        // returns null.
        6 -> { val m = s as PreferencesMap; m.put(CacheKeys.urlKey, url); CacheKeys.store(m, url); null }
        7 -> { val scope = s as ContentScope; ContentRenderer.setDescription(scope, url); ContentRenderer.setRole(scope, 5) }
        8 -> { val scope = s as ContentScope; ContentRenderer.setDescription(scope, url); ContentRenderer.setRole(scope, 5) }
        9 -> { val scope = s as ContentScope; ContentRenderer.setDescription(scope, url); ContentRenderer.setRole(scope, 5) }
        10 -> { val scope = s as ContentScope; ContentRenderer.setTag(scope, url); scope.set(ContentKeys.order, 0.0f) }
        11 -> { val arg = s as String; arg == url }
        12 -> { val r = s as ContentScope; DEFAULT_INDEX; ContentRenderer.setDescription(r, url) }
        13 -> { val scope = s as ContentScope; ContentRenderer.setDescription(scope, url); ContentRenderer.setRole(scope, 0) }
        14 -> { val scope = s as ContentScope; ContentRenderer.setDescription(scope, url) }
        // Creates a WebView with a default WebViewClient, so the page loads inside this view, and
        // starts loading the url.
        15 -> { val ctx = s as android.content.Context; RADIO_V2_OPEN_PICK; android.webkit.WebView(ctx).apply { webViewClient = android.webkit.WebViewClient(); loadUrl(url) } }
        16 -> { val scope = s as ContentScope; RADIO_V2_OPEN_PICK; ContentRenderer.setDescription(scope, url) }
        17 -> { val scope = s as ContentScope; RADIO_V2_OPEN_PICK; ContentRenderer.setDescription(scope, url) }
        18 -> { val scope = s as ContentScope; RADIO_V2_OPEN_PICK; ContentRenderer.setDescription(scope, url) }
        19 -> { val scope = s as ContentScope; RADIO_V2_OPEN_PICK; ContentRenderer.setDescription(scope, url) }
        20 -> { val scope = s as ContentScope; ContentRenderer.setDescription(scope, url) }
        21 -> { val scope = s as ContentScope; scope.set(ContentKeys.label, url) }
        22 -> { val scope = s as ContentScope; ContentRenderer.setDescription(scope, url); ContentRenderer.setRole(scope, 5) }
        23 -> { val scope = s as ContentScope; ContentRenderer.setDescription(scope, url) }
        24 -> { val scope = s as ContentScope; ContentRenderer.setDescription(scope, url) }
        else -> { val ctx = s as android.content.Context; android.webkit.WebView(ctx).apply { webViewClient = android.webkit.WebViewClient(); settings.setJavaScriptEnabled(true); loadUrl(url) } }
    }
}
