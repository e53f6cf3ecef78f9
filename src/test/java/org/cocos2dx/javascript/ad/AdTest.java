/*
 * Tests the game's ad code under Robolectric against the ad SDK classes here. Those classes fill
 * an ad only while the device reports a connected network, and they answer on the main looper. The
 * helpers switch that network, call the private script-facing static methods as the engine bridge
 * would, advance the looper, and read back the log lines written by the SDK and the bridge. The
 * tests cover the splash ad's size and its hand-off to the game, the banner window's show, hide,
 * close and reload, the rewarded video's answers to the script, and the interstitial's rule of
 * showing a ready ad or else loading one.
 */
package org.cocos2dx.javascript.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xzw.kgdmy.R;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    /**
     * Advances the simulated clock and runs every main-looper task that falls due in that time; 0
     * runs only the tasks already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // Sets the device's active network (null: none) and returns the one it had.
    private static NetworkInfo network(NetworkInfo network) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo old = manager.getActiveNetworkInfo();
        // fill reads this same value through getActiveNetworkInfo, so passing null makes every
        // later load fail until a network is set again.
        shadowOf(manager).setActiveNetworkInfo(network);
        return old;
    }

    // As the engine's jsb.reflection.callStaticMethod calls the script's private static methods.
    private static void callFromScript(Class<?> type, String name, String id) throws Exception {
        // The method must take exactly one String; setAccessible is needed because the script
        // methods are private.
        Method method = type.getDeclaredMethod(name, String.class);
        method.setAccessible(true);
        method.invoke(null, id);
        // One second is enough for the SDK's posted answers, and the tasks they post in turn, to
        // run before the test asserts.
        idle(1);
    }

    private static List<String> logs(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith(prefix)).collect(Collectors.toList());
    }

    private static SplashAdShowActivity launchSplash() {
        SplashAdShowActivity splash = Robolectric.setupActivity(SplashAdShowActivity.class);
        // Runs the already posted fill answer, so the splash ad has loaded and is shown, or has
        // failed, before the test looks at it.
        idle(0);
        return splash;
    }

    private static void assertOpensGame(SplashAdShowActivity splash) {
        // getNextStartedActivity takes the next started intent off the queue, so each splash can
        // be checked only once; when none was started, it returns null and this line throws.
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashShowsAdThenOpensGame() {
        SplashAdShowActivity splash = launchSplash();
        ViewGroup container = splash.findViewById(R.id.splash_ad_container);
        assertEquals("AD", ((TextView) container.getChildAt(0)).getText().toString());
        DisplayMetrics metrics = splash.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, container.getLayoutParams().width);
        // In portrait the container is full width and 85% of the height, truncated by the cast: a
        // height of 470 gives 399.5, stored as 399.
        assertEquals((int) (metrics.heightPixels * 0.85), container.getLayoutParams().height);
        // The game must not start until the splash ad is dismissed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Three seconds reach the dismiss the splash ad posts 3000 ms after it is shown.
        idle(3);
        assertOpensGame(splash);

        // Activities created after this get landscape qualifiers, where the container is 90% of
        // the width and full height: a width of 470 gives 423.
        RuntimeEnvironment.setQualifiers("land");
        splash = launchSplash();
        container = splash.findViewById(R.id.splash_ad_container);
        metrics = splash.getResources().getDisplayMetrics();
        assertEquals((int) (metrics.widthPixels * 0.9), container.getLayoutParams().width);
        assertEquals(metrics.heightPixels, container.getLayoutParams().height);

        // With no network the load fails during launchSplash's idle, so the game opens at once and
        // no ad view is ever added.
        network(null);
        splash = launchSplash();
        assertOpensGame(splash);
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_ad_container)).getChildCount());
    }

    @Test
    public void bannerShowsHidesAndCloses() {
        Robolectric.setupActivity(AppActivity.class);
        idle(0);
        // The static window is set while AppActivity's onCreate runs bannarloadAd.
        ViewGroup window = BannerActivity.frameLayout;
        assertNotNull(window.getParent());
        // The window is attached to the activity but stays hidden until the script asks for the
        // banner.
        assertEquals(View.GONE, window.getVisibility());
        BannerActivity.showBanner("b1");
        assertEquals(View.VISIBLE, window.getVisibility());
        // The one child is the banner view, added once its load has filled.
        assertEquals(1, window.getChildCount());
        BannerActivity.hideBanner();
        assertEquals(View.GONE, window.getVisibility());

        ArrayList<View> close = new ArrayList<>();
        window.findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        // The Close button calls onBannerClose, and the test expects that to leave the window with
        // no children.
        close.get(0).performClick();
        assertEquals(0, window.getChildCount());

        // Loading again must detach the old window and replace the static field with a new,
        // attached one.
        BannerActivity.getInstance().bannarloadAd(AppActivity.activity);
        assertNull(window.getParent());
        assertNotNull(BannerActivity.frameLayout.getParent());
    }

    @Test
    public void videoAnswersScript() throws Exception {
        Robolectric.setupActivity(AppActivity.class);
        callFromScript(AdRewardedVideo.class, "showVideo", "r1");
        // With a connected network, the script gets two answers in order, 0 and then 1.
        assertEquals(List.of("evalString: onVideoBack(0)", "evalString: onVideoBack(1)"), logs("Cocos2dxJavascriptJavaBridge", ""));

        ShadowLog.clear();
        // Posted before showVideo runs, so the load's network check, made at once, still sees a
        // connection. The drop then runs ahead of the load's posted answer, so every later check
        // finds no network.
        new Handler(Looper.getMainLooper()).post(() -> network(null)); // the network drops between load and play
        callFromScript(AdRewardedVideo.class, "showVideo", "r2");
        assertEquals(List.of("evalString: onVideoBack(2)"), logs("Cocos2dxJavascriptJavaBridge", ""));

        ShadowLog.clear();
        callFromScript(AdRewardedVideo.class, "showVideo", "r3");
        // The network is never restored, so this call also gets only 2.
        assertEquals(List.of("evalString: onVideoBack(2)"), logs("Cocos2dxJavascriptJavaBridge", ""));
    }

    @Test
    public void interstitialShowsReadyAdElseLoads() throws Exception {
        Robolectric.setupActivity(AppActivity.class);
        // Keeps the connected network so it can be put back later.
        NetworkInfo connected = network(null);
        callFromScript(InterstitialActivity.class, "showInter", "i1");
        // With no network the load fails once and nothing becomes ready.
        assertEquals(1, logs("InterstitialActivity", "onInterstitialAdLoadFail").size());
        assertFalse(InterstitialActivity.mInterstitialAd.isAdReady());

        network(connected);
        // No ad is ready yet, so this call only loads one, which becomes ready once the answer
        // runs.
        callFromScript(InterstitialActivity.class, "showInter", "i1");
        assertTrue(InterstitialActivity.mInterstitialAd.isAdReady());
        assertEquals(0, logs("InterstitialActivity", "onInterstitialAdShow").size());
        // Now an ad is ready, so this call shows it and uses it up.
        callFromScript(InterstitialActivity.class, "showInter", "i1");
        assertFalse(InterstitialActivity.mInterstitialAd.isAdReady());
        assertEquals(1, logs("InterstitialActivity", "onInterstitialAdShow").size());
        // Nothing is ready again, so this call loads a new ad instead of showing one.
        callFromScript(InterstitialActivity.class, "showInter", "i1");
        assertTrue(InterstitialActivity.mInterstitialAd.isAdReady());
        assertEquals(1, logs("InterstitialActivity", "onInterstitialAdShow").size());
    }
}
