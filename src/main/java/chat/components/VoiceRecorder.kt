/*
 * Records microphone audio to an AAC/MPEG-4 file in the app cache and exposes recording state and
 * elapsed seconds as StateFlows. start configures a MediaRecorder and launches a one-second timer
 * coroutine on the main dispatcher. stop or cancelRecording tears both down, and the timer calls
 * stop itself at the 120-second limit. A take reaches onFinished only if its file exists and at
 * least one tick elapsed; otherwise, or on cancel, the file is deleted. Both teardowns reset the
 * state, so the same instance can record again.
 */
package chat.components

import android.content.Context
import android.media.MediaRecorder
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 语音录制器 — MediaRecorder 封装.
 */
class VoiceRecorder {
    private var recorder: MediaRecorder? = null
    private var outputFile: File? = null
    private var timerJob: Job? = null

    private val _isRecording = MutableStateFlow(false)
    val isRecording: StateFlow<Boolean> get() = _isRecording

    private val _elapsedSeconds = MutableStateFlow(0)
    val elapsedSeconds: StateFlow<Int> get() = _elapsedSeconds

    /**
     * Called from stop with the file and the counted seconds. After the call the recorder drops
     * its reference, so the file is left for the callback to use.
     */
    var onFinished: ((File, Int) -> Unit)? = null

    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Elapsed time counts whole timer ticks, so a take stopped after 0.9 s reports 0 and fails the
     * 1-second minimum.
     */
    private val maxDurationSeconds = 120
    private val minDurationSeconds = 1

    fun start(context: Context): Boolean {
        // A second start while recording returns false and leaves the current take running.
        if (_isRecording.value) return false

        // The millisecond timestamp gives each take its own file name in cacheDir.
        val file = File(context.cacheDir, "chat_voice_${System.currentTimeMillis()}.m4a")
        outputFile = file

        return try {
            val r = MediaRecorder()
            recorder = r
            // MediaRecorder needs this order: source, format, encoder settings, output file, then
            // prepare before start. A wrong order or a device error throws and lands in the catch
            // below.
            r.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioSamplingRate(16000)
                setAudioEncodingBitRate(16000)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
            _isRecording.value = true
            _elapsedSeconds.value = 0
            startTimer()
            true
        } catch (e: Exception) {
            // On failure, the half-set-up recorder is released and the file is removed. The state
            // flows keep their idle values.
            releaseRecorder()
            outputFile?.delete()
            outputFile = null
            false
        }
    }

    fun stop() {
        if (!_isRecording.value) return
        try {
            // stop can throw when almost nothing was captured. The file is then not a valid
            // recording, so it is discarded, and release and the state reset still run.
            recorder?.stop()
        } catch (_: Exception) {
            outputFile?.delete()
            outputFile = null
        }
        releaseRecorder()
        cancelTimer()
        _isRecording.value = false
        // If stop threw above, outputFile is already null here, so nothing is reported.
        val f = outputFile
        val sec = _elapsedSeconds.value
        if (f != null && f.exists() && sec >= minDurationSeconds) {
            onFinished?.invoke(f, sec)
        } else {
            f?.delete()
        }
        outputFile = null
        _elapsedSeconds.value = 0
    }

    fun cancelRecording() {
        if (!_isRecording.value) return
        try {
            // Errors here are ignored because the file is deleted regardless.
            recorder?.stop()
        } catch (_: Exception) {
        }
        releaseRecorder()
        cancelTimer()
        _isRecording.value = false
        _elapsedSeconds.value = 0
        outputFile?.delete()
        outputFile = null
    }

    private fun releaseRecorder() {
        try {
            recorder?.release()
        } catch (_: Exception) {
        }
        recorder = null
    }

    private fun startTimer() {
        cancelTimer()
        timerJob = scope.launch {
            // The loop ends once isRecording turns false. stop and cancelRecording also cancel the
            // job while it waits in delay.
            while (_isRecording.value) {
                delay(1000)
                _elapsedSeconds.value += 1
                // On the 120th tick the timer ends the take through the normal stop path, so it is
                // still delivered to onFinished.
                if (_elapsedSeconds.value >= maxDurationSeconds) {
                    stop()
                    break
                }
            }
        }
    }

    private fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }
}
