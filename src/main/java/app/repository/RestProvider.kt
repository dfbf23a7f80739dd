/*
 * Declares the HTTP-side chat operations as Rx types. One-shot reads and actions return Single or
 * Completable, while uploads return Observable streams. Because it extends ChatApi, any
 * RestProvider can be used wherever a ChatApi is asked for.
 */
package app.repository

import app.api.model.ItemScoreResponse
import app.api.model.MemberStatusResponse
import app.api.model.PagedRecommendResponse
import app.api.model.ScoreListResponse
import app.chat.model.ContactPermissionSetting
import app.chat.model.PalMessage
import app.net.ImageResult
import app.net.UploadResult
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.File

/**
 * The chat calls over HTTP (app/repository/PalRepository): the ChatApi calls, and those that only
 * the REST side offers (stickers, message pages, history, uploads).
 */
interface RestProvider : ChatApi {
    fun stickerUrl(hashCode: String): Single<String>
    fun searchStickers(clang: String, query: String, pageNum: Int): Single<ScoreListResponse>
    fun palCategories(): Single<MemberStatusResponse>
    fun stickers(categoryId: String, pageNum: Int): Single<ItemScoreResponse>
    fun updateCategory(categoryId: String): Completable
    fun palInfo(palId: String): Single<Int>
    fun palDetail(palId: String): Single<ContactPermissionSetting>
    fun chatHistory(palId: String, page: Int, fetchHist: Boolean, identifier: String?): Single<PagedRecommendResponse>
    fun fetchMessages(pageNum: Int): Single<List<PalMessage>>
    /**
     * Deletes by the server record id, not by a local unique id.
     */
    fun deleteRecord(srvRecId: String): Completable
    /**
     * Uploads return Observable rather than Single, so a caller may receive more than one result
     * per file.
     */
    fun uploadImage(receiverId: String, uniqId: String, imageFile: File): Observable<ImageResult>
    /**
     * Video and voice uploads also take a duration, which image uploads do not.
     */
    fun uploadVideo(receiverId: String, uniqId: String, videoFile: File, duration: Int): Observable<UploadResult>
    fun uploadVoice(receiverId: String, uniqId: String, audioFile: File, duration: Int): Observable<UploadResult>
}
