package http;

/**
 * The progress and outcome of one download of the older screens: the bytes (onSuccess, also named
 * onComplete) or the failure (onFailure, also named onError); all on the main thread.
 */
public abstract class FileDownloadCallback {
    /** The download was queued under this id. */
    public void onStart(String enqueueID) {
    }

    public void onSuccess(byte[] data) {
    }

    public void onComplete(byte[] data) {
        onSuccess(data);
    }

    public void onFailure(String error) {
    }

    public void onError(String error) {
        onFailure(error);
    }

    public void onProgress(long downloaded, long total) {
    }
}
