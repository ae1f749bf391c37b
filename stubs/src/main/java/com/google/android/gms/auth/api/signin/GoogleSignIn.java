// Stand-in for Google Sign-In's entry point (plain): the client, and the account read back from the sign-in result.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(SignInActivity.EXTRA_ID);
        // As the library: no account chosen fails the task with an ApiException (12501, sign-in cancelled).
        if (id == null) return Tasks.forException(new ApiException(new Status(12501, "Sign-in was cancelled")));
        return Tasks.forResult(new GoogleSignInAccount(id, data.getStringExtra(SignInActivity.EXTRA_EMAIL),
                data.getStringExtra(SignInActivity.EXTRA_NAME)));
    }
}
