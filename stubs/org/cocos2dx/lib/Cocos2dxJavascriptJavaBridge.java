// Stand-in for the game engine's script bridge (org.cocos2dx.lib): there is no script engine
// here, so the script it is given is logged under the tag "evalString".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("evalString", script);
    }
}
