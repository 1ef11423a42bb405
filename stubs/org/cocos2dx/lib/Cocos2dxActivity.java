// Stand-in for the game engine's activity (org.cocos2dx.lib), which is not part of this project:
// a plain Activity with no renderer, whose "GL thread" is the main thread's Handler.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private final Handler glThread = new Handler(Looper.getMainLooper());

    public void runOnGLThread(Runnable runnable) {
        glThread.post(runnable);
    }
}
