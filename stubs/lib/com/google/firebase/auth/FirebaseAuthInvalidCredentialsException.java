// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which this build cannot get.
// No Firebase project answers here: sign-in links sent by email are kept in this process (outbox) and a
// link from it signs in the address it was sent to; a Google credential cannot be checked and fails.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
