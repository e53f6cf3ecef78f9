// Stand-in for the ad SDK's banner view (an ad service is not rebuilt here): a placeholder strip with a "Close" button.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Whether the ad fills depends only on the device's network state here, while the SDK's view
     * requests an ad from its ad service.
     */
    public void loadAd() {
        ATSDK.fill(getContext(), () -> {
            ATAdInfo info = new ATAdInfo(placementId);
            LinearLayout strip = new LinearLayout(getContext());
            strip.addView(ATSDK.placeholder(getContext(), Color.rgb(46, 125, 50)),
                    new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            Button close = new Button(getContext());
            close.setText("Close");
            close.setOnClickListener(v -> listener.onBannerClose(info));
            strip.addView(close);
            addView(strip);
            listener.onBannerLoaded();
            listener.onBannerShow(info);
        }, listener::onBannerFailed);
    }
}
