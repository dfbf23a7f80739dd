// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which this build cannot get.
// No Firebase project answers here: sign-in links sent by email are kept in this process (outbox) and a
// link from it signs in the address it was sent to; a Google credential cannot be checked and fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final SecureRandom random = new SecureRandom();
    /** The last sign-in link sent to each address (what the mail would hold). */
    public final Map<String, String> outbox = new ConcurrentHashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings settings) {
        String code = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        String url = settings.getUrl();
        outbox.put(email.trim().toLowerCase(java.util.Locale.US),
                url + (url.contains("?") ? "&" : "?") + "mode=signIn&oobCode=" + code);
        return Tasks.forResult(null);
    }

    public boolean isSignInWithEmailLink(String link) {
        return link != null && link.contains("mode=signIn") && link.contains("oobCode=");
    }

    public Task<AuthResult> signInWithEmailLink(String email, String link) {
        String key = email.trim().toLowerCase(java.util.Locale.US);
        if (link == null || !link.equals(outbox.get(key))) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_ACTION_CODE", "The sign-in link is not valid."));
        }
        outbox.remove(key);
        currentUser = new FirebaseUser(Long.toHexString(key.hashCode() & 0xffffffffL), key, "password");
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                "The " + credential.getProvider() + " credential cannot be checked here."));
    }
}
