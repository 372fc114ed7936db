package com.sytarel.spacefortune.controllers.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Wraps a dialog in a fragment.
 */
public class SFDialogFragment extends DialogFragment {

    private static final int DIALOG_WIDTH = (int) (new DisplayMetrics().widthPixels * 0.9f);

    private DialogFactory factory;

    /**
     * Factory Method to create the Fragment
     */
    public static SFDialogFragment create(int dialogID,
                                          Bundle dialogBundle,
                                          DialogFactory factory) {

        // Dialog id and args are kept in the fragment arguments, while the factory is held only in
        // a field. If the fragment is rebuilt without create, factory is null and onCreateDialog
        // returns the default dialog.
        SFDialogFragment dialogFragment = new SFDialogFragment();

        Bundle args = new Bundle();
        args.putInt("dialog_id", dialogID);
        args.putBundle("dialog_args", dialogBundle);
        dialogFragment.setArguments(args);

        dialogFragment.setDialogFactory(factory);

        return dialogFragment;
    }

    private void setDialogFactory(DialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs in onResume, once the dialog window exists. The window spans the full width, wraps
        // its content height and is centred.
        final Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = android.view.Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (factory != null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                int id = bundle.getInt("dialog_id");
                Bundle args = bundle.getBundle("dialog_args");
                // args is null when create was given a null bundle.
                return factory.createDialog(id, args);
            }
        }
        return super.onCreateDialog(savedInstanceState);
    }

    public interface DialogFactory {
        public Dialog createDialog(int id, Bundle args);
    }
}
