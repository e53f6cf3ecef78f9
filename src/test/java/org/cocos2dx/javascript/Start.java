/*
 * Finds the launcher activity the manifest names and opens it through its whole lifecycle. It then
 * moves the main looper's clock forward a second at a time until that activity starts another, and
 * opens that one too. Each jsb entry names a class in the ad package and a method, and every
 * declared method with that name is called statically by reflection. Five simulated seconds then
 * pass so posted callbacks run, and the banner window's state is printed.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.cocos2dx.javascript.ad.BannerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * The start, no test: launches the app in Robolectric as a phone's launcher does, then plays the engine's
 * part for each call in -Djsb=Class.method[:arg],... (mvn -q test -Dtest=Start). Log lines go to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Activity splash = open(launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        Intent next = null;
        // Waits at most 30 simulated seconds; if nothing has started by then, next stays null and
        // open throws a NullPointerException.
        for (int second = 0; next == null && second < 30; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(splash).getNextStartedActivity();
        }
        open(next);
        // With no jsb property, the split gives one empty entry, which is skipped, so no call is
        // made.
        for (String call : System.getProperty("jsb", "").split(",")) {
            if (call.isEmpty()) continue;
            // The limit of 2 keeps any later colons in the argument: AdRewardedVideo.showVideo:r1
            // gives class AdRewardedVideo, method showVideo and argument r1.
            String[] parts = call.split(":", 2);
            int dot = parts[0].lastIndexOf('.');
            Class<?> type = Class.forName("org.cocos2dx.javascript.ad." + parts[0].substring(0, dot));
            // Every overload with the name is invoked, so one entry can run more than one method.
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(parts[0].substring(dot + 1))) {
                    System.out.println("jsb.reflection.callStaticMethod " + call);
                    method.setAccessible(true);
                    // The null receiver allows only static methods. A one-parameter method gets
                    // the argument, or an empty string when there is none; other methods get no
                    // arguments, and one with two or more parameters makes invoke throw.
                    method.invoke(null, method.getParameterCount() == 1 ? new Object[] {parts.length > 1 ? parts[1] : ""} : new Object[0]);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                    System.out.println("banner window " + (BannerActivity.frameLayout.isShown() ? "shown" : "hidden"));
                }
            }
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        System.out.println("start " + intent.getComponent().getClassName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }
}
