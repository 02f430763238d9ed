/*
 * Builds one AlertDialog in the constructor and shows it on demand, so show can be called again
 * after a choice. Both buttons dismiss the dialog, and the listener, if set, hears the choice
 * first.
 */
package com.pelvalix.recorder.video.sdhuir.dialogdsh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.video.chat.sweeted.iouayt.R;

/**
 * Asks before leaving: the exit button finishes the activity, the stay button only closes the
 * dialog. The listener hears either choice.
 */
public class ExitAppDialog {
    /**
     * Public and read at click time, so it can be set after construction.
     */
    public ExitClickListener mExitClickListener;
    public AlertDialog dialog;

    public ExitAppDialog(final Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit_leave, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (mExitClickListener != null) mExitClickListener.onExit();
                        // Runs after the listener, so onExit runs while the activity is still
                        // alive.
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.exit_stay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (mExitClickListener != null) mExitClickListener.onStay();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Both methods have empty defaults, so a listener may override just one of them.
     */
    public interface ExitClickListener {
        default void onExit() {
        }

        default void onStay() {
        }
    }
}
