/*
 * Requests an interstitial ad through the AnyThink SDK for a fixed placement. Each showInter call
 * builds a new ATInterstitial and listener, then either shows it at once if an ad is ready or
 * starts a load. The listener only logs, and nothing is reported back to JavaScript. A finished
 * load does not trigger a show, so an ad loaded by one call is shown only by a later call that
 * finds it ready.
 */
package org.cocos2dx.javascript.ad;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

import org.cocos2dx.javascript.AppActivity;

public class InterstitialActivity {
    /**
     * Public and static, and replaced with a new object on every showInter call.
     */
    public static ATInterstitial mInterstitialAd;
    private static final String TAG = InterstitialActivity.class.getSimpleName();
    // The passed id is ignored; the placement is fixed.
    private static void showInter(String codeId) {
        Log.d(TAG, "showInter codeID: " + "YOUR_INTERSTITIAL_PLACEMENT_ID");
        mInterstitialAd = new ATInterstitial(AppActivity.activity, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        mInterstitialAd.setAdListener(new ATInterstitialExListener() {
            // Loading completes silently; the ad waits here until a later showInter call checks
            // readiness.
            @Override
            public void onInterstitialAdLoaded() {
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.i(TAG, "onInterstitialAdLoadFail:\n" + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdClicked:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdShow:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdClose:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdVideoStart:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdVideoEnd:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.i(TAG, "onInterstitialAdVideoError:\n" + adError.getFullErrorInfo());
            }

            // Left empty, so this class takes no action when a download confirmation is requested.
            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
                Log.i(TAG, "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isSuccess);
            }
        });
        // The ready check runs on a newly built object, so it can be true only if the SDK tracks
        // readiness by placement rather than by this instance's own loads.
        if (mInterstitialAd.isAdReady()) {
            //显示插屏广告
            mInterstitialAd.show(AppActivity.activity);
        } else {
            mInterstitialAd.load();
        }
    }
}
