// Stand-in for the IronSource ad SDK, which no registry here serves; an ad service is not rebuilt.
// It shows no ad: a loaded interstitial is only a flag, and showing one uses it up and closes at once.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {

    private static InterstitialListener listener;
    private static boolean interstitialReady;

    public static void init(Activity activity, String appKey) {
    }

    public static void loadInterstitial() {
        interstitialReady = true;
        post(() -> listener.onInterstitialAdReady());
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        if (!interstitialReady) {
            post(() -> listener.onInterstitialAdShowFailed(new IronSourceError(509, "No interstitial ready to show")));
            return;
        }
        interstitialReady = false;
        post(() -> listener.onInterstitialAdOpened());
        post(() -> listener.onInterstitialAdShowSucceeded());
        post(() -> listener.onInterstitialAdClosed());
    }

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    // Each callback goes to the listener that is set when it runs on the main thread, none if none is set.
    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                callback.run();
            }
        });
    }
}
