package org.cocos2dx.javascript;

public class Config {
    /**
     * The document PrivacyActivity shows: "yhxy" the user agreement, "yszc" the privacy policy.
     */
    public static String policyType;
}
