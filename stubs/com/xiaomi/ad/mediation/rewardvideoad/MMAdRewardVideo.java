// Stand-in for the ad SDK, which is an ad service and is not rebuilt here: plain, local, no network.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {

    private final String unitId;
    private Handler handler;

    public MMAdRewardVideo(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void onCreate() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * This stub always delivers a video after REPLY_MS and never calls onRewardVideoAdLoadError,
     * unlike the SDK, whose loads can fail.
     */
    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        Log.i("MMAdRewardVideo", "load " + unitId);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd(config));
            }
        }, MMAdConfig.REPLY_MS);
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd);
    }
}
