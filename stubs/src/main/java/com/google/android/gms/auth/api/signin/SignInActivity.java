// Stand-in for Google Sign-In's account chooser (plain): finishes at once with the account of this machine
// (its Android id, user and device names).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

public class SignInActivity extends Activity {
    static final String EXTRA_ID = "signin.id";
    static final String EXTRA_EMAIL = "signin.email";
    static final String EXTRA_NAME = "signin.name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) id = Build.DEVICE;
        String user = System.getProperty("user.name", "user");
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_EMAIL, user + "@" + Build.DEVICE)
                .putExtra(EXTRA_NAME, user));
        finish();
    }
}
