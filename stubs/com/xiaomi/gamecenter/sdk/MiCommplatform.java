// Stand-in for the game centre SDK's entry point. The real SDK is a sign-in service and is not
// rebuilt here: sign-in always succeeds with an account made for it, and the exit confirmation is a
// plain dialog.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {

    private static final int EXIT_CONFIRMED = 10001;
    private static final int EXIT_CANCELLED = 10003;

    /** The one instance; a test may put its own in place. */
    public static MiCommplatform sInstance;

    public static MiCommplatform getInstance() {
        if (sInstance == null) sInstance = new MiCommplatform();
        return sInstance;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final MiAccountInfo info = new MiAccountInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString());
        Log.i("MiCommplatform", "miLogin: signed in as " + info.getUid());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(0, info);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        Log.i("MiCommplatform", "miAppExit: asking to confirm");
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.onExit(EXIT_CONFIRMED))
                .setNegativeButton("Cancel", (dialog, which) -> {
                    dialog.dismiss();
                    listener.onExit(EXIT_CANCELLED);
                })
                .show();
    }
}
