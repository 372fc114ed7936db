/*
 * Common base for the screens: showSFDialog wraps a dialog id and its arguments in an
 * SFDialogFragment tagged with the id, and createDialog routes the fragment's request back to
 * onCreateDialog.
 */
package com.sytarel.spacefortune.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sytarel.spacefortune.controllers.fragments.SFDialogFragment;

public abstract class BaseActivity extends AppCompatActivity implements SFDialogFragment.DialogFactory {

    public void showSFDialog(int id, Bundle args) {
        SFDialogFragment
                .create(id, args, this)
                .show(getSupportFragmentManager(), String.valueOf(id));
    }

    @Override
    public Dialog createDialog(int id, Bundle args) {
        return onCreateDialog(id, args);
    }
}
