/*
 * Holds the form state of a report-user screen and sends the report. The screen writes the chosen
 * reason index, free text and image path through the setters. submitReport checks them, calls
 * reportUser, and on success chains into uploadImage with the returned report id. submitted
 * becomes true only when the upload emits Uploaded, and resetSubmitted clears it again. Validation
 * failures and request errors go out through the inherited showMessage.
 */
package app.find.report

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.R
import app.chat.base.SnackbarQueueViewModel
import app.net.ImageResult
import app.user.UserDataSource
import app.util.ErrorMessages
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.File

class ReportUserViewModel(
    private val appContext: Context,
    private val userDataSource: UserDataSource,
    savedStateHandle: SavedStateHandle,
) : SnackbarQueueViewModel() {
    /**
     * Starts at 0, so the first reason counts as chosen until the user picks another.
     */
    private val _selectedReason = MutableStateFlow(0)

    /** 举报原因列表的选中下标 */
    val selectedReason: StateFlow<Int>
        get() = _selectedReason

    /** 被举报的用户 id */
    val userId: String

    private val _reportDetail = MutableStateFlow("")

    /** 举报理由 */
    val reportDetail: StateFlow<String>
        get() = _reportDetail

    private val _imagePath = MutableStateFlow<String?>(null)

    /** 要上传的图片路径 */
    val imagePath: StateFlow<String?>
        get() = _imagePath

    private val _submitted = MutableStateFlow(false)

    /** 举报及图片上传是否已完成 */
    val submitted: StateFlow<Boolean>
        get() = _submitted

    init {
        // A missing userId argument becomes an empty string, which submitReport rejects before any
        // request is made.
        userId = savedStateHandle["userId"] ?: ""
    }

    fun setSelectedReason(index: Int) {
        _selectedReason.value = index
    }

    fun setImagePath(path: String?) {
        _imagePath.value = path
    }

    fun setReportDetail(text: String) {
        _reportDetail.value = text
    }

    /**
     * The image is checked before the user id, so an empty form reports the missing image first.
     * The reason index is sent as its decimal string.
     */
    fun submitReport(reasonList: List<String>) {
        val imagePath = _imagePath.value
        if (imagePath.isNullOrEmpty()) {
            showMessage(appContext.getString(R.string.profile_image_empty))
            return
        }
        if (userId.isEmpty()) {
            showMessage(appContext.getString(R.string.empty_account))
            return
        }
        val reasonIndex = _selectedReason.value
        // An index past the end of reasonList yields an empty reason rather than throwing.
        val detail = reasonList.getOrNull(reasonIndex) ?: ""
        // The free text is trimmed and is used only with the last reason. For example, with four
        // reasons, index 3 and text "  spam ", the sent detail is "<fourth reason>: spam". Blank
        // text leaves just the reason.
        val extraDetail = _reportDetail.value.trim()
        // 选中最后一项时附加用户填写的说明
        val finalDetail =
            if (reasonIndex == reasonList.lastIndex && extraDetail.isNotEmpty()) {
                "$detail: $extraDetail"
            } else {
                detail
            }

        // Visibility stays on across both requests. It is turned off only by an error here or by
        // the upload finishing.
        setVisible(true)
        queue.add(
            userDataSource
                .reportUser(userId, reasonIndex.toString(), finalDetail)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { reportId ->
                        uploadImage(reportId, File(imagePath))
                    },
                    { error ->
                        setVisible(false)
                        showMessage(ErrorMessages.getErrorMessage(appContext, error))
                    },
                ),
        )
    }

    fun resetSubmitted() {
        _submitted.value = false
    }

    fun uploadImage(
        reportId: String,
        imageFile: File,
    ) {
        // Progress events are ignored. Only Uploaded marks the report as submitted.
        queue.add(
            userDataSource
                .uploadReportImage(reportId, imageFile)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response ->
                        when (response) {
                            is ImageResult.Progress -> {}
                            is ImageResult.Uploaded -> {
                                setVisible(false)
                                _submitted.value = true
                            }
                        }
                    },
                    { error ->
                        setVisible(false)
                        showMessage(ErrorMessages.getErrorMessage(appContext, error))
                    },
                ),
        )
    }
}
