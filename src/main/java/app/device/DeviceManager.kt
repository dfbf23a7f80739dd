/*
 * Collects device facts once at construction (OS release, language from the stored setting or the
 * system default, an uppercase manufacturer-and-model name, a whole-hour timezone offset) and
 * keeps a persisted device ID. The ID comes from the store, or else is an MD5 hash of a random
 * UUID; init saves it, then a background coroutine replaces and re-saves it with the MD5 of each
 * advertising ID the provider's flow emits.
 */
package app.device

import android.content.Context
import android.os.Build
import app.util.AdIdProvider
import app.util.CryptoUtils
import app.util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.PrefKey
import prefs.SharedPrefsSettings
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Manages and provides shared information
 * about the current Android device.
 * 
 * This includes the OS version, language, timezone and a device ID
 * derived from the advertising ID
 */
class DeviceManager(private val appContext: Context,
                    private val store : SharedPrefsSettings) {
    private val scope = CoroutineScope(Dispatchers.Default)
    val osVersion: String = Build.VERSION.RELEASE
    var language: String = store.get(PrefKey.APP_LANGUAGE.key) ?: Locale.getDefault().language
    private val adIdProvider = AdIdProvider(appContext)
    // Device identifier; a random one is generated when none is stored yet
    @Volatile
    var deviceId: String = store.get(PrefKey.DEVICE_ID.key)
        ?: CryptoUtils.md5Hex(UUID.randomUUID().toString())
    val deviceName : String = computeDeviceName()
    var adId: String = ""
    private var timezone = computeTimezoneOffset()

    init {
        // Saving right away persists a freshly generated random ID, so later instances reuse it
        // until an advertising ID arrives.
        saveDeviceId()
        startAdIdFetch()

        Logger.log("DeviceMgr initialized. deviceId = $deviceId, deviceName = $deviceName")
        Logger.log("DeviceMgr current timezone = $timezone")
        Logger.log("DeviceMgr current language = $language")
    }

    private fun computeTimezoneOffset() : String {
        val offsetMillis = TimeZone.getDefault().getOffset(Date().time)
        // Integer division truncates toward zero, so +5:30 (19,800,000 ms) gives "5" and -3:30
        // gives "-3".
        val hourOffset = offsetMillis / (1000 * 60 * 60)
        return hourOffset.toString()
    }

    private fun computeDeviceName() : String {
        val manufacturer = Build.MANUFACTURER;
        val model = Build.MODEL;
        // The check is case-sensitive: "Google" with "Pixel 7" gives "GOOGLE PIXEL 7".
        return if (model.startsWith(manufacturer)) {
            model.uppercase(Locale.ROOT)
        } else {
            (manufacturer + " " + model).uppercase(Locale.ROOT)
        }
    }

    private fun saveDeviceId(){
        store.setString(PrefKey.DEVICE_ID.key, deviceId)
    }

    private fun startAdIdFetch() {
        scope.launch {
            // Each emission overwrites the volatile deviceId, so readers on other threads see the
            // newest hash.
            adIdProvider.adIdFlow.collect { adId ->
                deviceId = CryptoUtils.md5Hex(adId)

                Logger.log("DeviceMgr deviceId from AdvertisingID " + deviceId)

                saveDeviceId()
            }
        }
    }
}
