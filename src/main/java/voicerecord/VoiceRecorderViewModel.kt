/*
 * Runs one voice recording through recording, playback, deletion and submission, and exposes each
 * piece of state as a read-only StateFlow backed by a private MutableStateFlow. startRecording
 * writes an m4a file in the cache directory through a MediaRecorder and starts a one-second timer
 * coroutine, which calls stopRecording once the limit is reached. stopRecording sets hasRecording
 * only if the file still exists afterwards. Playback reads the same outputFile with a MediaPlayer,
 * and a 100 ms polling coroutine updates playbackProgress while the state is PLAYING. recorder,
 * player, outputFile and the two jobs are shared by all methods, and onCleared releases them
 * together.
 */
package voicerecord

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaRecorder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException

class VoiceRecorderViewModel : ViewModel() {
    private var recorder: MediaRecorder? = null
    private var player: MediaPlayer? = null
    private var timerJob: Job? = null
    private var progressJob: Job? = null
    /**
     * Holds the current recording file. startRecording replaces it; a failed stop, deleteRecording
     * and cancelRecording clear it. togglePlayback and submit return at once while it is null.
     */
    private var outputFile: File? = null

    private val _isRecording = MutableStateFlow(false)
    private val _elapsedSeconds = MutableStateFlow(0)
    private val _hasRecording = MutableStateFlow(false)
    private val _quality = MutableStateFlow(RecordQuality.MEDIUM)
    private val _playbackState = MutableStateFlow(PlaybackState.STOPPED)
    private val _playbackProgress = MutableStateFlow(0f)
    private val _errorMessage = MutableStateFlow<String?>(null)
    private val _errorVisible = MutableStateFlow(false)

    // Recording stops on its own once this many seconds have elapsed
    private val maxDurationSeconds = 360

    val quality: StateFlow<RecordQuality> get() = _quality
    val isRecording: StateFlow<Boolean> get() = _isRecording
    val elapsedSeconds: StateFlow<Int> get() = _elapsedSeconds
    val hasRecording: StateFlow<Boolean> get() = _hasRecording
    val errorVisible: StateFlow<Boolean> get() = _errorVisible
    val errorMessage: StateFlow<String?> get() = _errorMessage
    val playbackState: StateFlow<PlaybackState> get() = _playbackState
    val playbackProgress: StateFlow<Float> get() = _playbackProgress

    /**
     * The STOPPED branch creates a new player for every play. A setup failure releases the
     * half-made player and reports through onFailed, and the state stays STOPPED.
     */
    fun togglePlayback(onFailed: (Exception) -> Unit) {
        val file = outputFile ?: return
        when (_playbackState.value) {
            PlaybackState.PLAYING -> stopPlayback()
            PlaybackState.STOPPED -> try {
                val newPlayer = MediaPlayer()
                player = newPlayer
                newPlayer.setDataSource(file.absolutePath)
                newPlayer.setOnCompletionListener { stopPlayback() }
                newPlayer.prepare()
                newPlayer.start()
                // The state becomes PLAYING only after prepare and start succeed.
                _playbackState.value = PlaybackState.PLAYING
                startProgressUpdates()
            } catch (e: IOException) {
                player?.release()
                player = null
                onFailed(e)
            }
        }
    }

    fun deleteRecording() {
        _hasRecording.value = false
        // stopPlayback releases the player before the file it reads is deleted.
        stopPlayback()
        outputFile?.delete()
        outputFile = null
        _elapsedSeconds.value = 0
    }

    fun showError(message: String) {
        _errorMessage.value = message
        _errorVisible.value = true
    }

    // Polls the player position every 100 ms while playback is running
    fun startProgressUpdates() {
        cancelProgressUpdates()
        progressJob = viewModelScope.launch {
            // The loop ends once the state leaves PLAYING, for example after stopPlayback or the
            // completion listener. Cancelling the job also ends it.
            while (_playbackState.value == PlaybackState.PLAYING) {
                delay(100L)
                val position = player?.currentPosition ?: 0
                // Duration falls back to 1 when there is no player, so the division still returns
                // a number. For example, position 1500 with duration 6000 gives 0.25.
                val duration = player?.duration ?: 1
                _playbackProgress.value = position.toFloat() / duration
            }
        }
    }

