/*
 * Wraps the platform biometric prompt and a per-user password kept in private preferences.
 * authenticate checks for fingerprint hardware first, then for an enrolled strong biometric, and
 * only then shows the prompt. It maps the prompt's outcomes onto calls on one AuthCallback. The
 * stored password is read and written by user id, separately from the prompt.
 */
package core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import com.valsania.englishradio.R;

import biometric.AuthCallback;

/**
 * Confirming the user with a fingerprint (the platform's biometric prompt), and the password that
 * the user stored for it on this device.
 */
public final class CredentialHelper {
    private static final String PREFS = "older_credentials";

    private CredentialHelper() {
    }

    public static boolean isAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    public static boolean isEnrolled(Context context) {
        // Below Android Q this reports no enrolment, so authenticate stops at onNotSet there and
        // never reaches the prompt code.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false;
        BiometricManager manager = context.getSystemService(BiometricManager.class);
        return manager != null && manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /** The password stored for this user's fingerprint login, or "". */
    public static String getStoredPassword(Context context, int userId) {
        // The password is keyed per user in the private "older_credentials" file; for example,
        // user 42 reads "pwd_42". A user with nothing stored gets the empty string.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("pwd_" + userId, "");
    }

    public static void storePassword(Context context, int userId, String password) {
        // apply writes to disk in the background, but a read right after this in the same process
        // already sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("pwd_" + userId, password).apply();
    }

    /** Asks the user for a fingerprint; the outcome goes to callback. */
    public static void authenticate(Activity activity, final AuthCallback callback) {
        // Hardware is checked before enrolment, so a device with no sensor gets onNotAvailable
        // rather than onNotSet.
        if (!isAvailable(activity)) {
            callback.onNotAvailable();
            return;
        }
        if (!isEnrolled(activity)) {
            callback.onNotSet();
            return;
        }
        // The prompt's own cancel button reaches the callback as onCancelled, the same as a user
        // or system cancel reported as an error below.
        BiometricPrompt prompt = new BiometricPrompt.Builder(activity)
                .setTitle(activity.getString(R.string.older_fingerprint_title))
                .setNegativeButton(activity.getString(android.R.string.cancel), activity.getMainExecutor(),
                        (dialog, which) -> callback.onCancelled())
                .build();
        // The CancellationSignal is not kept, so this code cannot dismiss the prompt; only the
        // user or the system ends it.
        prompt.authenticate(new CancellationSignal(), activity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
            // Counts rejected fingerprints within this one prompt only; it starts at 0, so the
            // first failure reports 1 and the second reports 2.
            private int failures;

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onFailed(++failures, "");
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                callback.onHelp(helpString == null ? "" : helpString.toString());
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Temporary and permanent lockout both become onLockout; any other error code is
                // passed on with the system's message.
                if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT
                        || errorCode == BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT) {
                    callback.onLockout();
                } else if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_CANCELED
                        || errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED) {
                    callback.onCancelled();
                } else {
                    callback.onError(errorCode, errString);
                }
            }
        });
    }
}
