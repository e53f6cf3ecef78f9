/*
 * Serves as the launch screen. It initialises the AnyThink SDK, sizes the ad container to the
 * current orientation, loads a splash ad and then hands off to AppActivity. Control leaves through
 * goToMainActivity, which is reached when the ad is dismissed, when loading times out, or when no
 * ad is available. That method starts the game activity and finishes this one. SDK initialisation
 * runs in onCreate before the splash ad object is created, so the ad request comes after init.
 */
package org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.xzw.kgdmy.R;

import org.cocos2dx.javascript.AppActivity;

import java.util.List;

public class SplashAdShowActivity extends Activity {
    public static final String appKey = "YOUR_APP_KEY";//正式key
    public static final String appid = "YOUR_APP_ID";//正式appid
    private final static String TAG = SplashAdShowActivity.class.getSimpleName();
    FrameLayout container;
    ATSplashAd splashAd;

    /**
     * 获取进程号对应的进程名
     *
     * @param context 上下文
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        // Scans the running processes for the one whose pid matches this process and returns its
        // name, or "unknown" when none matches.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return "unknown";
    }

    private void goToMainActivity() {
        Intent intent = new Intent(SplashAdShowActivity.this, AppActivity.class);
        startActivity(intent);
        if (container != null) {
            // Removes the ad view from the container before the activity finishes.
            container.removeAllViews();
        }
        // finish takes the splash off the back stack, so pressing Back in the game does not return
        // here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_show);
        container = findViewById(R.id.splash_ad_container);
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        Configuration configuration = getResources().getConfiguration();


        //在Android 9.0以上，非主进程的WebView使用不同的数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(SplashAdShowActivity.this);
            // The main process carries the package name, so only other processes get a suffix;
            // WebView data directories cannot be shared between processes on these versions.
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        //关闭网络日志输出
        ATSDK.setNetworkLogDebug(false);
        //检测请求参数
        ATSDK.integrationChecking(getApplicationContext());
        //SDK初始化，须在请求广告之前进行初始化
        ATSDK.init(getApplicationContext(), appid, appKey);

        // Landscape gives 90% of the width and full height, so a 2400×1080 screen gives 2160×1080.
        // Portrait gives full width and 85% of the height, so 1080×2400 gives 1080×2040. The int
        // cast truncates any fraction.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The sensor variant lets the screen flip within the current orientation but not
            // switch between landscape and portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
            lp.height = getResources().getDisplayMetrics().heightPixels;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            lp.width = getResources().getDisplayMetrics().widthPixels;
            lp.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
        }



        //开屏广告监听器
        ATSplashAdListener listener = new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                Log.i(TAG, "onAdLoaded");
                // A load flagged as timed out is dropped; leaving this screen is left to
                // onAdLoadTimeout.
                if (isTimeout) {
                    return;
                }
                if (splashAd.isAdReady()) {
                    splashAd.show(SplashAdShowActivity.this, container);
                } else {
                    // If the ad is not ready despite the load callback, another load is requested
                    // and this callback runs again when it finishes.
                    splashAd.loadAd();
                }
            }

            @Override
            public void onAdLoadTimeout() {
                Log.i(TAG, "onAdLoadTimeout");
                goToMainActivity();
            }

            @Override
            public void onNoAdError(AdError adError) {
                Log.i(TAG, "onNoAdError: " + adError);
                goToMainActivity();
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                Log.i(TAG, "onAdShow:\n" + entity.toString());
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                //开屏广告消失后，跳转到App主页面
                goToMainActivity();
            }
        };

        // The listener is bound when the ad is constructed and loadAd is called afterwards, so
        // every load callback reaches the listener above.
        splashAd = new ATSplashAd(this, "YOUR_SPLASH_PLACEMENT_ID", listener);

        splashAd.loadAd();
    }


}
