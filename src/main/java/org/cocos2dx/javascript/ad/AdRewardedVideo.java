/*
 * Loads a rewarded video through the AnyThink SDK each time showVideo runs, shows it as soon as it
 * loads, and reports the outcome to the Cocos JavaScript layer by evaluating onVideoBack with a
 * status code. Every JavaScript call is posted with runOnGLThread, so the script engine is only
 * touched from the GL thread. The codes are 0 when a reward is granted, 1 when the ad closes, and
 * 2 when loading or playing fails.
 */
package org.cocos2dx.javascript.ad;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdRewardedVideo {
    private static String TAG = "AdRewardedVideo";
    /**
     * Holds the ad built by the most recent showVideo call; the listener's load callback reads
     * this field, not a local, when it shows the ad.
     */
    private static ATRewardVideoAd mRewardVideoAd;

    // The passed id is ignored; the placement is fixed.
    private static void showVideo(String codeId) {
        Log.e(TAG, "showVideo:" + "YOUR_REWARDED_PLACEMENT_ID");
        mRewardVideoAd = new ATRewardVideoAd(AppActivity.activity, "YOUR_REWARDED_PLACEMENT_ID");
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // The ad is shown the moment it loads, so nothing is preloaded and each request
                // waits for a fresh load.
                mRewardVideoAd.show(AppActivity.activity);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorInfo) {
                Log.e(TAG, "onRewardedVideoAdFailed" + errorInfo.getFullErrorInfo());
                AppActivity.activity.runOnGLThread(new Runnable () {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("onVideoBack(2)");

                    }
                });
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorInfo, ATAdInfo entity) {
                // Play failures reuse the load-failure path, so JavaScript sees code 2 for both.
                onRewardedVideoAdFailed(errorInfo);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                AppActivity.activity.runOnGLThread(new Runnable () {
                    @Override
                    public void run() {
                        // Closing reports 1 on its own, apart from onReward, so one completed view
                        // can produce both a 0 call and a 1 call.
                        Cocos2dxJavascriptJavaBridge.evalString("onVideoBack(1)");

                    }
                });
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

            }

            @Override
            public void onReward(ATAdInfo entity) {
                AppActivity.activity.runOnGLThread(new Runnable () {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("onVideoBack(0)");

                    }
                });
            }
        });
        // The load starts only after the listener is attached, so no callback can arrive before it
        // is set.
        mRewardVideoAd.load();
    }

}
