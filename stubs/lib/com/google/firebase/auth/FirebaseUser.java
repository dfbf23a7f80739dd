// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which this build cannot get.
// No Firebase project answers here: sign-in links sent by email are kept in this process (outbox) and a
// link from it signs in the address it was sent to; a Google credential cannot be checked and fails.
package com.google.firebase.auth;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String providerId;
    private final String token = UUID.randomUUID().toString();

    FirebaseUser(String uid, String email, String providerId) {
        this.uid = uid;
        this.email = email;
        this.providerId = providerId;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public String getPhoneNumber() {
        return null;
    }

    public String getProviderId() {
        return providerId;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(token));
    }
}
