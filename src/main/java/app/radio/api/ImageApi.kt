package app.radio.api

import app.api.ApiResponse
import app.messaging.resumeSafely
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
import data.response.ImageDetailResponse
import data.response.ImageInfoResponse
import data.response.ImageListResponse
import data.response.SexResponse
import java.io.File
import Nd.k_2
import Nd.l_2
import Nd.n_2
import Nd.q_2
import Nd.r_2
import Nd.u_2
import Qd.e_2
import org.json.JSONObject
import model.ImageItem

/**
 * Each method sends one request and hands the reply to a private mapper object below. A reply
 * whose isSuccess is false always ends as HttpException carrying its resultCode.
 */
class ImageApi : BaseRemoteRepository(), RemoteApi {
    override fun sendRequest(user: UserMetaData): q_2<SexResponse> {
        // Only this call uses postAsync. The other String-reply calls use getAsync, and the upload
        // uses uploadFile.
        return postAsync(SetUserInfoRequest(user)).j(UserInfoResponse)
    }

    override fun fetchPage(page: Int, cached: Boolean): q_2<ImageListResponse> {
        return getAsync(UserImageHistoryRequest(page, cached)).j(RatingResponse)
    }

    /**
     * This uses act 2 on user_image_history.php. fetchUrl uses act 3 on the same URL, so only act
     * separates the two calls.
     */
    override fun fetchJson(imageId: String): q_2<ImageItem> {
        return getAsync(ImageInfoRequest(imageId)).j(ImageResponse)
    }

    /**
     * Only the success flag of the reply is used, and Unit is emitted on success.
     */
    override fun fetchUrl(imageId: String): q_2<Unit> {
        return getAsync(ImageHistoryRequest(imageId)).j(HistoryRemoveResponse)
    }

    override fun setFlag(filter: Boolean): q_2<Unit> {
        return getAsync(IncognitoRequest(filter)).j(VisibilityResponse)
    }

    override fun uploadFile(imageFile: File): k_2<ImageResult> {
        // The extension is always ".jpg", whatever the name of imageFile.
        return uploadFile(UploadRequest2(), imageFile = imageFile, imageExtension = ".jpg")
            .v(UploadResponse)
    }

    /**
     * Despite its name, this sends DeleteImageRequest to del_image.php.
     */
    override fun fetchString(imageId: String): q_2<Unit> {
        return getAsync(DeleteImageRequest(imageId))
            .j(DeleteImageResponse)
    }

    /**
     * The JSON is parsed inside apply, before q_2.b is called. Malformed JSON makes JSONObject
     * throw there, before any emitter exists.
     */
    private object UserInfoResponse : e_2<String, u_2<SexResponse>> {
        override fun apply(result: String): u_2<SexResponse> {
            return parseResponse(result)
        }

        private fun parseResponse(str: String): u_2<SexResponse> {
            val jObj = JSONObject(str)
            val response = SexResponse()
            response.parseJson(jObj)
            return q_2.b { emitter -> emitUserInfo(response, emitter) }
        }

        private fun emitUserInfo(bizResponse: SexResponse, emitter: r_2<SexResponse>) {
            if (bizResponse.isSuccess) {
                emitter.resumeSafely(bizResponse)
            } else {
                emitter.e(HttpException(bizResponse.resultCode))
            }
        }
    }

    private object RatingResponse : e_2<String, u_2<ImageListResponse>> {
        override fun apply(result: String): u_2<ImageListResponse> {
            return parseResponse(result)
        }

        private fun parseResponse(str: String): u_2<ImageListResponse> {
            val jObj = JSONObject(str)
            val response = ImageListResponse()
            response.parseJson(jObj)
            return q_2.b { emitter -> emitRating(response, emitter) }
        }

        private fun emitRating(bizResponse: ImageListResponse, emitter: r_2<ImageListResponse>) {
            if (bizResponse.isSuccess) {
                emitter.resumeSafely(bizResponse)
            } else {
                emitter.e(HttpException(bizResponse.resultCode))
            }
        }
    }

    private object ImageResponse : e_2<String, u_2<ImageItem>> {
        override fun apply(result: String): u_2<ImageItem> {
            return parseResponse(result)
        }

        private fun parseResponse(str: String): u_2<ImageItem> {
            val jObj = JSONObject(str)
            val response = ImageDetailResponse()
            response.parseJson(jObj)
            return q_2.b { emitter -> emitImage(response, emitter) }
        }

