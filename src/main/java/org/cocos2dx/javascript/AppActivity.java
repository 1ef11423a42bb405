package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher: asks for consent on the first start, then starts the ads and the splash page.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * The running activity, which the ad manager and the splash page reach the game through.
     */
    public static AppActivity appActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appActivity = this;
        if (getSharedPreferences("set", MODE_PRIVATE).getBoolean("isAgreePolicy", false)) {
            agreeCallBack();
        } else {
            new AgreePolicyDialog(this);
        }
    }

    public void agreeCallBack() {
        AdXmManager.getInstance().initSDK(this);
        startActivity(new Intent(this, VerticalSplashAdActivity.class));
    }
}
