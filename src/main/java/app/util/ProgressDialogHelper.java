/*
 * Builds an indeterminate progress dialog in code and shows it when the activity allows. The
 * content is a horizontal layout with a rounded coloured background holding a spinner and a text
 * label. It sits in a window 280 dp wide with a transparent background, so only the rounded layout
 * is visible. The dialog is returned even when it was not shown, and the caller is responsible for
 * dismissing it.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressDialogHelper {
    @SuppressLint("")
    public static Dialog createProgressDialog(Activity activity) {
        Dialog progressDialog = new Dialog(activity);

        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(layoutParams);
        // Padding, margins, corner radius and the text margin are raw pixels; only the window
        // width is converted from dp.
        layout.setPadding(16, 20, 16, 20);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(8);
        gradientDrawable.setColor(Color.parseColor(StringDecoder.decode(new byte[] {}, "")));
        layout.setBackground(gradientDrawable);

        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(activity);
        // A weight of 1.0 lets the label take the width left after the spinner, and it is centred
        // vertically.
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        textViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        textViewLayoutParams.leftMargin = 24;
        textView.setLayoutParams(textViewLayoutParams);
        textView.setText(StringDecoder.decode(new byte[] {}, ""));

        layout.addView(progressBar);
        layout.addView(textView);

        progressDialog.setContentView(layout);
        Window window = progressDialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = AppUtils.dpToPx(activity, 280);
        window.setAttributes(lp);
        // A transparent window background keeps the default dialog frame from covering the rounded
        // corners.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // isDestroyed exists only from API 17, so older versions check just isFinishing; showing a
        // dialog on a finishing or destroyed activity can throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                progressDialog.show();
            }
        } else if (!activity.isFinishing()) {
            progressDialog.show();
        }

        return progressDialog;
    }
}
