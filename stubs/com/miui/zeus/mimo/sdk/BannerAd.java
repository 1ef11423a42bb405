// Stand-in for the ad service's banner (com.miui.zeus.mimo.sdk); see MimoSdk.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ignores positionId, which the real SDK uses to pick the ad slot; showAd calls onRenderSuccess
 * and then onAdShow right away.
 */
public class BannerAd {
    private View shown;

    public interface BannerLoadListener {
        void onAdLoadFailed(int errorCode, String errorMessage);

        void onBannerAdLoadSuccess();
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdDismiss();

        void onAdShow();

        void onRenderFail(int errorCode, String errorMessage);

        void onRenderSuccess();
    }

    public void loadAd(String positionId, BannerLoadListener listener) {
        MimoSdk.answer(listener::onBannerAdLoadSuccess, listener::onAdLoadFailed);
    }

    public void showAd(Activity activity, ViewGroup container, BannerInteractionListener listener) {
        shown = MimoSdk.placeholder(activity, "关闭", listener::onAdClick, () -> {
            destroy();
            listener.onAdDismiss();
        });
        container.addView(shown);
        listener.onRenderSuccess();
        listener.onAdShow();
    }

    public void destroy() {
        MimoSdk.remove(shown);
        shown = null;
    }
}
