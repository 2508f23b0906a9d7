/*
 * Shows a full-screen splash layer over an activity's FrameLayout and later fades it away. attach
 * builds the view tree and adds it, and dismiss animates it out and detaches it. Both methods act
 * on the single overlayView held by a lazily created shared instance. Because that instance is
 * static, the view it holds keeps its activity referenced until dismiss finishes.
 */
package com.zenrinia.icecube;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class SplashOverlay {

    @SuppressLint("StaticFieldLeak")
    private static SplashOverlay instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SplashOverlay getInstance() {
        if (instance == null) {
            instance = new SplashOverlay();
        }
        return instance;
    }

    private View overlayView;

    /**
     * Each call builds a new view and overwrites overlayView. The view is added last at
     * match-parent size, centred, so it draws above the children already in frameLayout.
     */
    public void attach(Activity activity, FrameLayout frameLayout) {
        overlayView = createOverlayView(activity);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        frameLayout.addView(overlayView, frameLayoutParams);
    }

    /**
     * Children are added back to front: a centre-cropped background image filling the root, the
     * icon pinned top-centre, then a progress bar across the bottom with a 16 pixel bottom margin.
     */
    private View createOverlayView(Activity activity) {
        RelativeLayout rootView = new RelativeLayout(activity);
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundResource(R.drawable.icecube_launcher_bg);

        ImageView iv_bg = new ImageView(activity);
        iv_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv_bg.setBackgroundResource(R.drawable.icecube_launcher_bg);
        iv_bg.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(iv_bg);

        ImageView iv_ic = new ImageView(activity);
        iv_ic.setBackgroundResource(R.drawable.icecube_launcher_ic);
        RelativeLayout.LayoutParams icLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        icLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        icLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_ic.setLayoutParams(icLayoutParams);
        rootView.addView(iv_ic);

        ProgressBar progressBar = new ProgressBar(activity);
        RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        progressLayoutParams.bottomMargin = 16;
        progressBar.setLayoutParams(progressLayoutParams);
        rootView.addView(progressBar);

        return rootView;
    }

    /**
     * Does nothing unless the overlay is attached. It fades alpha to 0 over 500 ms; when the
     * animation ends it removes the view from its parent and clears overlayView, so a second
     * dismiss does nothing. A cancelled animation leaves the view attached.
     */
    public void dismiss() {
        if (overlayView != null && overlayView.getParent() != null) {
            overlayView.animate()
                    .alpha(0f)
                    .setDuration(500)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (overlayView != null && overlayView.getParent() != null) {
                                ((ViewGroup) overlayView.getParent()).removeView(overlayView);
                                overlayView = null;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    }).start();

        }
    }
}
