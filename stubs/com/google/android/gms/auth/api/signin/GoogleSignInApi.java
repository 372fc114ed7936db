// Stand-in for the Google sign-in API: a result Intent that carries the local account signs it in;
// a null or foreign result fails with a Status whose message is null.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        Object account = data != null ? data.getSerializableExtra(GoogleSignInClient.EXTRA_ACCOUNT) : null;
        if (account instanceof GoogleSignInAccount) {
            GoogleSignIn.lastSignedInAccount = (GoogleSignInAccount) account;
            return new GoogleSignInResult((GoogleSignInAccount) account, Status.RESULT_SUCCESS);
        }
        return new GoogleSignInResult(null, new Status(CommonStatusCodes.CANCELED));
    }
}
