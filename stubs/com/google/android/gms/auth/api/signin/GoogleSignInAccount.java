// Stand-in for a Google account: the one local account of the local sign-in.
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

public class GoogleSignInAccount implements Serializable {
}
