/*
 * Fills its layout's text view from a string resource picked by the static Config.policyType,
 * which has to be set before this activity starts.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the document that Config.policyType names.
 */
public class PrivacyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        TextView content = findViewById(R.id.tv_content);
        // Anything but "yszc", null included, shows the user agreement; calling equals on the
        // literal keeps a null policyType from throwing.
        content.setText("yszc".equals(Config.policyType) ? R.string.privacy_policy : R.string.user_agreement);
    }
}
