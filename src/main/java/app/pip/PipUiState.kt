/*
 * Converts the platform PictureInPictureUiState into a plain pair of stashed and transitioning
 * flags, filling in false for any field the running Android release cannot report.
 */
package app.pip

import android.app.PictureInPictureUiState
import android.os.Build

/**
 * Detailed state of the picture-in-picture (PiP) window that is created upon entering PiP.
 */
class PipUiState(val stashed: Boolean, val transitioningToPip: Boolean) {

    companion object {

        fun fromUiState(uiState: PictureInPictureUiState): PipUiState {
            @Suppress("DEPRECATION")
            return when {
                // isTransitioningToPip is read only on API 35 and up; on API 31 to 34 only
                // isStashed is read, and older releases get false for both.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ->
                    PipUiState(uiState.isStashed, uiState.isTransitioningToPip)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
                    PipUiState(uiState.isStashed, false)
                else -> PipUiState(false, false)
            }
        }
    }
}
