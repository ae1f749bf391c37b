// Stand-in for Firebase Authentication's Google provider: reads the account out of the Google Sign-In stand-in's
// id token (id, email and name, one a line).
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        String[] parts = idToken.split("\n", 3);
        return new AuthCredential(parts[0], parts.length > 1 ? parts[1] : null, parts.length > 2 ? parts[2] : null);
    }
}
