package voicerecord

/** The sampling rate (Hz) and AAC bit rate (bit/s) a voice recording is made with. */
enum class RecordQuality(val sampleRate: Int, val bitRate: Int) {
    MEDIUM(44100, 96000)
}
