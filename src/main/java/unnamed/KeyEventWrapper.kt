/*
 * Wraps a platform KeyEvent so that equality, hashing and text all delegate to the wrapped event.
 */
package unnamed

import android.view.KeyEvent

class KeyEventWrapper(val nativeKeyEvent: KeyEvent) {
    override fun equals(other: Any?): Boolean {
        return (other is KeyEventWrapper) && (other.nativeKeyEvent == nativeKeyEvent)
    }

    override fun hashCode(): Int {
        return nativeKeyEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
    }
}
