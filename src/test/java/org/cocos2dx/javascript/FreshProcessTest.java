/*
 * Base class for the app's Robolectric tests. Before each test it clears AdXmManager's singleton
 * and MimoSdk's init flag by reflection, because static fields otherwise keep their values from
 * one test to the next. It also has helpers that launch the app as its manifest says, drain the
 * main looper and tap a view found by its text.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.miui.zeus.mimo.sdk.MimoSdk;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** Each test starts as a new process would: no ad manager yet and the ad SDK not started. */
@RunWith(RobolectricTestRunner.class)
public abstract class FreshProcessTest {
    @Before
    public void freshProcess() throws Exception {
        // INSTANCE must stay a static field of AdXmManager under this name; a rename makes every
        // subclass test fail with NoSuchFieldException.
        setStatic(AdXmManager.class, "INSTANCE", null);
        setStatic(MimoSdk.class, "initialized", false);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        // setAccessible allows private fields to be written, and set with a null target works only
        // on static fields.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Launches the manifest's launcher activity as Android does. */
    static AppActivity launch(boolean agreed) {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, and the flag is stored before the launcher is built, so
        // onCreate reads the value the test chose.
        app.getSharedPreferences("set", Context.MODE_PRIVATE).edit().putBoolean("isAgreePolicy", agreed).commit();
        // The launch intent comes from the manifest, so the cast below fails if AppActivity is no
        // longer the launcher.
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Class<? extends Activity> launcher = Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, post-create, resume and visible, so the consent dialog or
            // the splash intent is in place on return.
            return (AppActivity) Robolectric.buildActivity(launcher, start).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the ad service's answers, posted to the main thread, arrive. */
    static void idle() {
        // Runs only tasks that are already due; delayed posts wait until the clock moves, as
        // idleFor does in SplashAdTest.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first view whose text contains the word is clicked; if none is found, get throws
        // IndexOutOfBoundsException.
        found.get(0).performClick();
    }
}
