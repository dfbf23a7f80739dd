/*
 * Receives a preview on the fetcher's background thread, together with the requested URL.
 */
package app.opengraph

interface LinkPreviewListener {
    fun onLinkPreviewResult(url: String, uniqueId: String, openGraphResult: OpenGraphResult)
}
