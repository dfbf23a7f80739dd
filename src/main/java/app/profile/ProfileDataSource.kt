package app.profile

import app.net.ImageResult
import data.response.ImageListResponse
import data.response.SexResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.File
import app.imageinfo.ImageItem

/**
 * The signed-in user's profile on the server: the profile fields, the picture history and the
 * incognito flag.
 */
interface ProfileDataSource {
    /** Saves the profile fields (set_userinfo). */
    fun updateProfile(user: UserMetaData): Single<SexResponse>

    /** One page of the user's pictures. */
    fun getImages(page: Int, cached: Boolean): Single<ImageListResponse>

    fun getImage(imageId: String): Single<ImageItem>

    /** Takes the picture out of the avatar history. */
    fun deleteAvatarImage(imageId: String): Single<Unit>

    fun deleteImage(imageId: String): Single<Unit>

    /** Answers the flag that the server took. */
    fun updateIncognitoMode(enabled: Boolean): Single<Boolean>

    /** Upload progress, then the uploaded picture. */
    fun uploadImage(imageFile: File): Observable<ImageResult>
}
