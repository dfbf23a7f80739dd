package app.di

import app.device.AppSignatureHash
import app.device.DeviceManager
import app.device.Sharable
import app.net2.OkHttpManager
import app.session.Session

// --- DEVICE LAYER ---

/**
 * Provides the core objects together with the server manager and the network helper.
 */
interface DeviceProvider {
    // Core layer properties
    fun getSession(): Session
    /**
     * These match CoreProvider's declarations, so a class implementing both needs only one method
     * for each.
     */
    fun getVersionMgr(): AppSignatureHash
    fun getDeviceMgr(): DeviceManager

    fun getServerMgr(): Sharable
    fun getNetworkHelper(): OkHttpManager
}
