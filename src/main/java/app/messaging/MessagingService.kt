/*
 * Creates the radio, account, pal-sync, blog and message services for one application context and
 * exposes them through getters. It mirrors the radio service's connection state into its own
 * BehaviorSubject. Property initializers run before the init block, so all services and the
 * subject exist when the subscription is made.
 */
package app.messaging

import app.auth.AccountRepository
import app.auth.BlogRemoteSource
import app.auth.MessageService
import app.auth.LazyDefaults
import app.auth.RadioService
import android.content.Context
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import app.util.LogTags
import app.util.Logger
import app.blog.section.ListItem
import app.blog.section.RadioProgram

class MessagingService(app: Context) {
    private var radio: RadioService = RadioService(app)
    private var accounts: AccountRepository = AccountRepository(app)
    private var palSync: LazyDefaults = LazyDefaults(app)
    private var blogs: BlogRemoteSource = BlogRemoteSource(app)
    private var messages: MessageService = MessageService(app)
    private var connectionState: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val disposables = CompositeDisposable()

    /**
     * 初始化聊天 Store 服务并订阅连接状态。
     */
    init {
        Logger.debug("${LogTags.tagOf(this)} service created")
        // The subject is created empty, so this gives subscribers false until the radio service
        // reports a state.
        this.connectionState.onNext(false)
        subscribeConnectionState()
    }

    /**
     * getAuthStore and client both return the same MessageService instance.
     */
    fun getAuthStore() = this.messages
    fun client(): MessageService = this.messages
    fun getMessageStore() = this.accounts
    fun getContactStore() = this.blogs
    fun getSettingsStore() = this.radio
    fun getFileStore() = this.palSync
    fun getConnectionStateSubject(): BehaviorSubject<Boolean> = this.connectionState
    /**
     * Readiness is taken from the message service alone.
     */
    fun isReady(): Boolean = this.messages.isReady()
    fun getUnreadUpdates(): Subject<RadioProgram> = this.radio.getUnreadUpdates()
    fun getBadgeUpdates(): Subject<ListItem> = this.radio.getBadgeUpdates()

    /**
     * Only the message service is disconnected here; the other services are handled by release().
     */
    fun disconnect() { this.messages.disconnect() }

    /**
     * Called once at the start (EnglishRadioApp.performDeferredInit): the pal-sync (user) service
     * makes its first keep-alive round trip, which marks it connected; the radio, account and blog
     * services are released. The message service is only disconnected through disconnect().
     */
    fun release() {
        this.radio.disconnect()
        this.accounts.disconnect()
        this.palSync.onReconnectTimeout()
        this.blogs.disconnect()
    }

    /**
     * 订阅底层聊天连接状态并转发到公开连接状态流。
     */
    private fun subscribeConnectionState() {
        // Only the radio service's connection state is forwarded, and the subscription is held in
        // disposables.
        this.disposables.add(this.radio.getConnectionState().subscribe(Consumer<Boolean> {
                connected -> this.getConnectionStateSubject().onNext(connected)
        }))
    }
}
