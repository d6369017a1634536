// Stand-in for the game centre SDK's exit callback; the real SDK is not rebuilt here.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
