// Stand-in for the game centre SDK's sign-in callback; the real SDK is a sign-in service and is
// not rebuilt here.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo info);
}
