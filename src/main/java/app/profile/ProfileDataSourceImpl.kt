/*
 * Implements the profile source by forwarding each call to one image API method. Arguments are
 * passed through unchanged and results come back as the API gives them, with one exception.
 */
package app.profile

import app.net.ImageResult
import app.radio.api.ImageApi
import data.response.ImageListResponse
import data.response.SexResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.File
import app.imageinfo.ImageItem

/** Sends each profile call through the image API's requests. */
class ProfileDataSourceImpl(private val imageApi: ImageApi) : ProfileDataSource {
    override fun updateProfile(user: UserMetaData): Single<SexResponse> = imageApi.sendRequest(user)

    override fun getImages(page: Int, cached: Boolean): Single<ImageListResponse> = imageApi.fetchPage(page, cached)

    override fun getImage(imageId: String): Single<ImageItem> = imageApi.fetchJson(imageId)

    override fun deleteAvatarImage(imageId: String): Single<Unit> = imageApi.fetchUrl(imageId)

    override fun deleteImage(imageId: String): Single<Unit> = imageApi.fetchString(imageId)

    /**
     * The emitted value is the requested flag, not anything read from the response. Whatever
     * setFlag emits is replaced, but its error still reaches the caller.
     */
    override fun updateIncognitoMode(enabled: Boolean): Single<Boolean> = imageApi.setFlag(enabled).map { enabled }

    override fun uploadImage(imageFile: File): Observable<ImageResult> = imageApi.uploadFile(imageFile)
}
