// Stand-in for the Audience Network SDK, which can't be had here: loadAd never fills (see NoFill).
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        NoFill.post(this, adListener);
    }

    public void show() {
        Log.i("InterstitialAd", "Audience Network stand-in: no ad to show");
    }

    public void destroy() {
        adListener = null;
    }
}
