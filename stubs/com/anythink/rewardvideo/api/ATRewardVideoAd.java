// Stand-in for the ad SDK's rewarded video (an ad service is not rebuilt here): showing it streams, so it plays through and rewards when the network is still there, else fails.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class ATRewardVideoAd {
    private final Context context;
    private final String placementId;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATSDK.fill(context, listener::onRewardedVideoAdLoaded, listener::onRewardedVideoAdFailed);
    }

    public void show(Activity activity) {
        ATAdInfo info = new ATAdInfo(placementId);
        // All four callbacks come at once here, with no wait for playback or for the user to close
        // the ad as with the SDK.
        ATSDK.fill(activity, () -> {
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        }, error -> listener.onRewardedVideoAdPlayFailed(error, info));
    }
}
