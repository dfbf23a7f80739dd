/*
 * Maps URLs to Open Graph results in memory with no eviction; unknown URLs return null.
 */
package app.blog4

import app.opengraph.OpenGraphResult

class OpenGraphCache {
    private val cache = HashMap<String, OpenGraphResult?>()

    operator fun get(url: String): OpenGraphResult? {
        return cache[url]
    }

    fun put(url: String, openGraphResult: OpenGraphResult) {
        cache[url] = openGraphResult
    }
}
