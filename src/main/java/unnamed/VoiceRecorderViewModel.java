/*
 * Records microphone audio to an .m4a file in the app cache and tracks recording and playback
 * state in uu7 holders. startRecording creates and starts a MediaRecorder along with a background
 * job; stopRecording, discardRecording and onCleared() stop or release it and cancel the jobs, while reset
 * and releasePlayer clear playback. outputFile, recorder, player and the two jobs are shared
 * between these methods, and each is nulled after release, so repeated calls do nothing further.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import androidx.lifecycle.ViewModel;
import java.io.File;

import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.SnapshotStateKt;

public final class VoiceRecorderViewModel extends ViewModel {
    public final int maxDurationSeconds;

    public final uu7 isRecording;
    public final uu7 elapsedSeconds;
    public final uu7 isPlaying;
    public final uu7 quality;
    public final uu7 playbackState;
    public final uu7 amplitude;
    public final uu7 errorMessage;
    public final uu7 hasError;
    public ut7 recordingJob;
    public ut7 playbackJob;
    public File outputFile;
    public MediaRecorder recorder;
    public MediaPlayer player;

    public VoiceRecorderViewModel() {
        super();
        // Initial state: idle, zero elapsed time and amplitude, MEDIUM quality, STOPPED playback
        // and no error.
        this.isRecording = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        this.elapsedSeconds = SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());
        this.isPlaying = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        this.quality = SnapshotStateKt.mutableStateOf(RecordingQuality.MEDIUM, SnapshotStateKt.structuralEqualityPolicy());
        this.playbackState = SnapshotStateKt.mutableStateOf(PlayerState.STOPPED, SnapshotStateKt.structuralEqualityPolicy());
        this.amplitude = SnapshotStateKt.mutableStateOf(0.0f, SnapshotStateKt.structuralEqualityPolicy());
        this.errorMessage = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this.hasError = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        this.maxDurationSeconds = 360;
    }

    @Override
    public final void onCleared() {
        this.releaseRecorder();
        this.releasePlayer();
        final b94 recordingJob = this.recordingJob;
        if (recordingJob != null) {
            recordingJob.cancel(null);
        }
        this.recordingJob = null;
        final b94 playbackJob = this.playbackJob;
        if (playbackJob != null) {
            playbackJob.cancel(null);
        }
        this.playbackJob = null;
    }

    public final void discardRecording() {
        // stop() is attempted only while recording, and its failure is ignored so that the release
        // and file deletion below still happen.
        if ((Boolean) this.isRecording.getValue()) {
            try {
                final MediaRecorder recorder = this.recorder;
                if (recorder != null) {
                    recorder.stop();
                }
            } catch (Exception ex) {}
        }
        this.releaseRecorder();
        this.releasePlayer();
        final b94 recordingJob = this.recordingJob;
        if (recordingJob != null) {
            recordingJob.cancel(null);
        }
        this.recordingJob = null;
        final uu7 isRecording = this.isRecording;
        isRecording.k(null, false);
        final uu7 isPlaying = this.isPlaying;
        isPlaying.k(null, false);
        final File outputFile = this.outputFile;
        if (outputFile != null) {
            outputFile.delete();
        }
        this.outputFile = null;
    }

    public final void releaseRecorder() {
        try {
            final MediaRecorder recorder = this.recorder;
            if (recorder != null) {
                // Failures from release() are swallowed and the field is nulled regardless, so
                // later calls see no recorder.
                recorder.release();
            }
        } catch (Exception ex) {}
        this.recorder = null;
    }

    /**
     * Clears playback and the recorded file and zeroes elapsed time, but leaves isRecording and
     * the recorder as they are.
     */
    public final void reset() {
        final uu7 isPlaying = this.isPlaying;
        isPlaying.k(null, false);
        this.releasePlayer();
        final File outputFile = this.outputFile;
        if (outputFile != null) {
            outputFile.delete();
        }
        this.outputFile = null;
        final uu7 elapsedSeconds = this.elapsedSeconds;
        elapsedSeconds.k(null, 0);
    }

    /**
     * Sets the message and raises hasError together; nothing in this class clears them.
     */
    public final void setError(final String obj) {
        final uu7 errorMessage = this.errorMessage;
        errorMessage.k(null, obj);
        final uu7 hasError = this.hasError;
        hasError.k(null, true);
    }

    public final void startRecording(final Context context, final Function1 function1) {
        // Does nothing while already recording; otherwise any playback is released first.
        if (!(Boolean) this.isRecording.getValue()) {
            this.releasePlayer();
            final File parent = context.getCacheDir();
            // The file name comes from vu5.m with the current time in milliseconds, the voice_
            // prefix and the .m4a suffix.
            this.outputFile = new File(parent, vu5.m(System.currentTimeMillis(), "voice_", ".m4a"));
            try {
                final MediaRecorder recorder = new MediaRecorder();
                this.recorder = recorder;
                // MediaRecorder needs this order: source, output format, encoder and parameters,
                // output file, then prepare() before start(); any other order throws
                // IllegalStateException.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                // Sample rate and bit rate come from the currently selected RecordingQuality.
                recorder.setAudioSamplingRate(((RecordingQuality) this.quality.getValue()).sampleRate);
                recorder.setAudioEncodingBitRate(((RecordingQuality) this.quality.getValue()).bitRate);
                final File file = this.outputFile;
                recorder.setOutputFile(file.getAbsolutePath());
                recorder.prepare();
                recorder.start();
                // The recorder field is set as soon as the recorder is created, so a failed setup
                // can release it.
                this.recorder = recorder;
                final uu7 isRecording2 = this.isRecording;
                isRecording2.k(null, true);
                final uu7 elapsedSeconds = this.elapsedSeconds;
                elapsedSeconds.k(null, 0);
                final uu7 isPlaying = this.isPlaying;
                isPlaying.k(null, false);
                final b94 recordingJob = this.recordingJob;
                if (recordingJob != null) {
                    recordingJob.cancel(null);
                }
                this.recordingJob = null;
                // Any earlier recording job is cancelled before a new one is launched with
                // PlayerPositionPoller; the new job is kept so that stop and discard can cancel
                // it.
                this.recordingJob = LaunchHandOn.launch(sh3.D(this), null, new PlayerPositionPoller(this, null, 1), 3);
            } catch (Exception ex) {
                // Setup failures go to the caller's function1, and then releaseRecorder runs;
                // outputFile keeps the name set above.
                function1.invoke((Object)ex);
                this.releaseRecorder();
            }
        }
    }

    public final void stopRecording() {
        if ((boolean) this.isRecording.getValue()) {
            try {
                final MediaRecorder recorder = this.recorder;
                if (recorder != null) {
                    // A failing stop() leaves an unusable file, which is deleted; the recorder is
                    // still released and the state is still updated.
                    recorder.stop();
                }
            } catch (Exception ex) {
                final File brokenFile = this.outputFile;
                if (brokenFile != null) {
                    brokenFile.delete();
                }
                this.outputFile = null;
            }
            this.releaseRecorder();
            final b94 recordingJob = this.recordingJob;
            if (recordingJob != null) {
                recordingJob.cancel(null);
            }
            this.recordingJob = null;
            final uu7 isRecording = this.isRecording;
            isRecording.k(null, false);
            final File outputFile = this.outputFile;
            // isPlaying is set to true only when a recording file exists on disk.
            if (outputFile != null && outputFile.exists()) {
                final uu7 isPlaying = this.isPlaying;
                isPlaying.k(null, true);
            }
        }
    }

    /**
     * Stops and then releases the player, resets playbackState to STOPPED and amplitude to 0, and
     * cancels the playback job.
     */
    public final void releasePlayer() {
        final MediaPlayer player = this.player;
        if (player != null) {
            player.stop();
        }
        final MediaPlayer player2 = this.player;
        if (player2 != null) {
            player2.release();
        }
        this.player = null;
        final uu7 playbackState = this.playbackState;
        playbackState.k(null, PlayerState.STOPPED);
        final uu7 amplitude = this.amplitude;
        amplitude.k(null, 0.0f);
        final b94 playbackJob = this.playbackJob;
        if (playbackJob != null) {
            playbackJob.cancel(null);
        }
        this.playbackJob = null;
    }
}
