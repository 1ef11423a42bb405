/*
 * Robolectric tests of the AdXmManager singleton against the MimoSdk stubs. Each test launches
 * AppActivity with or without stored consent and calls the manager's show or hide methods. It then
 * runs idle so that the stubs' posted load answers arrive, and checks the views, dialogs, toasts
 * and logs. Buttons inside an ad are found and tapped by their text, such as 关闭.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AdXmManagerTest extends FreshProcessTest {
    private AdXmManager ads;

    /** Runs after FreshProcessTest's reset, so each test gets a new manager. */
    @Before
    public void takeManager() {
        ads = AdXmManager.getInstance();
    }

    /**
     * Interstitial and reward ads appear in a Dialog; its decor view is the root searched for the
     * close button by text.
     */
    private static View shownAd(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void bannerShowsAtBottomHidesAndWaitsAfterClose() {
        // Consent is stored, so AppActivity.onCreate runs initSDK and the ads can load.
        launch(true);
        ads.showBanner();
        // The stub posts its load answer to the main looper, so nothing is added to the banner
        // until idle runs it.
        idle();
        FrameLayout banner = ads.bannerLayout;
        assertEquals(1, banner.getChildCount());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // The banner container is expected to be attached straight to the activity's content root.
        assertSame(AppActivity.appActivity.findViewById(android.R.id.content), banner.getParent());
        ads.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
        ads.showBanner();
        ads.hideBanner();
        idle();
        assertEquals("a hide before the load finishes shows nothing", 0, banner.getChildCount());
        ads.showBanner();
        idle();
        // Closing through the ad's own button, not hideBanner, starts the wait; the test clock is
        // not moved afterwards, so the next show falls inside the 30 s window.
        tap(banner, "关闭");
        assertEquals(0, banner.getChildCount());
        ads.showBanner();
        idle();
        assertEquals("no banner within 30 s of a close", 0, banner.getChildCount());
    }

    @Test
    public void nativeRegistersItsContainerAndHides() {
        launch(true);
        ads.showNative();
        idle();
        // The stub's registerAdView sets a click listener on the view it is given and calls
        // onAdShow, so both show that nativeLayout was registered.
        assertTrue(ads.nativeLayout.hasOnClickListeners());
        assertTrue(ShadowLog.getLogsForTag("AdManager").stream().anyMatch(log -> log.msg.equals("onAdShow")));
        ads.hideNative();
        assertEquals(View.GONE, ads.nativeLayout.getVisibility());
        ads.showNative();
        ads.hideNative();
        idle();
        assertFalse("a hide before the load finishes registers nothing", ads.nativeLayout.hasOnClickListeners());
    }

    @Test
    public void interstitialShowsAndWaitsAfterClose() {
        launch(true);
        ads.showInner();
        idle();
        // The stub shows each interstitial in a new Dialog, so the latest dialog is the ad.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        tap(shownAd(shown), "关闭");
        assertFalse(shown.isShowing());
        ads.showInner();
        idle();
        // The latest dialog being the old one means no new interstitial was created.
        assertSame("no interstitial within 30 s of a close", shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rewardLoadsWhenNotReadyThenPaysTheScriptAndPreloadsNext() {
        launch(true);
        // A fresh manager has nothing preloaded, so the first call only toasts and is expected to
        // start a load.
        ads.showReward("onGetReward");
        assertEquals("广告还没加载好", ShadowToast.getTextOfLatestToast());
        idle();
        // After idle the load has answered, so this call shows the ad at once.
        ads.showReward("onGetReward");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // Showing uses up the preloaded ad, which clears the flag.
        assertFalse(ads.isPreloadRewarded);
        // The stub grants the reward inside showAd, but the script call goes through
        // runOnGLThread, which posts to the main looper, so it is logged only after idle.
        idle();
        // The manager calls the named script function with the argument 3.
        assertEquals("window.onGetReward(3)", ShadowLog.getLogsForTag("evalString").get(0).msg);
        // Closing the dialog is expected to start the next preload, and its answer needs one more
        // idle.
        tap(shownAd(shown), "关闭");
        idle();
        assertTrue("the next reward ad is loaded", ads.isPreloadRewarded);
    }

    @Test
    public void adsDoNotLoadBeforeInitSdk() {
        // Without stored consent the consent dialog is shown and initSDK never runs, so every load
        // the stubs answer fails with ERROR_NOT_INITIALIZED.
        launch(false);
        Dialog consent = ShadowDialog.getLatestDialog();
        ads.showBanner();
        ads.showNative();
        ads.showInner();
        ads.preloadReward();
        idle();
        assertEquals(0, ads.bannerLayout.getChildCount());
        assertFalse(ads.nativeLayout.hasOnClickListeners());
        // The consent dialog still being the latest means no interstitial dialog appeared.
        assertSame(consent, ShadowDialog.getLatestDialog());
        assertFalse(ads.isPreloadRewarded);
        // Calling initSDK by hand on the same manager is enough for later loads to succeed.
        ads.initSDK(AppActivity.appActivity);
        ads.showInner();
        idle();
        assertNotSame(consent, ShadowDialog.getLatestDialog());
    }
}
