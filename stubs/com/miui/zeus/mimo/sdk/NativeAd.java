// Stand-in for the ad service's native ad (com.miui.zeus.mimo.sdk); see MimoSdk. The app draws
// a native ad itself: registering its view counts as showing it.
package com.miui.zeus.mimo.sdk;

import android.view.View;

public class NativeAd {
    private View registered;

    public interface NativeAdLoadListener {
        void onAdLoadFailed(int errorCode, String errorMessage);

        void onAdLoadSuccess(NativeAdData nativeAdData);
    }

    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();
    }

    public void load(String positionId, NativeAdLoadListener listener) {
        MimoSdk.answer(() -> listener.onAdLoadSuccess(new NativeAdData()), listener::onAdLoadFailed);
    }

    public void registerAdView(View adView, NativeAdInteractionListener listener) {
        registered = adView;
        adView.setOnClickListener(v -> listener.onAdClick());
        listener.onAdShow();
    }

    public void destroy() {
        if (registered != null) {
            registered.setOnClickListener(null);
            registered = null;
        }
    }
}
