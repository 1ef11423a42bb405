// Stand-in for the ad service's splash ad (com.miui.zeus.mimo.sdk); see MimoSdk.
package com.miui.zeus.mimo.sdk;

import android.view.View;
import android.view.ViewGroup;

/**
 * Ignores positionId, which the real SDK uses to pick the ad slot; onAdRenderFailed is never
 * called here.
 */
public class SplashAd {
    private View shown;

    public interface SplashAdListener {
        void onAdDismissed();

        void onAdClick();

        void onAdShow();

        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMessage);

        void onAdRenderFailed();
    }

    public void loadAndShow(ViewGroup container, String positionId, SplashAdListener listener) {
        MimoSdk.answer(() -> {
            listener.onAdLoaded();
            shown = MimoSdk.placeholder(container.getContext(), "跳过", listener::onAdClick, () -> {
                destroy();
                listener.onAdDismissed();
            });
            container.addView(shown, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
        }, listener::onAdLoadFailed);
    }

    public void destroy() {
        MimoSdk.remove(shown);
        shown = null;
    }
}
