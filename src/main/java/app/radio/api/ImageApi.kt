/*
 * Wraps each remote image and profile call in an RxJava stream. Each public method builds a
 * request object and sends it with postAsync, getAsync or uploadFile from BaseRemoteRepository,
 * then flatMaps the raw reply through one of the private mapper objects. The String mappers parse
 * the JSON in apply and fill a response object with parseJson. They then return a Single that
 * delivers the value when isSuccess is true, or an HttpException carrying resultCode when it is
 * not. The mapper objects hold no fields, so one instance serves every call.
 */
package app.radio.api

import app.api.ApiResponse
import app.messaging.RxExtensions
import app.net.AuthFailedException
import app.net.HttpException
import app.net.ImageResult
import app.net.InvalidParamException
import app.net.RequestResult
import app.network.BaseRemoteRepository
import app.profile.UserMetaData
import app.radio.request.DeleteImageRequest
import app.radio.request.ImageHistoryRequest
import app.radio.request.ImageInfoRequest
import app.radio.request.IncognitoRequest
import app.radio.request.SetUserInfoRequest
import app.radio.request.UploadRequest2
import app.radio.request.UserImageHistoryRequest
import data.response.ImageResponse as ImageDetailResponse
import data.response.ImageInfoResponse
import data.response.ImageListResponse
import data.response.SexResponse
import java.io.File
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import org.json.JSONObject
import app.imageinfo.ImageItem

class ImageApi : BaseRemoteRepository(), RemoteApi {
    override fun sendRequest(user: UserMetaData): Single<SexResponse> {
        // This is the only call sent with postAsync, carrying the profile fields built by
        // SetUserInfoRequest; the reply is read as a SexResponse and passed on whole.
        return postAsync(SetUserInfoRequest(user)).flatMap(UserInfoResponse)
    }

    override fun fetchPage(page: Int, cached: Boolean): Single<ImageListResponse> {
        // page and cached go straight into the request; RatingResponse turns the reply into the
        // whole ImageListResponse, not just its items.
        return getAsync(UserImageHistoryRequest(page, cached)).flatMap(RatingResponse)
    }

    override fun fetchJson(imageId: String): Single<ImageItem> {
        // A reply that succeeds but has no image still fails, with AuthFailedException rather than
        // HttpException; see ImageResponse.
        return getAsync(ImageInfoRequest(imageId)).flatMap(ImageResponse)
    }

    override fun fetchUrl(imageId: String): Single<Unit> {
        // This uses the same endpoint as fetchJson but with act 3; only the success flag is read,
        // so the result is Unit.
        return getAsync(ImageHistoryRequest(imageId)).flatMap(HistoryRemoveResponse)
    }

    override fun setFlag(filter: Boolean): Single<Unit> {
        // filter is handed to IncognitoRequest unchanged; as with the other Unit calls, a failing
        // resultCode becomes HttpException.
        return getAsync(IncognitoRequest(filter)).flatMap(VisibilityResponse)
    }

    override fun uploadFile(imageFile: File): Observable<ImageResult> {
        // The named arguments make this call the three-argument uploadFile overload rather than
        // this method itself; the extension is always ".jpg", whatever the file's own name.
        return uploadFile(UploadRequest2(), file = imageFile, fileExtension = ".jpg")
            .flatMap(UploadResponse)
    }

    override fun fetchString(imageId: String): Single<Unit> {
        // This is mapped like fetchUrl: Unit on success, HttpException with the server's
        // resultCode otherwise.
        return getAsync(DeleteImageRequest(imageId))
            .flatMap(DeleteImageResponse)
    }

    /**
     * The JSON is parsed inside apply, before onSuccess is called. Malformed JSON makes JSONObject
     * throw there, before any emitter exists.
     */
    private object UserInfoResponse : Function<String, SingleSource<SexResponse>> {
        override fun apply(result: String): SingleSource<SexResponse> {
            return parseResponse(result)
        }

        private fun parseResponse(str: String): SingleSource<SexResponse> {
            val jObj = JSONObject(str)
            val response = SexResponse()
            response.parseJson(jObj)
            // If JSONObject or parseJson throws, the throw happens in apply, and flatMap turns it
            // into onError of the outer Single.
            return Single.create { emitter -> emitUserInfo(response, emitter) }
        }

        private fun emitUserInfo(bizResponse: SexResponse, emitter: SingleEmitter<SexResponse>) {
            if (bizResponse.isSuccess) {
                RxExtensions.resumeSafely(emitter, bizResponse)
            } else {
                // The server's resultCode travels inside HttpException, so callers can tell
                // failure codes apart.
                emitter.onError(HttpException(bizResponse.resultCode))
            }
        }
    }

    /**
     * This is the same shape as UserInfoResponse, applied to a page of the image list.
     */
    private object RatingResponse : Function<String, SingleSource<ImageListResponse>> {
        override fun apply(result: String): SingleSource<ImageListResponse> {
            return parseResponse(result)
        }

        private fun parseResponse(str: String): SingleSource<ImageListResponse> {
            val jObj = JSONObject(str)
            val response = ImageListResponse()
            response.parseJson(jObj)
            // The response is fully parsed before Single.create, so the lambda only chooses
            // between success and error.
            return Single.create { emitter -> emitRating(response, emitter) }
        }

        private fun emitRating(bizResponse: ImageListResponse, emitter: SingleEmitter<ImageListResponse>) {
            if (bizResponse.isSuccess) {
                RxExtensions.resumeSafely(emitter, bizResponse)
            } else {
                emitter.onError(HttpException(bizResponse.resultCode))
            }
        }
    }

