// Stand-in for the Audience Network SDK, which can't be had here. There is no ad server, so no load ever
// fills: each load posts onError(NO_FILL) to the main looper, never from inside loadAd itself.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {
    }

    static void post(final Ad ad, final AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ad, AdError.NO_FILL);
                }
            });
        }
    }
}
