/*
 * Holds a swappable millisecond time source, defaulting to System.currentTimeMillis.
 */
package app.memory

internal object Clock {
    var timeSource: () -> Long = System::currentTimeMillis

    fun currentMillis(): Long = timeSource.invoke()
}
