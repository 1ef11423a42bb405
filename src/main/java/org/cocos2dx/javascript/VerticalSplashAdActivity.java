/*
 * Shows a splash ad in a full-screen activity and closes the activity once the ad is dismissed,
 * fails to load or render, or has not appeared within two seconds. The listener's closing
 * callbacks all go through dismissContainer, while the two-second timer calls finish directly. The
 * isShowAd flag, set by onAdShow, is the state shared between the listener and the timer.
 * Finishing leads to onDestroy, which releases the ad and tells the JavaScript side that the
 * splash is over.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.miui.zeus.mimo.sdk.SplashAd;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class VerticalSplashAdActivity extends Activity {
    private static final String TAG = "VerticalSplash";
    private static final String POSITION_ID = "YOUR_SPLASH_POSITION_ID";
    private SplashAd mSplashAd;
    private ViewGroup mContainer;
    /**
     * Set once the ad is on screen; the two-second timer reads it so that a displayed ad is not
     * cut off.
     */
    boolean isShowAd = false;
    private SplashAd.SplashAdListener mSplashAdListener = new SplashAd.SplashAdListener() {

        @Override
        public void onAdDismissed() {
            Log.e(TAG, "onAdDismissed");
            dismissContainer();
        }

        @Override
        public void onAdClick() {
            Log.e(TAG, "onAdClick");
        }

        @Override
        public void onAdShow() {
            Log.e(TAG, "onAdShow");
            isShowAd = true;
        }

        @Override
        public void onAdLoaded() {
            Log.e(TAG, "onAdLoaded");
        }

        @Override
        public void onAdLoadFailed(int errorCode, final String errorMessage) {
            Log.e(TAG, "onAdLoadFailed errorCode=" + errorCode + ",errorMessage=" + errorMessage);
            dismissContainer();
        }

        @Override
        public void onAdRenderFailed() {
            Log.e(TAG, "onAdRenderFailed");
            dismissContainer();
        }
    };

    /**
     * Posts to the UI thread so the view change and finish run there, whichever thread the
     * callback arrived on.
     */
    private void dismissContainer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.setVisibility(View.GONE);
                finish();
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Consumes Back while the ad container is visible, so the user cannot leave the splash
        // early; after the container is hidden, Back behaves normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && mContainer.getVisibility() == View.VISIBLE) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vertical_splash_ad);
        mContainer = findViewById(R.id.page_container);
        // 创建SplashAd实例
        mSplashAd = new SplashAd();
        // 加载并展示开屏广告
        mSplashAd.loadAndShow(mContainer, POSITION_ID, mSplashAdListener);
        // 2秒内广告未展示则关闭页面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If onAdShow has fired within 2000 ms, the ad stays and its own dismissal closes
                // the page; otherwise the activity finishes now.
                if(isShowAd){
                    return;
                }
                finish();
            }
        }, 2000);
        // Runtime permission checks exist only from API 23; on older versions the request is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(VerticalSplashAdActivity.this,android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // Already granted
            } else {
                // Request permission
                ActivityCompat.requestPermissions(VerticalSplashAdActivity.this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Errors during teardown are logged and swallowed so that closing the splash cannot crash
        // the app.
        try {
            super.onDestroy();
            if (mSplashAd != null) {
                mSplashAd.destroy();
            }
            // Every exit path ends here, including failed or timed-out ads, so the game always
            // gets the splashFinish message, evaluated on the engine's GL thread.
            AppActivity.appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("window.nativeToJs('splashFinish')");
                }
            });
        }catch (Exception e){
            Log.e(TAG,"onDestroy Exception:" + e.getMessage());
        }
    }
}
