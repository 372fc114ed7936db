/*
 * Shows the app's UI feedback: custom toasts, one shared blocking progress dialog, and game
 * dialogs forwarded by integer type and Bundle to an activity's showSFDialog. Calls that target
 * GameActivity.instance do nothing while that field is null, so messages sent with no live game
 * screen are dropped without notice.
 */
package com.sytarel.spacefortune.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.activities.BaseActivity;
import com.sytarel.spacefortune.activities.GameActivity;

public class DialogHelper {

    /**
     * Only one progress dialog exists at a time; showProgress replaces it and hideProgress
     * dismisses it.
     */
    private static ProgressDialog progressDialog;

    /**
     * Formats stringId with args through getString, so args must match the string's format
     * placeholders; tapping anywhere on the toast view cancels it early.
     */
    public static void showToast(Context context, int stringId, Object... args) {

        final Toast toast = new Toast(context);
        View toastView = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        ((TextView) toastView.findViewById(R.id.view_toast_label)).setText(context.getString(stringId, args));
        toastView.findViewById(R.id.view_toast_main).setOnClickListener(v -> toast.cancel());

        toast.setView(toastView);
        toast.setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setMargin(0, 0);
        toast.show();


    }

    /**
     * Resolves both string ids against the live game activity and asks it for dialog type 4 with
     * the texts under the keys "title" and "message".
     */
    public static void showMessageDialog(int titleRes, int messageRes) {
        if (GameActivity.instance != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", GameActivity.instance.getString(titleRes));
            bundle.putString("message", GameActivity.instance.getString(messageRes));
            GameActivity.instance.showSFDialog(4, bundle);
        }
    }

    public static void sendToGame(int typeId, Bundle bundle) {
        if (GameActivity.instance != null) {
            GameActivity.instance.showSFDialog(typeId, bundle);
        }
    }

    public static void sendToGame(int typeId) {
        sendToGame(typeId, null);
    }

    public static void sendToActivity(int typeId, Bundle bundle, BaseActivity activity) {
        activity.showSFDialog(typeId, bundle);
    }

    /**
     * Dismisses any dialog still showing before creating a new one, so repeated calls never stack;
     * the new dialog cannot be cancelled by the user and stays until hideProgress.
     */
    public static void showProgress(Context context, int messageId) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(context.getString(messageId));
        progressDialog.show();
    }

    public static void hideProgress(Context context) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
