package debug

/** Switch for debug-only behaviour; the application turns it off at start. */
object DebugConfig {
    @JvmField
    var enabled: Boolean = false
}
