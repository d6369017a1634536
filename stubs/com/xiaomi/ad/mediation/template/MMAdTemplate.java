// Stand-in for the ad SDK, which is an ad service and is not rebuilt here: plain, local, no network.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {

    /** Set by a test to answer loads with an empty list, as the SDK does when it has no ad. */
    public static boolean sNoFill;

    private final String unitId;
    private Handler handler;

    public MMAdTemplate(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void onCreate() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        Log.i("MMAdTemplate", "load " + unitId);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onTemplateAdLoaded(sNoFill ? Collections.<MMTemplateAd>emptyList()
                        : Collections.singletonList(new MMTemplateAd(config)));
            }
        }, MMAdConfig.REPLY_MS);
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
