/*
 * The check runs once, when the companion loads; lowercasing makes it case-insensitive, and a null
 * fingerprint gives null.
 */
package unnamed

import android.os.Build

/**
 * Holds a marker that is only set when the build fingerprint is "robolectric".
 */
abstract class RobolectricDetector {
    companion object {
        @JvmField
        val robolectricMarker: RobolectricEnvironment? =
            if (Build.FINGERPRINT?.lowercase() == "robolectric") RobolectricEnvironment() else null
    }
}
