// Stand-in for Google sign-in's entry point (a local sign-in, see GoogleSignInApi).
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public class Auth {

    /** The sign-in API. */
    public static final GoogleSignInApi h = new GoogleSignInApi();
}
