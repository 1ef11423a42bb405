/*
 * Shows Mimo SDK banner, native, interstitial and rewarded video ads for a Cocos2d-x game through
 * one lazily created shared instance. Banner and native ads each get a full-width container that
 * is added once to the bottom of the activity content. Each show call destroys the previous ad
 * before loading a new one, and the new ad is shown from its load callback. Interstitial and
 * banner shows are skipped for 30 seconds after the ad reports being closed. Rewarded video is
 * loaded ahead by preloadReward, shown by showReward and reloaded after dismissal, and a reward is
 * reported to JavaScript by calling a named window function.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.RewardVideoAd;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdXmManager{
    /**
     * Created on the first getInstance call and reused afterwards, so all callers share the state
     * fields below through it.
     */
    private static AdXmManager INSTANCE;
    private static final String TAG = "AdManager";
    //Banner adId
    private static final String BANNER_POS_ID="YOUR_BANNER_POS_ID";
    //video adId
    private static final String VIDEO_POS_ID="YOUR_VIDEO_POS_ID";
    //native adId
    private static final String NATIVE_POS_ID="YOUR_NATIVE_POS_ID";
    //interstitial adId
    private static final String INNER_POS_ID="YOUR_INNER_POS_ID";
    /**
     * Current banner; null before the first showBanner and after hideBanner.
     */
    BannerAd mBannerAd;
    private NativeAd mNativeAd;
    private RewardVideoAd mRewardVideoAd;
    private InterstitialAd mInterstitialAd;
    /**
     * Set only when a rewarded video finishes loading, and cleared as soon as showReward shows it,
     * so each load is shown at most once.
     */
    boolean isPreloadRewarded = false;
    FrameLayout bannerLayout = null;
    FrameLayout nativeLayout = null;
    /**
     * Name of a global JavaScript function: on reward the bridge evaluates window.<name>(3), so
     * for "onVideoReward" it runs window.onVideoReward(3).
     */
    String rewardCallBack ="";
    /**
     * Time in ms of the last banner dismissal, 0 until one happens; a dismissal at time t makes
     * showBanner return early until t+30000.
     */
    long lastCloseBannerTime = 0;
    /**
     * Same cooldown for interstitials, set by onAdClosed and checked by showInner.
     */
    long lastCloseInnerTime = 0;

    public static AdXmManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AdXmManager();
        }
        return INSTANCE;
    }
    /**
     * Turns the native ad style code into a label that is only appended to the load log; codes 211
     * to 215 have labels and any other code gets the fallback.
     */
    private String getAdStyleName(int adStyle){
        if(adStyle == 211){
            return "大图";
        }else if(adStyle == 212){
            return "小图";
        }else if(adStyle == 213){
            return "组图";
        }else if(adStyle == 214){
            return "视频";
        }else if(adStyle == 215){
            return "图片和视频";
        }else{
            return "未知";
        }
    }
    /**
     * Same for the native ad type: 1 and 2 have labels and every other value gets the fallback.
     */
    private String getAdTypeName(int adType){
        if(adType == 1){
            return "外链";
        }else  if(adType == 2){
            return "下载";
        }
        else{
            return "未知";
        }
    }

    /**
     * The only place that initialises the Mimo SDK; the load methods here do not call it
     * themselves.
     */
    public void initSDK(Context context){
        MimoSdk.init(context);
    }
    /**
     * Shared by every banner shown; only the dismissal callback changes state, by starting the
     * 30-second cooldown.
     */
    private BannerAd.BannerInteractionListener mBannerInteractionListener = new BannerAd.BannerInteractionListener() {
        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
        }

        @Override
        public void onAdDismiss() {
            Log.d(TAG, "onAdDismiss");
             lastCloseBannerTime = System.currentTimeMillis();
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onRenderFail(int errorCode, String errorMessage) {
            Log.e(TAG, "onRenderFail"+" errorCode "+errorCode+" errorMsg "+errorMessage);
        }

        @Override
        public void onRenderSuccess() {
            Log.d(TAG, "onRenderSuccess");
        }
    };
    /**
     * Returns without loading during the cooldown; otherwise it reveals the container, replaces
     * any current banner and loads a new one, which is shown only once loading succeeds. A failed
     * load is only logged.
     */
    public void showBanner(){
        //关闭后30秒内不再展示
        if(lastCloseBannerTime != 0 && System.currentTimeMillis() - lastCloseBannerTime < 30000){
            return;
        }
        // The container is created once and added to the bottom of the activity content, full
        // width and wrap-content height; later calls reuse it.
        if(bannerLayout == null){
            bannerLayout = new FrameLayout(AppActivity.appActivity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            AppActivity.appActivity.addContentView(bannerLayout, params);
        }
        bannerLayout.setVisibility(View.VISIBLE);
        if(mBannerAd != null){
            // Destroying the old banner before the reference is replaced keeps repeated calls from
            // leaving earlier banners alive.
            mBannerAd.destroy();
        }
        mBannerAd = new BannerAd();
        Log.i("adm-","loadAd");
        mBannerAd.loadAd(BANNER_POS_ID, new BannerAd.BannerLoadListener() {
            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                Log.e(TAG, "adm-"+"errorCode "+errorCode+" errorMsg "+errorMessage);
            }

            @Override
            public void onBannerAdLoadSuccess() {
                Log.i("adm-","onBannerAdLoadSuccess");
                // Reads mBannerAd when the load finishes, not when loadAd was called; after
                // hideBanner there is none to show.
                if(mBannerAd != null){
                    mBannerAd.showAd(AppActivity.appActivity,bannerLayout,mBannerInteractionListener);
                }
            }
        });
    }
    /**
     * Destroys and clears the banner so a pending load callback finds null, and hides the
     * container instead of removing it so showBanner can reuse it; the cooldown is left unchanged.
     */
    public void hideBanner(){
        if(mBannerAd != null){
            mBannerAd.destroy();
            mBannerAd = null;
        }
        if(bannerLayout != null){
            bannerLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Clicks do nothing here; only the display is logged.
     */
    private NativeAd.NativeAdInteractionListener mNativeAdInteractionListener = new NativeAd.NativeAdInteractionListener() {
        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
        }
    };
    /**
     * Single listener reused for every native load; failures are only logged.
     */
    private NativeAd.NativeAdLoadListener mNativeAdLoadListener = new NativeAd.NativeAdLoadListener() {
        @Override
        public void onAdLoadFailed(int errorCode, String errorMessage) {
            Log.d(TAG, "onAdLoadFailed"+errorCode+" "+errorMessage);
        }

        @Override
        public void onAdLoadSuccess(NativeAdData nativeAdData) {
            Log.d(TAG, "onAdLoadSuccess");
            if(nativeAdData == null){
                Log.e(TAG,"onAdLoadSuccess nativeAdData is null");
                return;
            }
            // The log building and view registration run on the UI thread via runOnUiThread,
            // whatever thread delivered the callback.
            AppActivity.appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Builds a multi-line description of the loaded ad for the debug log only;
                    // none of it is put on screen.
                    StringBuffer sb = new StringBuffer();
                    sb.append("广告标题:").append(nativeAdData.getTitle())
                            .append("\n广告描述:").append(nativeAdData.getDesc())
                            .append("\n广告主图:").append(nativeAdData.getImageList())
                            .append("\n广告标识:").append(nativeAdData.getAdMark())
                            .append("\n操作按钮文案:").append(nativeAdData.getButtonText())
                            .append("\n广告图标:").append(nativeAdData.getIconUrl())
                            .append("\n视频地址:").append(nativeAdData.getVideoUrl())
                            .append("\n广告类别:").append(nativeAdData.getAdStyle()).append(getAdStyleName(nativeAdData.getAdStyle()))
                            .append("\n广告类型:").append(nativeAdData.getAdType()).append(getAdTypeName(nativeAdData.getAdType()))
                            .append("\n");
                    Log.d(TAG, sb.toString());

                    // The whole nativeLayout container becomes the ad view; after hideNative there
                    // is no ad to register.
                    if(mNativeAd != null){
                        mNativeAd.registerAdView(nativeLayout,mNativeAdInteractionListener);
                    }
                }
            });
        }
    };
    /**
     * Same flow as showBanner but without a cooldown: reveal or create the bottom container,
     * replace the native ad and load it, with registration done in mNativeAdLoadListener.
     */
    public void showNative(){
        if(nativeLayout == null){
            nativeLayout = new FrameLayout(AppActivity.appActivity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            AppActivity.appActivity.addContentView(nativeLayout, params);
        }
        nativeLayout.setVisibility(View.VISIBLE);

        // Destroys the previous native ad first, as showBanner does.
        if(mNativeAd != null){
            mNativeAd.destroy();
        }
        mNativeAd = new NativeAd();
        mNativeAd.load(NATIVE_POS_ID, mNativeAdLoadListener);
    }
    /**
     * Clears mNativeAd so a late load result registers nothing, and hides the container so
     * showNative can reuse it.
     */
    public void hideNative(){
        if(mNativeAd != null){
            mNativeAd.destroy();
            mNativeAd = null;
        }
        if(nativeLayout != null){
            nativeLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Shared by every interstitial; onAdClosed starts the 30-second cooldown and the other
     * callbacks only log.
     */
    private InterstitialAd.InterstitialAdInteractionListener mInterstitialAdInteractionListener = new InterstitialAd.InterstitialAdInteractionListener() {
        @Override
        public void onAdClick() {
            Log.e(TAG, "onAdClick");
        }

        @Override
        public void onAdClosed() {
            Log.e(TAG, "onAdClosed");
            lastCloseInnerTime = System.currentTimeMillis();
        }

        @Override
        public void onAdShow() {
            Log.e(TAG, "onAdShow");
        }

        @Override
        public void onRenderFail(int errorCode, String errorMessage) {
            Log.e(TAG, "onRenderFail");
        }

        @Override
        public void onVideoEnd() {
            Log.e(TAG, "onVideoEnd");
        }

        @Override
        public void onVideoPause() {
            Log.e(TAG, "onVideoPause");
        }

        @Override
        public void onVideoResume() {
            Log.e(TAG, "onVideoResume");
        }

        @Override
        public void onVideoStart() {
            Log.e(TAG, "onVideoStart");
        }
    };
    //Interstitial 广告
    public void showInner(){
        // Outside the cooldown, each call loads a new interstitial and shows it as soon as the
        // load succeeds; nothing is preloaded.
        if(lastCloseInnerTime != 0 && System.currentTimeMillis() - lastCloseInnerTime < 30000){
            return;
        }
        mInterstitialAd = new InterstitialAd();
        mInterstitialAd.loadAd(INNER_POS_ID, new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                Log.e(TAG, "onAdLoadFailed"+" errorMsg="+errorMessage);
            }

            @Override
            public void onAdLoadSuccess() {
                Log.e(TAG, "onAdLoadSuccess");
                // Shows whichever interstitial mInterstitialAd holds at the moment the load
                // finishes.
                mInterstitialAd.show(AppActivity.appActivity,mInterstitialAdInteractionListener);
            }
        });
    }

    /**
     * Replaces mRewardVideoAd with a fresh load. isPreloadRewarded is raised only by
     * onAdLoadSuccess and not by onAdRequestSuccess, so showReward waits for the full load.
     */
    public void preloadReward(){
        mRewardVideoAd = new RewardVideoAd();
        mRewardVideoAd.loadAd(VIDEO_POS_ID, new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                Log.e(TAG,   "onAdLoadFailed" +" errorCode="+errorCode+",errorMsg="+errorMessage);
            }

            @Override
            public void onAdLoadSuccess() {
                Log.i(TAG, "onAdLoadSuccess");
                isPreloadRewarded = true;
            }

            @Override
            public void onAdRequestSuccess() {
                Log.i(TAG, "onAdRequestSuccess");
            }
        });
    }
    /**
     * Shared by every rewarded video; onAdDismissed starts loading the next one so a later
     * showReward can find it ready.
     */
    private RewardVideoAd.RewardVideoInteractionListener mRewardVideoInteractionListener = new RewardVideoAd.RewardVideoInteractionListener() {
        @Override
        public void onAdClick() {
            Log.i(TAG, "onAdClick");
        }

        @Override
        public void onAdDismissed() {
            Log.i(TAG, "onAdDismissed");
            preloadReward();
        }

        @Override
        public void onAdFailed(String errorMessage) {
            Log.i(TAG, "onAdFailed");
        }

        @Override
        public void onAdPresent() {
            Log.i(TAG, "onAdPresent");
        }

        @Override
        public void onPicAdEnd() {
            Log.i(TAG, "onPicAdEnd");
        }

        @Override
        public void onReward() {
            Log.i(TAG, "onReward");
            // evalString is run on the GL thread, where the Cocos2d-x JavaScript engine runs,
            // rather than on the thread that delivers the reward callback.
            AppActivity.appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("window."+rewardCallBack+"(3)");
                }
            });
        }

        @Override
        public void onVideoComplete() {
            Log.i(TAG, "onVideoComplete");
        }

        @Override
        public void onVideoPause() {
            Log.i(TAG, "onVideoPause");
        }

        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart");
        }
    };
    /**
     * Stores the callback name first, so the onReward that follows this show calls it. If a video
     * is ready, it is shown and the flag is cleared. Otherwise a toast says it is not ready and a
     * new load starts, so the caller has to call again later.
     */
    public void showReward(String callBackName) {
        rewardCallBack = callBackName;
        if(isPreloadRewarded){
            mRewardVideoAd.showAd(AppActivity.appActivity,mRewardVideoInteractionListener);
            isPreloadRewarded = false;
        }else{
            Toast.makeText(AppActivity.appActivity,"广告还没加载好",Toast.LENGTH_LONG).show();
            preloadReward();
        }
    }
}
