/*
 * Helpers for Open Graph results: one tests for a missing title and description, the other reduces
 * a URL to its root.
 */
package app.opengraph

import java.net.MalformedURLException
import java.net.URI

fun isEmptyResult(result: OpenGraphResult?): Boolean {
    // A null result makes both safe calls null and so counts as empty; the literal text "null"
    // counts as empty too.
    return (result?.title.isNullOrEmpty() || result?.title.equals("null")) &&
        (result?.description.isNullOrEmpty() || result?.description.equals("null"))
}

@Throws(MalformedURLException::class)
fun getBaseUrl(urlString: String): String {
    val url = URI.create(urlString).toURL()
    return url.protocol + "://" + url.authority + "/"
}
