// Stand-in for the ad service's reward video (com.miui.zeus.mimo.sdk); see MimoSdk. There is no
// video: showing it counts as watching it to the end, which earns the reward.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

public class RewardVideoAd {
    public interface RewardVideoLoadListener {
        void onAdLoadFailed(int errorCode, String errorMessage);

        void onAdLoadSuccess();

        void onAdRequestSuccess();
    }

    public interface RewardVideoInteractionListener {
        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String errorMessage);

        void onAdPresent();

        void onPicAdEnd();

        void onReward();

        void onVideoComplete();

        void onVideoPause();

        void onVideoStart();
    }

    public void loadAd(String positionId, RewardVideoLoadListener listener) {
        MimoSdk.answer(() -> {
            listener.onAdRequestSuccess();
            listener.onAdLoadSuccess();
        }, listener::onAdLoadFailed);
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        MimoSdk.showDialog(activity, listener::onAdClick, listener::onAdDismissed);
        listener.onAdPresent();
        listener.onVideoStart();
        listener.onVideoComplete();
        listener.onReward();
    }
}
