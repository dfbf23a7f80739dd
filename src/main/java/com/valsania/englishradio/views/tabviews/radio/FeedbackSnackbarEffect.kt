/*
 * Shows the feedback snackbar, then acts on the result only if that feedback is still current.
 */
package com.valsania.englishradio.views.tabviews.radio

import android.os.SystemClock
import androidx.compose.material3.SnackbarResult
import kotlin.ranges.coerceAtLeast
import unnamed.BrowseState
import unnamed.mc8

/**
 * 展示反馈提示，并防止过期的撤销操作生效。
 */
internal suspend fun runFeedbackEffect(
    feedbackState: BrowseState<ForYouState.Feedback?>,
    snackbar: SnackbarHostState,
    message: String?,
    undo: String?,
) {
    val feedback = feedbackState.value ?: return
    // Time left before expiresAt, clamped at zero: expiresAt 5000 at clock 5600 gives 0, not -600.
    val waitMillis = (feedback.expiresAt - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
    val result = mc8.c(waitMillis) {
        showFeedbackAction(snackbar, message, undo, feedback)
    }
    // A newer feedback may have replaced this one meanwhile; if so, skip undo and leave the newer
    // one uncleared.
    if (ForYouState.feedback.value != feedback) return
    if (result == SnackbarResult.ActionPerformed) feedback.onUndo?.invoke()
    ForYouState.feedback.value = null
}
