/*
 * Robolectric tests of VerticalSplashAdActivity with the SplashAd stub. A splash page is built
 * from the intent AppActivity started, or directly when there is no consent. The main looper is
 * then drained so the stub's load answer arrives. The tests check the ad view, Back and the 2 s
 * timeout, finishing, the phone-state permission request and the script call sent on destroy.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

public class SplashAdTest extends FreshProcessTest {
    private ActivityController<VerticalSplashAdActivity> openSplash() {
        // Replays the intent that agreeCallBack started, so launch(true) must run first.
        Intent intent = shadowOf(AppActivity.appActivity).getNextStartedActivity();
        return Robolectric.buildActivity(VerticalSplashAdActivity.class, intent).setup();
    }

    private static void pressBack(VerticalSplashAdActivity page) {
        // Both down and up are sent, so the page gets a whole Back press whichever of the two
        // events it handles.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void showsAdHoldsBackAndClosesWhenSkipped() {
        launch(true);
        VerticalSplashAdActivity page = openSplash().get();
        idle();
        ViewGroup container = page.findViewById(R.id.page_container);
        // Once the load answer arrives, the stub adds one full-size placeholder to page_container.
        assertEquals(1, container.getChildCount());
        pressBack(page);
        // Moving the clock 3 s lets the page's 2 s timeout fire; while an ad is shown, it must not
        // finish the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse("Back and the 2 s timeout leave the shown ad", page.isFinishing());
        // The stub's skip button removes the ad view and calls onAdDismissed, which must finish
        // the page and hide the container.
        tap(container, "跳过");
        assertTrue(page.isFinishing());
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void closesWhenNoAdComes() {
        launch(false); // no consent: the ad SDK is not started, so the load fails
        // Built with no intent, unlike openSplash, because without consent no splash was started.
        VerticalSplashAdActivity page = Robolectric.buildActivity(VerticalSplashAdActivity.class).setup().get();
        idle();
        assertTrue(page.isFinishing());
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.page_container)).getChildCount());
    }

    @Test
    public void asksForPhoneStateOnlyWhenNotGranted() {
        VerticalSplashAdActivity page = Robolectric.buildActivity(VerticalSplashAdActivity.class).setup().get();
        // Nothing is granted on a first run, so the page asks for READ_PHONE_STATE.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        page = Robolectric.buildActivity(VerticalSplashAdActivity.class).setup().get();
        // Once the app holds the permission, a new page requests nothing.
        assertNull(shadowOf(page).getLastRequestedPermission());
    }

    @Test
    public void destroyTellsScriptSplashFinished() {
        launch(true);
        ActivityController<VerticalSplashAdActivity> splash = openSplash();
        splash.pause().stop().destroy();
        // The script call is posted through runOnGLThread, so nothing is logged before idle.
        assertTrue(ShadowLog.getLogsForTag("evalString").isEmpty());
        idle();
        assertEquals("window.nativeToJs('splashFinish')", ShadowLog.getLogsForTag("evalString").get(0).msg);
    }
}
