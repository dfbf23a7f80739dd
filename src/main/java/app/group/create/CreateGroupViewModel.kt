/*
 * Keeps the create-group form's fields as state flows, validates them on submit, and then runs two
 * background calls in order: a name availability check, then the group creation only if that check
 * passes. The visible flag from SnackbarManagerBase serves as the busy marker. It is set before
 * the check, stays set across both calls, and is cleared on every result or error. Results come
 * back on the main thread and surface through showMessage and createdGroup.
 */
package app.group.create

import android.content.Context
import app.R
import app.chat.api.Outcome
import app.chat.base.SnackbarManagerBase
import app.group.model.GroupMetaData
import app.group2.GroupDataSource2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CreateGroupViewModel(
    private val groupDataSource: GroupDataSource2,
    private val context: Context
) : SnackbarManagerBase() {
    private val nameState = MutableStateFlow("")
    private val descriptionState = MutableStateFlow("")
    private val publicState = MutableStateFlow(true)
    private val imageState = MutableStateFlow<File?>(null)
    private val progressState = MutableStateFlow(0.0)
    private val createdGroupState = MutableStateFlow<GroupMetaData?>(null)

    /**
     * The setters store values of any length, and this class never applies this limit.
     */
    val maxLength = 100

    val name: StateFlow<String> get() = nameState
    val description: StateFlow<String> get() = descriptionState
    val isPublic: StateFlow<Boolean> get() = publicState
    val image: StateFlow<File?> get() = imageState
    val progress: StateFlow<Double> get() = progressState
    val createdGroup: StateFlow<GroupMetaData?> get() = createdGroupState

    fun setDescription(value: String) {
        descriptionState.value = value
    }

    fun setName(value: String) {
        nameState.value = value
    }

    fun setImage(file: File?) {
        imageState.value = file
    }

    fun setPublic(value: Boolean) {
        publicState.value = value
    }

    fun submit() {
        // A set visible flag means a check or create is still running, so a repeated tap starts
        // nothing new.
        if (isVisible()) {
            return
        }

        // Only trimmed copies are validated and sent, and the stored state keeps the user's
        // spacing: "  Jazz " goes out as "Jazz", and "   " fails as blank.
        val name = nameState.value.trim()
        val description = descriptionState.value.trim()
        val imageFile = imageState.value

        if (name.isBlank()) {
            showMessage(context.getString(R.string.enter_a_group_name))
            return
        }
        if (description.isBlank()) {
            showMessage(context.getString(R.string.enter_a_description))
            return
        }
        // Checks run in the order name, description, image, and only the first failure is shown.
        // The file must still exist on disk, so having it selected is not enough.
        if (imageFile == null || !imageFile.exists()) {
            showMessage(context.getString(R.string.select_a_profile_photo))
            return
        }

        setVisible(true)
        progressState.value = 0.0
        // Clearing the last result means observers do not see the previous run's group while this
        // attempt is in progress.
        createdGroupState.value = null

        queue.add(
            groupDataSource.checkGroupName(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { isAvailable ->
                        if (!isAvailable) {
                            showMessage("Group name is invalid or already taken")
                            setVisible(false)
                            return@Consumer
                        }
                        // The busy flag is left set here, so it stays on until createGroup's own
                        // callbacks clear it.
                        createGroup(name, description, imageFile)
                    },
                    Consumer { throwable ->
                        showMessage(throwable.message ?: "Failed to verify group name")
                        setVisible(false)
                    }
                )
        )
    }

    /**
     * publicState is read here, after the name check returns, so a change to the switch made
     * during the check is the value that gets sent.
     */
    private fun createGroup(name: String, description: String, imageFile: File) {
        queue.add(
            groupDataSource.createGroup(
                name,
                description,
                publicState.value,
                imageFile
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { response ->
                        when (response) {
                            is Outcome.Response -> {
                                // A Response without a group counts as a failure, and its
                                // exception message is shown when one exists.
                                val group = response.result.getOrNull()
                                if (group != null) {
                                    createdGroupState.value = group
                                    showMessage("Group created")
                                } else {
                                    val error = response.result.exceptionOrNull()
                                        ?: Exception("Failed to create group")
                                    showMessage(error.message ?: "Failed to create group")
                                }
                            }
                        }
                        // An Outcome other than Response shows no message, but this line still
                        // clears the flag so submit can run again.
                        setVisible(false)
                    },
                    Consumer { throwable ->
                        showMessage(throwable.message ?: "Failed to create group")
                        setVisible(false)
                    }
                )
        )
    }
}
