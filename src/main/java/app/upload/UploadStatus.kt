package app.upload

/** Where the upload of one picture stands. */
enum class UploadStatus {
    WAITING,
    PROCESSING,
    FINISHED,
    FAILED
}
