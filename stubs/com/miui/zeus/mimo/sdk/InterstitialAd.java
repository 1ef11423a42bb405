// Stand-in for the ad service's interstitial (com.miui.zeus.mimo.sdk); see MimoSdk.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

/**
 * Ignores positionId, unlike the real SDK; show never calls onRenderFail or any onVideo callback.
 */
public class InterstitialAd {
    public interface InterstitialAdLoadListener {
        void onAdLoadFailed(int errorCode, String errorMessage);

        void onAdLoadSuccess();
    }

    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdClosed();

        void onAdShow();

        void onRenderFail(int errorCode, String errorMessage);

        void onVideoEnd();

        void onVideoPause();

        void onVideoResume();

        void onVideoStart();
    }

    public void loadAd(String positionId, InterstitialAdLoadListener listener) {
        MimoSdk.answer(listener::onAdLoadSuccess, listener::onAdLoadFailed);
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        MimoSdk.showDialog(activity, listener::onAdClick, listener::onAdClosed);
        listener.onAdShow();
    }
}
