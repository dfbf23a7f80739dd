package app.di

import app.chat4.MessageDataSource
import app.session.SessionManager2
import appdata.PurchaseManager

// --- SERVICE LAYER (Managers) ---

/**
 * Provides the session manager, the app data repository and the message data source.
 */
interface ServiceProvider {
    /**
     * ServiceContainer fills this SessionManager2 slot with a SessionManager instance.
     */
    fun getSessionMgr(): SessionManager2
    fun getAppDataRepository(): PurchaseManager
    fun getMessageDataSource(): MessageDataSource
}
