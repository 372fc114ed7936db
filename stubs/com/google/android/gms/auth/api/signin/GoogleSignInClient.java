// Stand-in for the Google sign-in client: its sign-in Intent carries the local account, which
// GoogleSignInApi signs in when the Intent comes back as the result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    static final String EXTRA_ACCOUNT = "account";

    /** The sign-in Intent. */
    public Intent a() {
        return new Intent().putExtra(EXTRA_ACCOUNT, new GoogleSignInAccount());
    }

    /** Signs out. */
    public Task<Void> b() {
        GoogleSignIn.lastSignedInAccount = null;
        return Tasks.forResult(null);
    }
}
