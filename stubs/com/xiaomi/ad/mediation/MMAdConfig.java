// Stand-in for the ad SDK, which is an ad service and is not rebuilt here: plain, local, no network.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

/** What an ad request asks for; the stand-in reads the containers, the view size and the reward. */
public class MMAdConfig {

    /** How long a load takes to answer, as a reply from the network would. */
    public static final long REPLY_MS = 300;

    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public String rewardName;
    public String userId;

    private ViewGroup bannerContainer;
    private ViewGroup templateContainer;

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setTemplateContainer(ViewGroup container) {
        templateContainer = container;
    }

    public ViewGroup getTemplateContainer() {
        return templateContainer;
    }

    // The placeholders draw into their containers and a video shows on the activity given to showAd,
    // so the stand-in keeps neither activity.
    public void setBannerActivity(Activity activity) {
    }

    public void setRewardVideoActivity(Activity activity) {
    }
}
