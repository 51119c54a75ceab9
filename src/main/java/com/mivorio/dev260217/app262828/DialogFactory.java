package com.mivorio.dev260217.app262828;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Builds the pages' dialog 0, the load-error dialog. PageWebViewClient records the latest error's
 * description in {@link #errorDescription} before it shows the dialog.
 */
public final class DialogFactory {

    /** Description of the latest page load error. */
    static String errorDescription = "";

    private DialogFactory() {
    }

    /** The message starts empty; prepareDialog fills it in before every show. */
    public static Dialog createDialog(Activity activity) {
        // A message, even an empty one, must be set at creation: without it AlertDialog builds no
        // message view, and a later setMessage would show nothing.
        return new AlertDialog.Builder(activity)
                .setMessage("")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /** Puts the latest error description into the dialog. */
    public static void prepareDialog(Dialog dialog) {
        ((AlertDialog) dialog).setMessage(errorDescription);
    }
}
