/*
 * Wraps Google Play sign-in and leaderboards for the game. signIn starts an activity for result
 * with request code 2002, and the hosting activity must forward that result to onSignInResult,
 * which on success awards scenario scores and logs analytics. Leaderboard display and score
 * submission both look up the last signed-in account and stop, or show a toast, when there is
 * none. A single lazily created instance is shared, though it holds no state of its own.
 */
package com.sytarel.spacefortune.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.SpaceFortuneApplication;
import com.sytarel.spacefortune.entities.ScenarioManager;

public class GoogleGamesManager {

    private static GoogleGamesManager instance;

    /**
     * Creates the instance on first use and returns that same one on every later call.
     */
    public static GoogleGamesManager getInstance() {
        if (instance == null) {
            instance = new GoogleGamesManager();
        }
        return instance;
    }

    private GoogleGamesManager() {

    }

    /**
     * Logs the start event, then launches the Intent returned by the client's a() with request
     * code 2002; nothing else happens until onSignInResult receives that code.
     */
    public void signIn(Activity activity) {
        AnalyticsTracker.getInstance().logEvent("games_sign_in_started");
        GoogleSignInOptions signInOptions = GoogleSignInOptions.g;
        // Create the client used to sign in and start the sign in flow.
        Intent intent = GoogleSignIn.getClient(activity, signInOptions).a();
        activity.startActivityForResult(intent, 2002);
    }

    /**
     * The callback, when given, runs once the client's b() task completes, whether that task
     * succeeded or failed.
     */
    public void signOut(Activity activity, final Runnable callback) {
        AnalyticsTracker.getInstance().logEvent("games_signed_out");
        GoogleSignInOptions signInOptions = GoogleSignInOptions.g;
        // Create the client used to sign out and start the sign out flow.
        GoogleSignIn.getClient(activity, signInOptions).b().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    /**
     * Without a signed-in account it only shows a toast; otherwise the intent produced by
     * Games.a(...).a() is launched with request code 2001, and a failure shows a toast whose
     * string takes the exception message as its format argument.
     */
    public void showLeaderboards(final Activity activity) {
        // Check for sign in
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(activity);
        if (signInAccount == null) {
            DialogHelper.showToast(activity, R.string.google_leaderboards_no_google_account);
            return;
        }
        Games.a(activity, signInAccount)
            .a()
            .addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    activity.startActivityForResult(intent, 2001);
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    DialogHelper.showToast(activity, R.string.google_leaderboards_cant_sign_in, exception.getMessage());
                }
            });
    }

    /**
     * Uses the application context, so it can be called without an activity at hand.
     */
    public boolean isSignedIn() {
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(SpaceFortuneApplication.getAppContext());
        return signInAccount != null;
    }

    /**
     * Ignores every request code except 2002, the one signIn uses. On failure the status message
     * is shown in an alert, falling back to the generic unknown-error string when it is null or
     * empty.
     */
    public void onSignInResult(AppCompatActivity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == 2002) {
            GoogleSignInResult result = Auth.h.getSignInResultFromIntent(data);
            if (result.c()) {
                // The signed in account is stored in the result.
                result.a();
                ScenarioManager.getInstance().awardScenarioScores(activity);
                AnalyticsTracker.getInstance().logEvent("games_signed_in");
            } else {
                // The signed in account can't be retrieved.
                String message = result.b().getStatusMessage();
                if (message == null || message.isEmpty()) {
                    message = activity.getString(R.string.unknown_error);
                }
                new AlertDialog.Builder(activity).
                    setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            }
        }
    }

    /**
     * Does nothing when no account is signed in or leaderboardId is null; the call on the games
     * client is not awaited, so its outcome is never reported to the caller.
     */
    public void submitScore(Context context, String leaderboardId, int score) {
        // Check for sign in
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(context);
        if (signInAccount == null || leaderboardId == null)
            return;
        Games.a(context, signInAccount)
                .a(leaderboardId, score);
    }
}
