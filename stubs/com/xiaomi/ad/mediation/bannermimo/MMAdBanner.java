// Stand-in for the ad SDK, which is an ad service and is not rebuilt here: plain, local, no network.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {

    private final String unitId;
    private Handler handler;

    public MMAdBanner(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void onCreate() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * This stub always delivers one banner after REPLY_MS and never calls onBannerAdLoadError,
     * unlike the SDK, whose loads can fail.
     */
    public void load(final MMAdConfig config, final BannerAdListener listener) {
        Log.i("MMAdBanner", "load " + unitId);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config)));
            }
        }, MMAdConfig.REPLY_MS);
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
