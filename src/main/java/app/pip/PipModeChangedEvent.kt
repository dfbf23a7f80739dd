package app.pip

/**
 * Information about a change of picture-in-picture (PiP) mode.
 */
class PipModeChangedEvent {

    /**
     * Indicates if currently the activity is in PiP mode or not.
     */
    val inPipMode: Boolean

    /**
     * The single-argument form leaves newConfig null.
     */
    constructor(inPipMode: Boolean) {
        this.inPipMode = inPipMode
    }

    /**
     * newConfig is set only through this constructor; the one-argument form leaves it null.
     */
    constructor(inPipMode: Boolean, newConfig: android.content.res.Configuration) : this(inPipMode) {
        this.newConfig = newConfig
    }

    /**
     * The new configuration of the activity.
     */
    var newConfig: android.content.res.Configuration? = null
        private set
}