    fun startRecording(context: Context, onFailed: (Exception) -> Unit) {
        // A second call while recording does nothing. Playback is stopped first so the player and
        // the recorder are never active at the same time.
        if (_isRecording.value) return
        stopPlayback()
        // The current milliseconds give each recording its own file name.
        val file = File(context.cacheDir, "voice_${System.currentTimeMillis()}.m4a")
        outputFile = file
        try {
            val newRecorder = MediaRecorder()
            // Stored at once, so a failed setup below releases it.
            recorder = newRecorder
            newRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            newRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            newRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            // Sample rate and bit rate are read from the quality selected at this moment. Calling
            // setQuality later does not change a recording that is already running.
            newRecorder.setAudioSamplingRate(_quality.value.sampleRate)
            newRecorder.setAudioEncodingBitRate(_quality.value.bitRate)
            newRecorder.setOutputFile(file.absolutePath)
            newRecorder.prepare()
            newRecorder.start()
            // These flags are set only after start succeeds, so a failed setup leaves isRecording
            // false.
            _isRecording.value = true
            _elapsedSeconds.value = 0
            _hasRecording.value = false
            // This call must come after isRecording is set to true, because the timer loop exits
            // as soon as that flag is false.
            startTimer()
        } catch (e: Exception) {
            onFailed(e)
            releaseRecorder()
        }
    }

    // Counts recorded seconds and stops the recording at the maximum duration
    fun startTimer() {
        cancelTimer()
        timerJob = viewModelScope.launch {
            while (_isRecording.value) {
                delay(1000L)
                val next = _elapsedSeconds.value + 1
                _elapsedSeconds.value = next
                // After 360 one-second ticks, about six minutes, the coroutine stops the recording
                // itself and returns.
                if (next >= maxDurationSeconds) {
                    stopRecording()
                    return@launch
                }
            }
        }
    }

    /**
     * With no player, stop and release are skipped, and the state still resets to STOPPED with
     * progress 0.
     */
    fun stopPlayback() {
        player?.stop()
        player?.release()
        player = null
        _playbackState.value = PlaybackState.STOPPED
        _playbackProgress.value = 0f
        cancelProgressUpdates()
    }

    fun cancelProgressUpdates() {
        progressJob?.cancel()
        progressJob = null
    }

    fun stopRecording() {
        // Does nothing unless a recording is running.
        if (!_isRecording.value) return
        try {
            recorder?.stop()
        } catch (e: Exception) {
            // The file is not a valid recording when stop fails, so it is discarded; the recorder
            // is released below.
            outputFile?.delete()
            outputFile = null
        }
        releaseRecorder()
        cancelTimer()
        _isRecording.value = false
        // outputFile is read after the catch, so a failed stop leaves it null and hasRecording
        // stays false.
        val file = outputFile
        if (file != null && file.exists()) {
            _hasRecording.value = true
        }
    }

    fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    fun submit(onSubmit: (File, Int) -> Unit) {
        val file = outputFile ?: return
        // The elapsed second count is passed as the recording's duration.
        onSubmit(file, _elapsedSeconds.value)
    }

    fun setQuality(value: RecordQuality) {
        _quality.value = value
    }

    /**
     * stopPlayback already cancels progress updates, so the last call only repeats that step.
     */
    override fun onCleared() {
        super.onCleared()
        releaseRecorder()
        stopPlayback()
        cancelTimer()
        cancelProgressUpdates()
    }

    /**
     * Unlike stopRecording, this always deletes the file and clears hasRecording, whether or not a
     * recording was running.
     */
    fun cancelRecording() {
        if (_isRecording.value) {
            try {
                recorder?.stop()
            } catch (e: Exception) {
                // ignored; the recorder is released below
            }
        }
        releaseRecorder()
        stopPlayback()
        cancelTimer()
        _isRecording.value = false
        _hasRecording.value = false
        outputFile?.delete()
        outputFile = null
    }

    /**
     * A failure in release is caught, so recorder is always set to null afterwards.
     */
    fun releaseRecorder() {
        try {
            recorder?.release()
        } catch (e: Exception) {
            // ignored; the reference is dropped either way
        }
        recorder = null
    }

    fun dismissError() {
        _errorVisible.value = false
    }
}
