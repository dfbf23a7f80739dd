/*
 * Captures the request and response times, a TLS flag and the headers of an HTTP response, and
 * stores them as a line-based text record with one value per line. The Response constructor builds
 * an entry from an OkHttp response, write emits it to a sink, and the BufferedSource constructor
 * reads the same layout back, so those two must stay in step field by field. Cache-Control and
 * Content-Type are parsed from the stored headers only on first access, and these lazy values are
 * not synchronized.
 */
package app.net3

import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okio.BufferedSink
import okio.BufferedSource

/**
 * キャッシュ項目（CacheEntry）クラス
 * HTTPレスポンスのメタデータをキャッシュに保存するための項目です。
 */
class CacheEntry {
    /** リクエストが送信された時刻（UTCミリ秒） */
    val sentRequestAtMillis: Long
    /** レスポンスが受信された時刻（UTCミリ秒） */
    val receivedResponseAtMillis: Long
    /** TLS（HTTPS）接続かどうか */
    val isTls: Boolean
    /** レスポンスヘッダー */
    val varyHeaders: Headers
    /** レスポンスのキャッシュ制御ヘッダーの解析結果 */
    val cacheControl: CacheControl by lazy(LazyThreadSafetyMode.NONE) { CacheControl.parse(varyHeaders) }
    /** レスポンスのコンテンツタイプ */
    val contentType: MediaType? by lazy(LazyThreadSafetyMode.NONE) { varyHeaders["Content-Type"]?.toMediaTypeOrNull() }

    /**
     * 保存済みのキャッシュデータからエントリを読み込みます。
     * @param source キャッシュデータの入力元
     */
    constructor(source: BufferedSource) {
        // The fields are read in the order write emits them: sent time, received time, TLS flag,
        // header count, then that many "name: value" lines. A missing line ending makes
        // readUtf8LineStrict throw, and a malformed number makes the conversion throw.
        this.sentRequestAtMillis = source.readUtf8LineStrict().toLong()
        this.receivedResponseAtMillis = source.readUtf8LineStrict().toLong()
        // Any positive number counts as TLS, although write only emits 1 or 0.
        this.isTls = source.readUtf8LineStrict().toInt() > 0
        val varyHeadersLength = source.readUtf8LineStrict().toInt()
        val varyHeadersBuilder = Headers.Builder()
        for (i in 0 until varyHeadersLength) {
            // Each line becomes one header; for example "Content-Type: text/html" yields the name
            // Content-Type and the value text/html.
            varyHeadersBuilder.add(source.readUtf8LineStrict())
        }
        varyHeaders = varyHeadersBuilder.build()
    }

    /**
     * HTTPレスポンスからキャッシュ用のエントリを生成します。
     * @param response キャッシュに保存するHTTPレスポンス
     */
    constructor(response: Response) {
        this.sentRequestAtMillis = response.sentRequestAtMillis
        this.receivedResponseAtMillis = response.receivedResponseAtMillis
        // TLS is inferred solely from whether the response carries a handshake.
        this.isTls = response.handshake != null
        // All response headers are kept, not just those named by a Vary header.
        this.varyHeaders = response.headers
    }

    /**
     * キャッシュ情報をシンクに書き出します。
     * @param sink キャッシュデータの出力先
     */
    fun write(sink: BufferedSink) {
        sink.writeDecimalLong(sentRequestAtMillis).writeByte('\n'.code)
        sink.writeDecimalLong(receivedResponseAtMillis).writeByte('\n'.code)
        sink.writeDecimalLong(if (isTls) 1 else 0).writeByte('\n'.code)
        // The count comes first so the reader knows how many header lines follow; two headers give
        // "2" and then two lines.
        sink.writeDecimalLong(varyHeaders.size.toLong()).writeByte('\n'.code)
        // Repeated header names are written as separate lines in their original order, so reading
        // them back keeps every value.
        for (i in 0 until varyHeaders.size) {
            sink
                .writeUtf8(varyHeaders.name(i))
                .writeUtf8(": ")
                .writeUtf8(varyHeaders.value(i))
                .writeByte('\n'.code)
        }
    }
}
