package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

/**
 * 显示反馈提示；仅当反馈带有撤销操作时才显示撤销按钮。
 */
internal suspend fun showFeedbackAction(
    snackbar: SnackbarHostState,
    message: String?,
    undo: String?,
    notice: ForYouState.Feedback,
) = snackbar.showSnackbar(
    message ?: "",
    if (notice.onUndo == null) null else undo,
    duration = SnackbarDuration.Short,
)
