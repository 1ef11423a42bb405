// Stand-in for the ad service's native ad content (com.miui.zeus.mimo.sdk); see MimoSdk. With no
// real ad behind it, it holds only the ad mark and no media.
package com.miui.zeus.mimo.sdk;

import java.util.Collections;
import java.util.List;

public class NativeAdData {
    public String getTitle() {
        return "";
    }

    public String getDesc() {
        return "";
    }

    public List<String> getImageList() {
        return Collections.emptyList();
    }

    public String getAdMark() {
        return "广告";
    }

    public String getButtonText() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getVideoUrl() {
        return "";
    }

    public int getAdStyle() {
        return 0;
    }

    public int getAdType() {
        return 0;
    }
}
