/*
 * fetch queues each request on one background thread shared by all fetchers, and that thread
 * downloads the page, scans its meta tags with regular expressions and fills an OpenGraphResult.
 * The listener runs on that thread. Failures are only logged, which leaves the listener silent,
 * and nothing is cached.
 */
package app.opengraph

import app.util.Logger
import java.net.HttpURLConnection
import java.net.URI
import java.util.concurrent.Executors

/**
 * Reads a page's Open Graph tags (og:title, og:description, og:image, og:site_name, og:type;
 * title falls back to <title>) on a background thread and hands a non-empty result to the
 * listener, with the uniqueId given to fetch.
 */
class LinkPreviewFetcher(private val listener: LinkPreviewListener) {

    /**
     * Returns at once; requests run one at a time in the order they were queued.
     */
    fun fetch(url: String, uniqueId: String) {
        executor.execute {
            try {
                val result = parse(url, download(url))
                if (!isEmptyResult(result)) listener.onLinkPreviewResult(url, uniqueId, result)
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    private fun download(url: String): String {
        val conn = URI.create(url).toURL().openConnection() as HttpURLConnection
        // Connect and each read wait up to 10 seconds, because a stalled page blocks every request
        // queued behind it.
        conn.connectTimeout = 10_000
        conn.readTimeout = 10_000
        try {
            return conn.inputStream.bufferedReader().use { it.readText() }
        } finally {
            conn.disconnect()
        }
    }

    private fun parse(url: String, html: String): OpenGraphResult {
        val result = OpenGraphResult(url = url)
        for (tag in META.findAll(html)) {
            // Attribute names are lowercased but values are kept as written; only quoted
            // attributes match, and group 3 is the text between the matching quotes.
            val attrs = ATTR.findAll(tag.value).associate { it.groupValues[1].lowercase() to it.groupValues[3] }
            val content = attrs["content"] ?: continue
            // property wins over name, a repeated tag overwrites the earlier value, and og:url
            // replaces only the result's url, not the url handed to the listener.
            when (attrs["property"] ?: attrs["name"]) {
                "og:title" -> result.title = content
                "og:description" -> result.description = content
                "og:image" -> result.image = content
                "og:site_name" -> result.siteName = content
                "og:type" -> result.type = content
                "og:url" -> result.url = content
            }
        }
        if (result.title.isNullOrEmpty()) result.title = TITLE.find(html)?.groupValues?.get(1)?.trim()
        return result
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
        private val META = Regex("<meta\\s[^>]*>", RegexOption.IGNORE_CASE)
        private val ATTR = Regex("([a-zA-Z:_-]+)\\s*=\\s*([\"'])(.*?)\\2")
        private val TITLE = Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    }
}
