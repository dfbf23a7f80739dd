/*
 * A ListItem subtype that carries only a message string.
 */
package unnamed

data class Divider(val message: String) : ListItem()