        /**
         * A success flag is not enough here. A successful reply without an image is reported as
         * AuthFailedException, not HttpException.
         */
        private fun emitImage(bizResponse: ImageDetailResponse, emitter: r_2<ImageItem>) {
            if (bizResponse.isSuccess) {
                val image = bizResponse.image
                if (image != null) {
                    emitter.resumeSafely(image)
                } else {
                    emitter.e(AuthFailedException())
                }
            } else {
                emitter.e(HttpException(bizResponse.resultCode))
            }
        }
    }

    /**
     * HistoryRemoveResponse, VisibilityResponse and DeleteImageResponse have the same body. Each
     * parses a plain ApiResponse and emits Unit when isSuccess is true.
     */
    private object HistoryRemoveResponse : e_2<String, u_2<Unit>> {
        override fun apply(result: String): u_2<Unit> {
            return parseResponse(result)
        }

        private fun parseResponse(str: String): u_2<Unit> {
            val jObj = JSONObject(str)
            val response = ApiResponse()
            response.parseJson(jObj)
            return q_2.b { emitter -> emitResult(response, emitter) }
        }

        private fun emitResult(bizResponse: ApiResponse, emitter: r_2<Unit>) {
            if (bizResponse.isSuccess) {
                emitter.resumeSafely(Unit)
            } else {
                emitter.e(HttpException(bizResponse.resultCode))
            }
        }
    }

    private object VisibilityResponse : e_2<String, u_2<Unit>> {
        override fun apply(result: String): u_2<Unit> {
            return parseResponse(result)
        }

        private fun parseResponse(str: String): u_2<Unit> {
            val jObj = JSONObject(str)
            val response = ApiResponse()
            response.parseJson(jObj)
            return q_2.b { emitter -> emitResult(response, emitter) }
        }

        private fun emitResult(bizResponse: ApiResponse, emitter: r_2<Unit>) {
            if (bizResponse.isSuccess) {
                emitter.resumeSafely(Unit)
            } else {
                emitter.e(HttpException(bizResponse.resultCode))
            }
        }
    }

    /**
     * This mapper takes a RequestResult rather than a String. Parsing happens inside the lambda
     * passed to k_2.h, not in apply.
     */
    private object UploadResponse : e_2<RequestResult, n_2<ImageResult>> {
        override fun apply(result: RequestResult): n_2<ImageResult> {
            return uploadPromise(result);
        }

        private fun uploadPromise(it: RequestResult): n_2<ImageResult> {
            return k_2.h { emitter ->
                when (it) {
                    is RequestResult.Success -> {
                        val jObj = JSONObject(it.response)
                        val response = ImageInfoResponse()
                        response.parseJson(jObj)
                        emitUpload(response, emitter)
                    }
                }
            }
        }

        private fun emitUpload(bizResponse: ImageInfoResponse, emitter: l_2<ImageResult>) {
            if (bizResponse.isSuccess) {
                val imageId = bizResponse.imageId
                val imageUrl = bizResponse.imageUrl
                val thumbUrl = bizResponse.thumbImageUrl
                // All three fields must be non-null. A successful reply missing any of them is
                // still an error.
                if (imageId != null && imageUrl != null && thumbUrl != null) {
                    val result = ImageItem(imageId, imageUrl).also {
                        it.setThumbUrl(thumbUrl)
                    }
                    emitter.f(ImageResult.Uploaded(result))
                    emitter.b()
                } else {
                    // When fields are missing, resultCode 3 maps to InvalidParamException and
                    // every other code maps to HttpException.
                    if (bizResponse.resultCode == 3) {
                        emitter.e(InvalidParamException())
                    } else {
                        emitter.e(HttpException(bizResponse.resultCode))
                    }
                }
            } else {
                emitter.onError(HttpException(bizResponse.resultCode))
            }
        }
    }

    private object DeleteImageResponse : e_2<String, u_2<Unit>> {
        override fun apply(result: String): u_2<Unit> {
            return parseResponse(result)
        }

        private fun parseResponse(str: String): u_2<Unit> {
            val jObj = JSONObject(str)
            val response = ApiResponse()
            response.parseJson(jObj)
            return q_2.b { emitter -> emitResult(response, emitter) }
        }

        private fun emitResult(bizResponse: ApiResponse, emitter: r_2<Unit>) {
            if (bizResponse.isSuccess) {
                emitter.resumeSafely(Unit)
            } else {
                emitter.e(HttpException(bizResponse.resultCode))
            }
        }
    }
}
