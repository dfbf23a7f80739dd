/*
 * Runs media playback as a foreground service built on MediaService. Each start command first
 * promotes the service to the foreground with a "now_playing" notification, then passes the intent
 * to the base class and attaches the shared session from SessionHolder if it is not
 * already attached. A refused foreground start or a released session stops the service with
 * START_NOT_STICKY instead of crashing; every other error is rethrown. PlaybackLog records each
 * stage against the request uptime carried in the intent.
 */
package com.valsania.englishradio.audio.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.util.Log
import android.content.pm.ServiceInfo
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService as MediaService
import app.playback2.SessionHolder
import com.valsania.englishradio.R
import unnamed.PlaybackLog

/** Background audio playback service with notification and media session support. */
class AudioSessionService : MediaService() {

    override fun onCreate() {
        super.onCreate()
        PlaybackLog.log(0L, "created")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or a missing extra both log with 0.
        val requestUptimeMs = intent?.getLongExtra(
            "playback_service_request_uptime",
            0L
        ) ?: 0L
        PlaybackLog.log(requestUptimeMs, "onStartCommand")
        try {
            // Promotion happens before the base class handles the command, so the service is
            // already in the foreground when the session is attached.
            promoteToForeground()
        } catch (throwable: Throwable) {
            // The exception is matched by class name along its cause chain rather than by type, so
            // no reference to a class that older platforms lack is needed.
            if (throwable.hasCauseNamed("android.app.ForegroundServiceStartNotAllowedException")) {
                Log.w(
                    "AudioSessionService",
                    "Foreground start not allowed, stopping AudioSessionService.",
                    throwable
                )
                stopSelf()
                return Service.START_NOT_STICKY
            }
            throw throwable
        }
        PlaybackLog.log(requestUptimeMs, "foreground_promoted")

        return try {
            super.onStartCommand(intent, flags, startId)
            val session = SessionHolder.getSession()
            // The contains check prevents attaching the same session twice; an
            // IllegalArgumentException from addSession is swallowed, so the start still returns
            // START_STICKY.
            if (session != null && !sessions.contains(session)) {
                try {
                    PlaybackLog.log(requestUptimeMs, "attach_session_begin")
                    addSession(session)
                    PlaybackLog.log(requestUptimeMs, "attach_session_complete")
                } catch (e: IllegalArgumentException) {
                    // Ignored: the session could not be attached.
                }
            }
            // START_STICKY asks the system to restart the service if it is killed.
            Service.START_STICKY
        } catch (throwable: Throwable) {
            // Any IllegalArgumentException whose message contains "released" stops the service
            // instead of being rethrown.
            if (throwable is IllegalArgumentException &&
                (throwable.message.orEmpty().contains("released"))
            ) {
                stopSelf()
                return Service.START_NOT_STICKY
            }

            if (throwable.hasCauseNamed("android.app.ForegroundServiceStartNotAllowedException")) {
                Log.w(
                    "AudioSessionService",
                    "Foreground start blocked during Media3 service start.",
                    throwable
                )
                stopSelf()
                return Service.START_NOT_STICKY
            }
            throw throwable
        }
    }

    fun promoteToForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above the channel must exist before the notification is posted;
            // creating it again with the same id does not add a second channel.
            NotificationChannel(
                "now_playing",
                "Now playing",
                NotificationManager.IMPORTANCE_LOW
            ).also { channel ->
                getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
            }
        }

        // An active notification with id 1001 is reused so the current playback notification is
        // kept; only when none exists is a silent, title-only one built.
        val notification = getSystemService(NotificationManager::class.java)
            ?.activeNotifications
            ?.firstOrNull { it.id == 1001 }
            ?.notification
            ?: NotificationCompat.Builder(this, "now_playing").let { builder ->
                builder.setSmallIcon(R.drawable.ic_stat_notification)
                builder.setContentTitle(getString(R.string.app_name))
                builder.setSilent(true)
                builder.build()
            }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT >= 34) {
                ServiceCompat.startForeground(
                    this, 1001,
                    notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                )
            } else {
                startForeground(
                    1001,
                    notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                )
            }
        } else {
            // Below API 29 the same id 1001 is used, which the lookup above searches for.
            startForeground(1001, notification)
        }
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? =
        SessionHolder.getSession()

    override fun onDestroy() {
        PlaybackLog.log(0L, "destroyed")
        // Every session is removed before the base class is destroyed.
        sessions.forEach { removeSession(it) }
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Don't kill audio when app is swiped from recents
        val session = SessionHolder.getSession()
        // Any exception while querying the player counts as not active, so the service stops.
        val isActive = try {
            session?.player?.let { it.isPlaying || it.playbackState == androidx.media3.common.Player.STATE_BUFFERING } ?: false
        } catch (e: Throwable) { false }
        if (!isActive) {
            stopSelf()
        }
    }

    /**
     * Checks this throwable and then each cause in turn, ending at the first null cause.
     */
    private fun Throwable.hasCauseNamed(className: String): Boolean {
        var current: Throwable? = this
        while (current != null) {
            if (current.javaClass.name == className) return true
            current = current.cause
        }
        return false
    }
}
