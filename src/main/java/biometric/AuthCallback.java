package biometric;

/**
 * The outcome of asking the user to confirm with a fingerprint (core.CredentialHelper).
 */
public interface AuthCallback {
    void onSucceeded();

    void onError(int errorCode, CharSequence errorString);

    void onFailed(int failCount, CharSequence message);

    void onHelp(String helpString);

    void onCancelled();

    void onLockout();

    /** No fingerprint is enrolled on the device. */
    void onNotSet();

    /** The device has no fingerprint hardware. */
    void onNotAvailable();

    /** No password was stored for a fingerprint login. */
    void onNoKey();

    /** The stored key can no longer be used. */
    void onKeyMissing();
}
