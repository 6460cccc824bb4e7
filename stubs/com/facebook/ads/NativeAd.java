// Stand-in for the Audience Network SDK, which can't be had here: loadAd never fills (see NoFill).
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        NoFill.post(this, adListener);
    }

    public void destroy() {
        adListener = null;
    }
}
