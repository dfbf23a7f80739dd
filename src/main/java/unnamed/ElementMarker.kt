/*
 * Marks an element that holds a current cell (read by FunctionDispatcher); PlaybackMarker and
 * DataSource extend it.
 */
package unnamed

interface ElementMarker {
    val current: Any?
}
