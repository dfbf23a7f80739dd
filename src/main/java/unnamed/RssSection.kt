/*
 * Titled section whose item list and id set are outside data-class equality.
 */
package unnamed

data class RssSection(val title: String) {
    val items = ArrayList<Any>()
    var uniqueIds = HashSet<Any>()
}
