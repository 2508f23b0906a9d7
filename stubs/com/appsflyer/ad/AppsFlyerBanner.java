package com.appsflyer.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad layer's banner format (ad services are not here): a plain grey bar at the
 * bottom of the container, shown and hidden on request.
 */
public class AppsFlyerBanner {

    private static final AppsFlyerBanner instance = new AppsFlyerBanner();

    private AdListener listener;
    private View bannerView;

    public static AppsFlyerBanner getInstance() {
        return instance;
    }

    public AppsFlyerBanner setAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public void init(Activity activity, ViewGroup container) {
        bannerView = new View(activity);
        bannerView.setBackgroundColor(Color.GRAY);
        bannerView.setVisibility(View.GONE);
        int height = Math.round(50 * activity.getResources().getDisplayMetrics().density);
        container.addView(bannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
    }

    public void showBannerAd(int position) {
        if (bannerView != null) {
            bannerView.setVisibility(View.VISIBLE);
            listener.onAdShow(String.valueOf(position));
        }
    }

    public void hideBannerAd() {
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }
}
