// Stand-in for Google sign-in options. The local sign-in needs none.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    /** The options for signing in to games. */
    public static final GoogleSignInOptions g = new GoogleSignInOptions();
}