    /**
     * The detail reply is unwrapped to its image item, so the Single yields an ImageItem rather
     * than the response object.
     */
    private object ImageResponse : Function<String, SingleSource<ImageItem>> {
        override fun apply(result: String): SingleSource<ImageItem> {
            return parseResponse(result)
        }

        private fun parseResponse(str: String): SingleSource<ImageItem> {
            val jObj = JSONObject(str)
            // ImageDetailResponse is the import alias for data.response.ImageResponse; the alias
            // is needed because this object's own name would otherwise shadow that class.
            val response = ImageDetailResponse()
            response.parseJson(jObj)
            return Single.create { emitter -> emitImage(response, emitter) }
        }

        private fun emitImage(bizResponse: ImageDetailResponse, emitter: SingleEmitter<ImageItem>) {
            if (bizResponse.isSuccess) {
                val image = bizResponse.image
                // Success alone is not enough here; a null image turns a successful reply into an
                // error.
                if (image != null) {
                    RxExtensions.resumeSafely(emitter, image)
                } else {
                    emitter.onError(AuthFailedException())
                }
            } else {
                emitter.onError(HttpException(bizResponse.resultCode))
            }
        }
    }

    /**
     * This object, VisibilityResponse and DeleteImageResponse have identical bodies: each reads
     * only the base ApiResponse fields and emits Unit or HttpException.
     */
    private object HistoryRemoveResponse : Function<String, SingleSource<Unit>> {
        override fun apply(result: String): SingleSource<Unit> {
            return parseResponse(result)
        }

        private fun parseResponse(str: String): SingleSource<Unit> {
            val jObj = JSONObject(str)
            val response = ApiResponse()
            response.parseJson(jObj)
            return Single.create { emitter -> emitResult(response, emitter) }
        }

        private fun emitResult(bizResponse: ApiResponse, emitter: SingleEmitter<Unit>) {
            if (bizResponse.isSuccess) {
                RxExtensions.resumeSafely(emitter, Unit)
            } else {
                emitter.onError(HttpException(bizResponse.resultCode))
            }
        }
    }

    private object VisibilityResponse : Function<String, SingleSource<Unit>> {
        override fun apply(result: String): SingleSource<Unit> {
            return parseResponse(result)
        }

        private fun parseResponse(str: String): SingleSource<Unit> {
            val jObj = JSONObject(str)
            val response = ApiResponse()
            response.parseJson(jObj)
            return Single.create { emitter -> emitResult(response, emitter) }
        }

        private fun emitResult(bizResponse: ApiResponse, emitter: SingleEmitter<Unit>) {
            if (bizResponse.isSuccess) {
                RxExtensions.resumeSafely(emitter, Unit)
            } else {
                emitter.onError(HttpException(bizResponse.resultCode))
            }
        }
    }

    /**
     * This mapper takes a RequestResult rather than a String. Parsing happens inside the lambda
     * passed to Observable.create, not in apply.
     */
    private object UploadResponse : Function<RequestResult, ObservableSource<ImageResult>> {
        override fun apply(result: RequestResult): ObservableSource<ImageResult> {
            return uploadPromise(result);
        }

        private fun uploadPromise(it: RequestResult): ObservableSource<ImageResult> {
            return Observable.create { emitter ->
                when (it) {
                    is RequestResult.Success -> {
                        // Because this runs inside the create lambda, a JSONObject or parseJson
                        // throw happens at subscription, and Observable.create routes it to
                        // onError.
                        val jObj = JSONObject(it.response)
                        val response = ImageInfoResponse()
                        response.parseJson(jObj)
                        emitUpload(response, emitter)
                    }
                }
            }
        }

        private fun emitUpload(bizResponse: ImageInfoResponse, emitter: ObservableEmitter<ImageResult>) {
            if (bizResponse.isSuccess) {
                val imageId = bizResponse.imageId
                val imageUrl = bizResponse.imageUrl
                val thumbUrl = bizResponse.thumbImageUrl
                // All three fields must be present; if any one is null, no item is emitted even
                // though isSuccess is true.
                if (imageId != null && imageUrl != null && thumbUrl != null) {
                    // ImageItem takes only the id and main URL, so thumbUrl is set afterwards on
                    // the new instance.
                    val result = ImageItem(imageId, imageUrl).also {
                        it.thumbUrl = thumbUrl
                    }
                    // The Observable emits exactly one Uploaded item and then completes.
                    emitter.onNext(ImageResult.Uploaded(result))
                    emitter.onComplete()
                } else {
                    // This is reached only when isSuccess is true but a field is missing. For
                    // example, resultCode 3 with a null imageUrl gives InvalidParamException; any
                    // other code gives HttpException.
                    if (bizResponse.resultCode == 3) {
                        emitter.onError(InvalidParamException())
                    } else {
                        emitter.onError(HttpException(bizResponse.resultCode))
                    }
                }
            } else {
                emitter.onError(HttpException(bizResponse.resultCode))
            }
        }
    }

    private object DeleteImageResponse : Function<String, SingleSource<Unit>> {
        override fun apply(result: String): SingleSource<Unit> {
            return parseResponse(result)
        }

        private fun parseResponse(str: String): SingleSource<Unit> {
            val jObj = JSONObject(str)
            val response = ApiResponse()
            response.parseJson(jObj)
            return Single.create { emitter -> emitResult(response, emitter) }
        }

        private fun emitResult(bizResponse: ApiResponse, emitter: SingleEmitter<Unit>) {
            if (bizResponse.isSuccess) {
                RxExtensions.resumeSafely(emitter, Unit)
            } else {
                emitter.onError(HttpException(bizResponse.resultCode))
            }
        }
    }
}
