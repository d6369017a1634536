// Stand-in for the ad SDK, which is an ad service and is not rebuilt here: plain, local, no network.
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;

/** A loaded banner: its show puts a plain yellow "Banner ad" box of the config's size into its container. */
public class MMBannerAd {

    private final MMAdConfig config;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        ViewGroup container = config.getBannerContainer();
        float density = container.getResources().getDisplayMetrics().density;
        TextView ad = new TextView(container.getContext());
        ad.setText("Banner ad");
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.YELLOW);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> listener.onAdClicked());
        container.addView(ad, new ViewGroup.LayoutParams(
                (int) (config.viewWidth * density), (int) (config.viewHeight * density)));
        Log.i("MMBannerAd", "show " + config.viewWidth + "x" + config.viewHeight);
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int errorCode, String errorMsg);
    }
}
