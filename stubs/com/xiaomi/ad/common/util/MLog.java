// Stand-in for the ad SDK, which is an ad service and is not rebuilt here: plain, local, no network.
package com.xiaomi.ad.common.util;

import android.util.Log;

public class MLog {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
