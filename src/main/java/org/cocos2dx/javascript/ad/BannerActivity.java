/*
 * Manages one bottom banner placed in its own window over the activity. bannarloadAd must run
 * first: it builds a transparent RelativeLayout, adds it through the WindowManager as a
 * screen-wide, bottom-centered, non-focusable window, hides it, and starts loading the banner into
 * it. showBanner and hideBanner only toggle that container's visibility on the UI thread. This
 * means a banner can load while hidden and appear only when asked. The container is a static field
 * shared by the static toggles and the instance loading methods.
 */
package org.cocos2dx.javascript.ad;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import org.cocos2dx.javascript.AppActivity;

public class BannerActivity {
    private final static String TAG = BannerActivity.class.getSimpleName();
    /**
     * Static so that showBanner and hideBanner can reach the container an instance builds; it is
     * null until bannarloadAd runs.
     */
    public static RelativeLayout frameLayout;
    private static BannerActivity mInstace = null;
    ATBannerView mBannerView;
    /**
     * Kept so that a later bannarloadAd call can remove the container it added earlier.
     */
    private ViewManager mWindowManager;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static BannerActivity getInstance() {
        if (mInstace == null) {
            mInstace = new BannerActivity();
        }
        return mInstace;
    }


    public static void hideBanner() {

        AppActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                frameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * codeId is not read; this only makes the container visible, whether or not a banner has
     * loaded into it yet.
     */
    public static void showBanner(String codeId) {

        Log.e(TAG, "showBanner 0");

        AppActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "showBanner 1");
                frameLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    public void bannarloadAd(AppActivity activity) {
        Log.d(TAG, "showBanner 1");
        // On a repeat call the previous container is removed from its window first, so overlays do
        // not stack; the getParent check skips removal when it is not attached.
        if (frameLayout != null && frameLayout.getParent() != null) {
            mWindowManager.removeView(frameLayout);
        }

        frameLayout = new RelativeLayout(activity);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        frameLayout.getBackground().setAlpha(0);
        int screenWidth = AppActivity.activity.getResources().getDisplayMetrics().widthPixels; // 屏幕宽度（像素）
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.width = screenWidth; // 设置悬浮广告宽度
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置悬浮广告高度
        // Width is the full screen width in pixels and height wraps the banner, so on a
        // 1080-pixel-wide screen the window is 1080 wide and as tall as the ad.
        wmlp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // FLAG_NOT_FOCUSABLE keeps key input going to the game window underneath instead of this
        // overlay.
        wmlp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowManager = (WindowManager) activity.getSystemService(AppActivity.WINDOW_SERVICE);
        mWindowManager.addView(frameLayout, wmlp);
        // Added hidden; the banner loads behind the scenes until showBanner reveals it.
        frameLayout.setVisibility(View.GONE);
        loadBanner();
    }


    public void loadBanner() {
        mBannerView = new ATBannerView(AppActivity.activity);
        mBannerView.setPlacementId("YOUR_BANNER_PLACEMENT_ID");

        // The banner view goes into the container before loading, so it renders into the window as
        // soon as an ad arrives.
        frameLayout.addView(mBannerView);

        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.i(TAG, "onBannerLoaded:");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                //Banner加载失败回调
                Log.e(TAG, "onBannerFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                //Banner内容被点击回调
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                //Banner展示回调
                Log.i(TAG, "onBannerShow:" + entity.toString());
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                //Banner关闭回调
                if (mBannerView != null && mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                //Banner自动刷新回调
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                //Banner自动刷新失败回调
                Log.e(TAG, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }
        });


        mBannerView.loadAd();
    }
}
