package app.di

import app.device.AppSignatureHash
import app.device.DeviceManager
import app.messaging.GrpcChannelMgr
import app.session.Session

// --- CORE LAYER ---

/**
 * Provides the session, the version manager, the device manager and the gRPC channel manager.
 */
interface CoreProvider {
    /**
     * Same signature as in DeviceProvider, so one implementing method serves both interfaces.
     */
    fun getSession(): Session
    fun getVersionMgr(): AppSignatureHash
    fun getDeviceMgr(): DeviceManager
    fun getGrpcServerMgr(): GrpcChannelMgr
}
