// Stand-in for the Audience Network SDK, which can't be had here: a native ad never loads, so this
// renders an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
