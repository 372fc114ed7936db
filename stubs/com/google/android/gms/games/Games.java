// Stand-in for Play Games' entry point (local leaderboards, see LeaderboardsClient).
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {

    /** The leaderboards client of the account. */
    public static LeaderboardsClient a(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }
}
