// Stand-in for the ad SDK's splash ad (an ad service is not rebuilt here): a placeholder shown for a few seconds.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class ATSplashAd {
    private final Context context;
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        ATSDK.fill(context, () -> {
            ready = true;
            listener.onAdLoaded(false);
        }, listener::onNoAdError);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        container.addView(ATSDK.placeholder(activity, Color.rgb(21, 101, 192)),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ATAdInfo info = new ATAdInfo(placementId);
        listener.onAdShow(info);
        // Dismissal comes after a fixed three seconds here, while the SDK's comes when the ad ends
        // or the user skips it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onAdDismiss(info, new ATSplashAdExtraInfo()), 3000);
    }
}
