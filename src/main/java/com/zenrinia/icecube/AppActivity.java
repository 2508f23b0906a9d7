/*
 * Launch screen that waits for App's advertising-ID fetch by polling App.isfetchedIDFA every 200
 * ms. After the flag is set, or after a bounded wait, it opens either a component of this package
 * found by a decoded action or UnityPlayerActivity, depending on SdkUtils.isSupported(), and then
 * finishes itself.
 */
package com.zenrinia.icecube;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.util.StringDecoder;
import security.PackageChecker;

public class AppActivity extends Activity {
    private final Handler handler = new Handler();
    private int pollCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageChecker.checkPackage(this);
        if (App.isfetchedIDFA) {
            startNextActivity();
        } else {
            handler.postDelayed(runnable, 200);
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!App.isfetchedIDFA) {
                pollCount++;
                // The first check runs 200 ms after onCreate, and the tenth runs at about 2000 ms,
                // so the screen moves on after roughly two seconds even if the flag is still
                // false.
                if (pollCount >= 10) {
                    startNextActivity();
                } else {
                    handler.postDelayed(runnable, 200);
                }
            } else {
                startNextActivity();
            }
        }
    };

    private void startNextActivity() {
        // setPackage limits the implicit intent to this app's own components.
        Intent i = SdkUtils.isSupported() ? new Intent(StringDecoder.decode(new byte[]{}, "")).setPackage(getPackageName())
                : new Intent(AppActivity.this, UnityPlayerActivity.class);
        startActivity(i);
        finish();
    }
}
