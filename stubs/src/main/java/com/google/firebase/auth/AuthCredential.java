// Stand-in for Firebase Authentication's credential: the account that the Google Sign-In stand-in handed back.
package com.google.firebase.auth;

public class AuthCredential {
    final String uid;
    final String email;
    final String displayName;

    AuthCredential(String uid, String email, String displayName) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }
}
