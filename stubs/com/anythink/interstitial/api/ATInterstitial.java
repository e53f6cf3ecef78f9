// Stand-in for the ad SDK's interstitial (an ad service is not rebuilt here): a loaded ad waits per placement until shown.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

import java.util.HashSet;
import java.util.Set;

public class ATInterstitial {
    private static final Set<String> READY = new HashSet<>();
    private final Context context;
    private final String placementId;
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return READY.contains(placementId);
    }

    public void load() {
        ATSDK.fill(context, () -> {
            READY.add(placementId);
            listener.onInterstitialAdLoaded();
        }, listener::onInterstitialAdLoadFail);
    }

    public void show(Activity activity) {
        if (READY.remove(placementId)) {
            ATAdInfo info = new ATAdInfo(placementId);
            // Show and close both fire on the next main-looper turn here, while with the SDK close
            // comes only when the user dismisses the ad.
            ATSDK.post(() -> {
                listener.onInterstitialAdShow(info);
                listener.onInterstitialAdClose(info);
            });
        }
    }
}
