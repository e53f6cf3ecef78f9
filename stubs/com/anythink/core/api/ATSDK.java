// Stand-in for the ad SDK (an ad service is not rebuilt here): it logs its set-up, and fill() is the fill rule of every ad type.
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import java.util.function.Consumer;

public class ATSDK {
    private static final String TAG = "ATSDK";

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "setNetworkLogDebug: " + debug);
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integrationChecking: " + context.getPackageName());
    }

    /**
     * Here only the app id is logged and the key is ignored; the SDK's init uses both to set
     * itself up.
     */
    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init: " + appId);
    }

    // A load fills, and a video plays, when the device has an active, connected network; the answer comes on the main thread.
    public static void fill(Context context, Runnable loaded, Consumer<AdError> failed) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean filled = network != null && network.isConnected();
        Log.i(TAG, filled ? "load: filled" : "load: no fill");
        post(filled ? loaded : () -> failed.accept(new AdError("no fill: the device has no connected network")));
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    // The plain placeholder an ad shows: one solid colour block with the word "AD".
    public static TextView placeholder(Context context, int colour) {
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(colour);
        ad.setGravity(Gravity.CENTER);
        return ad;
    }
}
