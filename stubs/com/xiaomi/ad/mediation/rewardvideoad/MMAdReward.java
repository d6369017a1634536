// Stand-in for the ad SDK, which is an ad service and is not rebuilt here: plain, local, no network.
package com.xiaomi.ad.mediation.rewardvideoad;

/** What a watched reward video grants: the config's reward count and name. */
public class MMAdReward {

    public final int count;
    public final String name;

    MMAdReward(int count, String name) {
        this.count = count;
        this.name = name;
    }

    @Override
    public String toString() {
        return count + " " + name;
    }
}
