package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AppActivityTest extends FreshProcessTest {
    @Test
    public void firstStartShowsConsentDialog() {
        AppActivity activity = launch(false);
        assertSame(activity, AppActivity.appActivity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startAfterConsentOpensSplashWithoutDialog() {
        AppActivity activity = launch(true);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(VerticalSplashAdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
