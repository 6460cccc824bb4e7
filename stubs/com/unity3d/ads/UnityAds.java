// Stand-in for the Unity Ads SDK, which can't be had here: there is no ad server, so initialize and show
// only log, and no ad ever becomes ready.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

public class UnityAds {
    public enum FinishState {
        SKIPPED
    }

    public enum UnityAdsError {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        Log.i("UnityAds", "Unity Ads stand-in: initialize " + gameId);
    }

    public static void show(Activity activity) {
        Log.i("UnityAds", "Unity Ads stand-in: no ad to show");
    }
}
