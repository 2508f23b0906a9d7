/*
 * Lazily builds one progress dialog for the held Activity and shows or dismisses it. Repeated
 * showLoading calls reuse the same dialog, and both methods skip work when the dialog is already
 * in the wanted state.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;

import app.util.ProgressDialogHelper;

public abstract class LoadingHelper {

    public Activity activity;

    public LoadingHelper(Activity activity) {
        this.activity = activity;
    }

    private Dialog mDialog;

    public void showLoading() {
        if (mDialog == null) {
            mDialog = ProgressDialogHelper.createProgressDialog(activity);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing if showLoading was never called, since the dialog is only created there.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
