/*
 * Holds an Open Graph page preview's mutable, nullable fields, each starting null.
 */
package app.opengraph

data class OpenGraphResult(
    var title: String? = null,
    var description: String? = null,
    var url: String? = null,
    var image: String? = null,
    var siteName: String? = null,
    var type: String? = null,
)
