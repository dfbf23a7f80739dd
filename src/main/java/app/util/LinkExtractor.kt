package app.util

/**
 * Finds the http(s) links in a text, in the order they appear.
 */
class LinkExtractor {
    fun extract(text: String?): List<String> {
        if (text.isNullOrEmpty()) return emptyList()
        return URL.findAll(text).map { it.value.trimEnd('.', ',', ')', '!', '?', ';', ':') }.toList()
    }

    private companion object {
        val URL = Regex("https?://[^\\s<>\"']+", RegexOption.IGNORE_CASE)
    }
}
