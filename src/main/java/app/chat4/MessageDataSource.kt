package app.chat4

import app.chat.model.ChatMessageBatch
import app.chat.model.PalMessage
import app.net.ImageResult
import app.net.UploadResult
import app.util.Logger
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import kotlin.math.max

class MessageDataSource {
    /**
     * Publishes a single-entry map from userId to the trimmed country name.
     */
    class CountryNameHandler(
        private val userId: String,
        private val dataSource: MessageDataSource,
    ) : Consumer<String> {
        override fun accept(countryName: String) {
            val trimmedName = countryName.trim()
            // Blank or whitespace-only names are dropped, so neither the cache nor palMapSubject
            // gets an empty entry.
            if (!trimmedName.isEmpty()) {
                val result: Map<String, String> = mapOf(this.userId to trimmedName)
                // The name is cached before it is emitted, so subscribers reacting to
                // palMapSubject can already find it in the cache.
                dataSource.cachePalNames(result)
                dataSource.palMapSubject.f(result)
            }
        }
    }

    object IntegerNoOpHandler : Consumer<Int> {
        override fun accept(discarded: Int) {
            // No operation - value is discarded
        }
    }

    object ErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.error(error)
        }
    }

    object MessageNoOpHandler : Consumer<ChatMessageBatch> {
        override fun accept(message: ChatMessageBatch) {
            // No operation - message is discarded
        }
    }

    class WrapperHandler(private val dataSource: MessageDataSource) :
        Consumer<ChatMessageBatch> {
        override fun accept(wrapper: ChatMessageBatch) {
            // The batch is applied even when it holds no messages; only the pending-list send is
            // skipped for an empty list.
            this.dataSource.applyBatch(wrapper)
            val messages = wrapper.messages
            if (!messages.isEmpty()) {
                this.dataSource.sendPendingList(messages)
            }
        }
    }

    class MaxTimestampMapper(
        private val floor: Long,
        private val key: Long,
    ) : Function<ChatMessageBatch, Pair<Long, Long>> {
        /**
         * The second value never drops below floor. With floor 100, a batch timestamp of 90 gives
         * (key, 100) and a timestamp of 120 gives (key, 120).
         */
        override fun apply(wrapper: ChatMessageBatch): Pair<Long, Long> =
            Pair(this.key, max(this.floor, wrapper.timestamp))
    }

    /**
     * Drives an image message through upload. Each progress event re-emits the same message object
     * on sentSubject, and Uploaded finalizes it.
     */
    class SendResultHandler(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<ImageResult> {
        override fun accept(response: ImageResult) {
            when (response) {
                is ImageResult.Progress -> {
                    // Progress sets duration to total divided by current, so total 200 with
                    // current 50 gives 4.0. A current of zero or less divides by 1 instead, so
                    // duration equals total and stays finite rather than becoming Infinity or NaN.
                    val denom = if (response.current > 0) response.current else 1L
                    this.message.duration = response.total.toDouble() / denom
                    this.dataSource.sentSubject.f(this.message)
                }

                is ImageResult.Uploaded -> {
                    this.message.content = response.imageMetaData.content
                    // A non-blank error text already on the message wins. The server's text is
                    // copied only when the local one is null or blank.
                    if (this.message.errorMessage.isNullOrBlank()) {
                        this.message.errorMessage = response.imageMetaData.errorMessage
                    }
                    this.message.markSuccess(response.imageMetaData.recId)
                    // Completion pins duration to exactly 1.0, whatever the last progress ratio
                    // was.
                    this.message.duration = 1.0
                    // Runs after markSuccess, so the sequence advances from remoteRecId as that
                    // call leaves it. notifySentOf comes last, so listeners only see the message
                    // once it is complete.
                    this.dataSource.advanceSeqFromId(this.message.remoteRecId)
                    this.dataSource.notifySentOf(this.message)
                }
            }
        }
    }

    object ErrorLoggerD : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Logger.error(it)
        }
    }

    /**
     * Drives a file message through upload. Unlike the image handlers, Uploaded does not copy any
     * error text from the server result.
     */
    class ReplyResultHandler(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<UploadResult> {
        override fun accept(response: UploadResult) {
            when (response) {
                is UploadResult.Progress -> {
                    // Same ratio as image progress: total over current, with a current of zero or
                    // less treated as 1.
                    val denom = if (response.current > 0) response.current else 1L
                    this.message.duration = response.total.toDouble() / denom
                    this.dataSource.sentSubject.f(this.message)
                }

                is UploadResult.Uploaded -> {
                    this.message.content = response.fileInfo.content
                    this.message.markSuccess(response.fileInfo.recId)
                    this.message.duration = 1.0
                    this.dataSource.advanceSeqFromId(this.message.remoteRecId)
                    this.dataSource.notifySentOf(this.message)
                }
            }
        }
    }

    object ErrorLoggerJ0 : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.error(error)
        }
    }

    class SendFailureHandler(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            // The failed state is published on the sent stream before the error reaches
            // errorSubject, so sent-message listeners see the failure first.
            this.message.markFailed()
            this.dataSource.notifySentOf(this.message)
            this.dataSource.errorSubject.f(error)
        }
    }

    class SendResultHandlerK(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<ImageResult> {
        override fun accept(response: ImageResult) {
            when (response) {
                is ImageResult.Progress -> {
                    // Total over current, with a current of zero or less treated as 1 to keep the
                    // ratio finite.
                    val denom = if (response.current > 0) response.current else 1L
                    this.message.duration = response.total.toDouble() / denom
                    this.dataSource.sentSubject.f(this.message)
                }

                is ImageResult.Uploaded -> {
                    this.message.content = response.imageMetaData.content
                    // Existing non-blank error text is kept; the server's text only fills a null
                    // or blank one.
                    if (this.message.errorMessage.isNullOrBlank()) {
                        this.message.errorMessage = response.imageMetaData.errorMessage
                    }
                    this.message.markSuccess(response.imageMetaData.recId)
                    this.message.duration = 1.0
                    this.dataSource.advanceSeqFromId(this.message.remoteRecId)
                    this.dataSource.notifySentOf(this.message)
                }
            }
        }
    }

    class SendFailureHandlerJ(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            this.message.markFailed()
            this.dataSource.notifySentOf(this.message)
            this.dataSource.errorSubject.f(error)
        }
    }

    object ErrorLoggerJ : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Logger.error(it)
        }
    }

    class ReplyResultHandlerI(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<UploadResult> {
        override fun accept(response: UploadResult) {
            when (response) {
                is UploadResult.Progress -> {
                    // Total over current, with a current of zero or less treated as 1 to keep the
                    // ratio finite.
                    val denom = if (response.current > 0) response.current else 1L
                    this.message.duration = response.total.toDouble() / denom
                    this.dataSource.sentSubject.f(this.message)
                }

                is UploadResult.Uploaded -> {
                    this.message.content = response.fileInfo.content
                    this.message.markSuccess(response.fileInfo.recId)
                    this.message.duration = 1.0
                    this.dataSource.advanceSeqFromId(this.message.remoteRecId)
                    this.dataSource.notifySentOf(this.message)
                }
            }
        }
    }

    object ErrorLoggerN0 : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.error(error)
        }
    }

    class SendFailureHandlerL(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            this.message.markFailed()
            this.dataSource.notifySentOf(this.message)
            this.dataSource.errorSubject.f(error)
        }
    }

    object ErrorLoggerO : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Logger.error(it)
        }
    }

    object UnitNoOpHandlerN : Consumer<Unit> {
        override fun accept(discarded: Unit) {
            // No operation - value is discarded
        }
    }

    class ReplyResultHandlerQ(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<UploadResult> {
        override fun accept(response: UploadResult) {
            when (response) {
                is UploadResult.Progress -> {
                    // Total over current, with a current of zero or less treated as 1 to keep the
                    // ratio finite.
                    val denom = if (response.current > 0) response.current else 1L
                    this.message.duration = response.total.toDouble() / denom
                    this.dataSource.sentSubject.f(this.message)
                }

                is UploadResult.Uploaded -> {
                    this.message.content = response.fileInfo.content
                    this.message.markSuccess(response.fileInfo.recId)
                    this.message.duration = 1.0
                    this.dataSource.advanceSeqFromId(this.message.remoteRecId)
                    this.dataSource.notifySentOf(this.message)
                }
            }
        }
    }

    class ReplyResultHandlerS(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<UploadResult> {
        override fun accept(response: UploadResult) {
            when (response) {
                is UploadResult.Progress -> {
                    // Total over current, with a current of zero or less treated as 1 to keep the
                    // ratio finite.
                    val denom = if (response.current > 0) response.current else 1L
                    this.message.duration = response.total.toDouble() / denom
                    this.dataSource.sentSubject.f(this.message)
                }

                is UploadResult.Uploaded -> {
                    this.message.content = response.fileInfo.content
                    this.message.markSuccess(response.fileInfo.recId)
                    this.message.duration = 1.0
                    this.dataSource.advanceSeqFromId(this.message.remoteRecId)
                    this.dataSource.notifySentOf(this.message)
                }
            }
        }
    }

    object ErrorLoggerS : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.error(error)
        }
    }

    class SendFailureHandlerT(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            this.message.markFailed()
            this.dataSource.notifySentOf(this.message)
            this.dataSource.errorSubject.f(error)
        }
    }

    object ErrorLoggerQ : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Logger.error(it)
        }
    }

    object UnitNoOpHandlerP : Consumer<Unit> {
        override fun accept(discarded: Unit) {
            // No operation - value is discarded
        }
    }

    object UnitNoOpHandlerT : Consumer<Unit> {
        override fun accept(discarded: Unit) {
            // No operation - value is discarded
        }
    }

    object ErrorLoggerM : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.error(error)
        }
    }

    object ErrorLoggerW : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.error(error)
        }
    }

    class SentMessageHandler(
        private val message: PalMessage,
        private val dataSource: MessageDataSource,
    ) : Consumer<PalMessage> {
        override fun accept(sentMsg: PalMessage) {
            // The sent message keeps its own non-blank error text. Otherwise the text from the
            // message that was sent is carried over.
            if (sentMsg.errorMessage.isNullOrBlank()) {
                sentMsg.errorMessage = this.message.errorMessage
            }
            this.dataSource.advanceSeqFromId(sentMsg.remoteRecId)
            this.dataSource.notifySentOf(sentMsg)
        }
    }

    object ErrorLoggerU : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Logger.error(it)
        }
    }

    class RetryOnErrorHandlerP(
        private val retryAllowed: Boolean,
        private val dataSource: MessageDataSource,
        private val message: PalMessage,
    ) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            // First failure sends again once; a failure of that second attempt marks the message failed
            if (!this.retryAllowed) {
                this.dataSource.triggerSendGif(
                    this.message,
                    true,
                )
            } else {
                // A failure of the second attempt ends the message. The failed state is published
                // before the error is pushed.
                this.message.markFailed()
                this.dataSource.notifySentOf(this.message)
                this.dataSource.errorSubject.f(it)
            }
        }
    }

    class RetryOnErrorHandler(
        private val retryAllowed: Boolean,
        private val dataSource: MessageDataSource,
        private val message: PalMessage,
    ) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            // First failure sends again once; a failure of that second attempt marks the message failed
            if (!this.retryAllowed) {
                // Passing true makes this resend the last attempt: a handler built with that flag
                // marks the message failed instead of sending again.
                this.dataSource.triggerSendText(
                    this.message,
                    true,
                )
            } else {
                this.message.markFailed()
                this.dataSource.notifySentOf(this.message)
                this.dataSource.errorSubject.f(it)
            }
        }
    }

    object ErrorLoggerY : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.error(error)
        }
    }

    object ErrorLoggerL0 : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.error(error)
        }
    }
}
