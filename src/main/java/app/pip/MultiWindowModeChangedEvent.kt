/*
 * Carries the multi-window flag and, only when built with the second constructor, the new
 * Configuration; otherwise newConfig stays null.
 */
package app.pip

import android.content.res.Configuration

class MultiWindowModeChangedEvent(
    val inMultiWindowMode: Boolean,
) {
    var newConfig: Configuration? = null
        private set

    constructor(inMultiWindowMode: Boolean, newConfig: Configuration) : this(inMultiWindowMode) {
        this.newConfig = newConfig
    }
}
