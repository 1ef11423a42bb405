/*
 * Robolectric tests of the start-up consent flow. launch stores the consent flag before
 * AppActivity is created. Each test then checks the dialog, the next started activity, the stored
 * preference, the killed process, or the PrivacyActivity that a policy link opens.
 * ShadowDialog.getLatestDialog stays null when no dialog was shown.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

public class AppActivityTest extends FreshProcessTest {
    @Test
    public void firstStartShowsConsentDialog() {
        AppActivity activity = launch(false);
        // onCreate sets the static appActivity before it branches on consent.
        assertSame(activity, AppActivity.appActivity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Until the user agrees, no splash activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startAfterConsentOpensSplashWithoutDialog() {
        AppActivity activity = launch(true);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(VerticalSplashAdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreeStoresConsentStartsAdsAndOpensSplash() {
        AppActivity activity = launch(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_agree is expected to dismiss the dialog, save isAgreePolicy as true in the "set"
        // preferences and call agreeCallBack.
        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.getSharedPreferences("set", Context.MODE_PRIVATE).getBoolean("isAgreePolicy", false));
        assertEquals(VerticalSplashAdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A reward preload succeeds only after MimoSdk.init, so a loaded reward proves that
        // agreeCallBack ran initSDK.
        AdXmManager.getInstance().preloadReward();
        idle();
        assertTrue("the ad SDK was started", AdXmManager.getInstance().isPreloadRewarded);
    }

    @Test
    public void exitClosesDialogAndEndsProcess() {
        launch(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_exit has to kill this process; Robolectric records the kill instead of ending the
        // test JVM.
        dialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void eachPolicyLinkOpensItsDocument() {
        AppActivity activity = launch(false);
        TextView policy = ShadowDialog.getLatestDialog().findViewById(R.id.tv_policy);
        Spanned text = (Spanned) policy.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The policy text has to hold exactly two links, one per document.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            // The link 《用户协议》 must open the document headed 用户协议, and so on.
            String name = text.subSequence(text.getSpanStart(link) + 1, text.getSpanEnd(link) - 1).toString();
            link.onClick(policy);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
            // The captured intent is replayed into a real PrivacyActivity, so the link must set
            // Config.policyType before it starts the page.
            PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            String shown = ((TextView) page.findViewById(R.id.tv_content)).getText().toString();
            assertTrue(shown, shown.startsWith(name));
        }
    }
}
