/*
 * Holds the editable profile of the signed-in user for a Compose screen and sends edits, avatar
 * changes, voice memo changes and image removals to the profile and user data sources. Each field
 * starts from the user in the session store. Each update method sets one field and then recomputes
 * hasChanges against the matching original value. saveProfile and deleteAvatar build a payload
 * from the current fields, and on success applyResponse writes those fields into the shared
 * profile, saves it and resets the originals. Every Rx subscription is added to queue, and on
 * failure a message shows the error text or a generic string.
 */
package app.profile2

import app.R
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.chat.base.SnackbarQueueViewModel
import app.profile.Gender
import app.profile.GenderUtils
import app.profile.UserMetaData
import data.response.SexResponse
import app.profile.ProfileDataSource
import app.user.UserDataSource
import app.net.ImageResult
import app.net.UploadResult
import app.session.SessionManager2
import app.imageinfo.ImageItem
import java.io.File
import java.util.Calendar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ProfileEditViewModel(
    private val appContext: Context,
    private val sessionMgr: SessionManager2,
    private val profileDataSource: ProfileDataSource,
    private val userDataSource: UserDataSource,
) : SnackbarQueueViewModel() {
    /**
     * When the store has no user, a UserMetaData with id "0" takes its place so every field below
     * can still be read. This one object is changed and saved again after each successful call.
     */
    private val profile = sessionMgr.store().getUser() ?: UserMetaData("0")


    /**
     * These values are read when the view model is built and refreshed after each save.
     * updateHasChanges compares against them.
     */
    private var originalName = profile.nickName.orEmpty()
    private var originalCategory = profile.gender
    private var originalBio = profile.userSign.orEmpty()
    private var originalLocation = profile.area.orEmpty()
    private var originalWebsite = profile.profession.orEmpty()
    private var originalEmail = profile.interest.orEmpty()
    private var originalPhone = profile.memo.orEmpty()
    private var originalRegion = profile.interestGender
    /**
     * Missing birth parts default to the string "0", which formattedBirthDate treats as unset.
     */
    private var originalBirthYear = profile.birthYear ?: "0"
    private var originalBirthMonth = profile.birthMonth ?: "0"
    private var originalBirthDay = profile.birthDay ?: "0"
    val profileId: String get() = profile.userId

    /**
     * Set by updateHasChanges and cleared by applyResponse after a successful save.
     */
    var hasChanges by mutableStateOf(false)
        private set
    var isAvatarUploading by mutableStateOf(false)
        private set
    /**
     * Holds current divided by total from uploadAvatar's progress events, so a half-sent file
     * gives 0.5, not 50.
     */
    var uploadProgress by mutableStateOf(0f)
        private set
    /**
     * Points at the local file while it uploads, so the screen can show it before the server
     * returns a URL.
     */
    var avatarUri by mutableStateOf<Uri?>(null)
        private set
    var avatarUrl by mutableStateOf(profile.thumbUrl)
        private set
    var name by mutableStateOf(originalName)
        private set
    var category by mutableStateOf(originalCategory)
        private set
    var birthYear by mutableStateOf(originalBirthYear)
        private set
    var birthMonth by mutableStateOf(originalBirthMonth)
        private set
    var birthDay by mutableStateOf(originalBirthDay)
        private set
    var bio by mutableStateOf(originalBio)
        private set
    var location by mutableStateOf(originalLocation)
        private set
    var website by mutableStateOf(originalWebsite)
        private set
    var email by mutableStateOf(originalEmail)
        private set
    var phone by mutableStateOf(originalPhone)
        private set
    var region by mutableStateOf(originalRegion)
        private set
    /**
     * Filled by loadInterests and shrunk by removeImage.
     */
    var interests by mutableStateOf<List<ImageItem>>(emptyList())
        private set
    var isBusy by mutableStateOf(false)
        private set
    /**
     * Starts from the profile's voiceMemoUrl. uploadVideo changes it and clearNickname empties it.
     */
    var nickname by mutableStateOf(profile.voiceMemoUrl.orEmpty())
        private set
    var isPending by mutableStateOf(false)
        private set
    /**
     * Read once here and read again by refreshAccount.
     */
    var accountId by mutableStateOf(sessionMgr.store().settings?.geoCountryName.orEmpty())
        private set
    var emailVerified by mutableStateOf(sessionMgr.store().settings?.geoCountryDisabled ?: false)
        private set

    fun updateHasChanges() {
        // Any single differing field sets the flag, and returning every field to its original
        // clears it again. Avatar, nickname and interests are not part of this check.
        hasChanges = name != originalName ||
            category != originalCategory ||
            bio != originalBio ||
            location != originalLocation ||
            website != originalWebsite ||
            email != originalEmail ||
            phone != originalPhone ||
            region != originalRegion ||
            birthYear != originalBirthYear ||
            birthMonth != originalBirthMonth ||
            birthDay != originalBirthDay
    }

    /**
     * Builds a Calendar for a date picker. A part that doesn't parse as an integer falls back to
     * today's value, but the default "0" parses and is used as is. Months are stored 1-based and
     * Calendar months are 0-based, so 1 is subtracted. For example, year "1990", month "3" and day
     * "7" give m = 2, which is 7 March 1990.
     */
    val birthDate: Calendar
        get() {
            val cal = Calendar.getInstance()
            val y = birthYear.toIntOrNull() ?: cal.get(Calendar.YEAR)
            val m = (birthMonth.toIntOrNull() ?: (cal.get(Calendar.MONTH) + 1)) - 1
            val d = birthDay.toIntOrNull() ?: cal.get(Calendar.DAY_OF_MONTH)
            // Calendar.set(year, month, date). coerceAtLeast keeps a stored month of "0" from
            // becoming -1. The time of day stays at the current time.
            cal[y, m.coerceAtLeast(0)] = d
            return cal
        }

    /**
     * Returns text only when all three parts parse to positive numbers. For example, 1990, 3 and 7
     * give "1990-03-07", while a "0" or a non-numeric part gives "".
     */
    val formattedBirthDate: String
        get() {
            val y = birthYear.toIntOrNull() ?: 0
            val m = birthMonth.toIntOrNull() ?: 0
            val d = birthDay.toIntOrNull() ?: 0
            return if (y > 0 && m > 0 && d > 0) {
                String.format("%04d-%02d-%02d", y, m, d)
            } else {
                ""
            }
        }

    /**
     * Expects a 1-based month, the scale that birthMonth stores and formattedBirthDate prints. A
     * 0-based Calendar month passed here would move the date back one month.
     */
    fun setBirthDate(year: Int, month: Int, day: Int) {
        birthYear = year.toString()
        birthMonth = month.toString()
        birthDay = day.toString()
        updateHasChanges()
    }

    /**
     * Reads the store's settings again, so accountId and emailVerified pick up changes made since
     * the view model was built.
     */
    fun refreshAccount() {
        val account = sessionMgr.store().settings
        accountId = account?.geoCountryName.orEmpty()
        emailVerified = account?.geoCountryDisabled ?: false
    }

    fun loadInterests() {
        isBusy = true

        // Replaces interests with the response's images instead of appending to them. isBusy is
        // cleared on both success and failure.
        val d = profileDataSource.getImages(1, true)
            .subscribe(
                { response ->
                    interests = response.images
                    isBusy = false
                },
                { t ->
                    isBusy = false
                    showMessage(
                        t.localizedMessage ?: appContext.getString(R.string.user_message_generic_failure),
                    )
                },
            )

        queue.add(d)
    }

    fun loadImage(imageId: String) {
        // The fetched image becomes the avatar through applyImage, which also saves and persists
        // the profile.
        val d = profileDataSource.getImage(imageId)
            .subscribe(
                { image ->
                    applyImage(image)
                },
                { t ->
                    showMessage(
                        t.localizedMessage ?: appContext.getString(R.string.user_message_generic_failure),
                    )
                },
            )
        queue.add(d)
    }

    /**
     * avatarUri shows the local file at once. The upload's completion handler clears it, and
     * avatarUrl takes over from there.
     */
    fun setAvatarFile(imageFile: File) {
        avatarUri = Uri.fromFile(imageFile)
        uploadAvatar(imageFile)
    }

    fun uploadAvatar(imageFile: File) {
        isAvatarUploading = true
        uploadProgress = 0f

        val d = profileDataSource.uploadImage(imageFile)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    when (result) {
                        is ImageResult.Progress -> {
                            // An unknown or empty total counts as 1 to avoid dividing by zero.
                            val total = result.total.takeIf { it > 0L } ?: 1L
                            val written = result.current
                            // For example, 250 of 1000 bytes gives 0.25.
                            val pct = written.toFloat() / total.toFloat()
                            uploadProgress = pct
                        }

                        is ImageResult.Uploaded -> {
                            // The uploaded image becomes the avatar right away. isAvatarUploading
                            // stays true until the stream completes.
                            applyImage(result.imageMetaData)
                        }
                    }
                },
                { t ->
                    isAvatarUploading = false
                    showMessage(
                        t.localizedMessage ?: appContext.getString(R.string.user_message_generic_failure),
                    )
                },
                {
                    // Runs only on normal completion. On error, avatarUri keeps the local file.
                    isAvatarUploading = false
                    avatarUri = null
                },
            )

        queue.add(d)
    }

    fun deleteAvatar() {
        // Does nothing when the profile has no image id.
        val imageId = profile.imageId ?: return
        setVisible(true)

        // The image is deleted first, then the profile is saved with the avatar id "-1".
        val d = profileDataSource.deleteAvatarImage(imageId).flatMap {
            // The payload also carries the current field values, so unsaved edits are saved
            // together with the avatar removal.
            profileDataSource.updateProfile(buildPayload("-1"))
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response ->
                setVisible(false)
                // Passing true drops the profile's image id and URLs and clears avatarUrl.
                applyResponse(response, true)
            },
            { t ->
                setVisible(false)
                showMessage(
                    t.localizedMessage ?: appContext.getString(R.string.user_message_generic_failure),
                )
            },
        )

        queue.add(d)
    }

    fun saveProfile(onSuccess: () -> Unit) {
        setVisible(true)
        // The payload holds the field values as they are now. Edits made while the request runs
        // are not sent.
        val payload = buildPayload()

        val d = profileDataSource.updateProfile(payload)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    setVisible(false)
                    applyResponse(response, false)
                    // Called only after applyResponse has stored the profile and reset the
                    // originals. It is not called on failure.
                    onSuccess()
                },
                { t ->
                    setVisible(false)
                    showMessage(
                        t.localizedMessage ?: appContext.getString(R.string.user_message_generic_failure),
                    )
                },
            )

        queue.add(d)
    }

    private fun applyResponse(response: SexResponse, clearAvatar: Boolean) {
        // A sex of 0 sets category back to the gender already on the profile by passing it through
        // GenderUtils.toCode and genderOf. A null sex counts as -1 and leaves the edited category
        // in place. Because profile.gender is assigned below, the reset value is the one that gets
        // stored.
        val sex = response.sex ?: -1
        if (sex == 0) {
            category = GenderUtils.genderOf(GenderUtils.toCode(profile.gender))
        }

        profile.nickName = name
        profile.userSign = bio
        profile.area = location
        profile.profession = website
        profile.interest = email
        profile.memo = phone
        profile.gender = category
        profile.interestGender = region
        profile.birthYear = birthYear
        profile.birthMonth = birthMonth
        profile.birthDay = birthDay
        if (clearAvatar) {
            profile.imageId = null
            profile.imageUrl = null
            profile.thumbUrl = null
            avatarUrl = null
        }
        // The profile is stored in three places, in this order: the user data source, the session
        // store and the persisted session. The same sequence appears in applyImage, clearNickname
        // and uploadVideo.
        userDataSource.saveUser(profile)
        sessionMgr.store().setUser(profile)
        sessionMgr.persistSession()
        // The flag is cleared here, and the original values take the saved values.
        originalName = name
        originalCategory = category
        originalBio = bio
        originalLocation = location
        originalWebsite = website
        originalEmail = email
        originalPhone = phone
        originalRegion = region
        originalBirthYear = birthYear
        originalBirthMonth = birthMonth
        originalBirthDay = birthDay
        hasChanges = false
        touchLastUpdate()
    }

    private fun buildPayload(imageId: String? = null): UserMetaData {
        // A new object carrying only the user id and the editable fields. The image id is set only
        // when one is passed in, which happens in deleteAvatar but not in saveProfile.
        val payload = UserMetaData(profile.userId)
        payload.nickName = name
        payload.gender = category
        payload.userSign = bio
        payload.area = location
        payload.profession = website
        payload.interest = email
        payload.memo = phone
        payload.interestGender = region
        payload.birthYear = birthYear
        payload.birthMonth = birthMonth
        payload.birthDay = birthDay
        if (imageId != null) {
            payload.imageId = imageId
        }
        return payload
    }

    fun clearNickname() {
        // An empty nickname means there is no memo to delete, so no request is sent.
        if (nickname.isEmpty()) return
        val d = userDataSource.deleteVoiceMemo()
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    // Local state is cleared only after the server confirms the delete.
                    nickname = ""
                    profile.voiceMemoUrl = null
                    userDataSource.saveUser(profile)
                    sessionMgr.store().setUser(profile)
                    sessionMgr.persistSession()
                },
                { t ->
                    showMessage(
                        t.localizedMessage ?: appContext.getString(R.string.user_message_generic_failure),
                    )
                },
            )
        queue.add(d)
    }

    fun uploadVideo(file: File, secs: Int) {
        // Uploading takes two steps: send the file, then attach it by its file id. isPending stays
        // true across both steps and clears when the attach succeeds or either step fails.
        isPending = true
        val d = userDataSource.uploadVoiceMemo(file, secs).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    if (result is UploadResult.Uploaded) {
                        val mixId = result.fileInfo.id
                        val memoUrl = result.fileInfo.url
                        val dx = userDataSource.attachVoiceMemo(mixId).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            {
                                nickname = memoUrl
                                profile.voiceMemoUrl = nickname
                                userDataSource.saveUser(profile)
                                sessionMgr.store().setUser(profile)
                                sessionMgr.persistSession()
                                isPending = false
                            },
                            { t ->
                                isPending = false
                                showMessage(
                                    t.localizedMessage
                                        ?: appContext.getString(R.string.user_message_generic_failure),
                                )
                            },
                        )

                        // The inner subscription is added to queue on its own, separate from the
                        // outer one.
                        queue.add(dx)
                    }
                },
                { t ->
                    isPending = false
                    showMessage(
                        t.localizedMessage ?: appContext.getString(R.string.user_message_generic_failure),
                    )
                },
            )

        queue.add(d)
    }

    fun removeImage(imageId: String) {
        val d = profileDataSource.deleteImage(imageId)
            .subscribe(
                {
                    // Changes the list only after the server confirms the delete, and removes
                    // every entry with that id.
                    val updated =
                        interests
                            .filter { image -> image.imageId != imageId }
                    interests = updated
                },
                { t ->
                    showMessage(
                        t.localizedMessage ?: appContext.getString(R.string.user_message_generic_failure),
                    )
                },
            )
        queue.add(d)
    }

    /**
     * Like every update method below, this sets one field and then recomputes hasChanges, so the
     * flag follows each edit.
     */
    fun updateName(value: String) {
        name = value
        updateHasChanges()
    }

    fun updateCategory(value: Gender) {
        category = value
        updateHasChanges()
    }

    fun updateBio(value: String) {
        bio = value
        updateHasChanges()
    }

    fun updateLocation(value: String) {
        location = value
        updateHasChanges()
    }

    fun updateWebsite(value: String) {
        website = value
        updateHasChanges()
    }

    fun updateEmail(value: String) {
        email = value
        updateHasChanges()
    }

    fun updatePhone(value: String) {
        phone = value
        updateHasChanges()
    }

    /**
     * region is typed as Gender and compared with originalRegion by equality.
     */
    fun updateRegion(value: Gender) {
        region = value
        updateHasChanges()
    }

    /**
     * Used by loadImage and uploadAvatar. It leaves hasChanges and the original values alone
     * because the avatar is not part of that comparison.
     */
    private fun applyImage(image: ImageItem) {
        profile.imageId = image.imageId
        profile.imageUrl = image.imageUrl
        profile.thumbUrl = image.thumbUrl
        avatarUrl = image.thumbUrl
        userDataSource.saveUser(profile)
        sessionMgr.store().setUser(profile)
        sessionMgr.persistSession()
        touchLastUpdate()
    }
}
