package dramerex.scratchcash.sahajanand.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

import dramerex.scratchcash.sahajanand.R;
import dramerex.scratchcash.sahajanand.model.AdConst;

/**
 * Launch screen. It waits for an AdMob interstitial and always ends by opening Start_Activity and
 * finishing, so it never stays in the back stack.
 */
public class Splash_Activity extends Activity {

  private Context mContext;
  InterstitialAd mInterstitialAd;

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


  private Timer waitTimer;
  private boolean interstitialCanceled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashactivity);
        mContext = this;
        mInterstitialAd = new InterstitialAd(this);
        boolean isOnline = isOnline();
        try {
            mInterstitialAd.setAdUnitId(AdConst.INTRESTITIAL_AD_PUB_ID);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(mContext, Start_Activity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // A wait that already opened the home screen has finished the splash.
                    if (isFinishing()) {
                        return;
                    }
                    // waitTimer is null when the device was offline at start-up.
                    if (waitTimer != null) {
                        waitTimer.cancel();
                    }
                    Intent intent = new Intent(mContext, Start_Activity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // If the 15-second timer has already fired, the ad is ignored. Otherwise the
                    // timer is cancelled so it cannot navigate while the ad is open, and
                    // onAdClosed moves on instead.
                    if (!interstitialCanceled) {
                        waitTimer.cancel();
                        mInterstitialAd.show();
                    }
                }
            });
            // The load is requested even when offline. A failed load then leads to Start_Activity
            // through onAdFailedToLoad.
            requestNewInterstitial();

            // When online, the ad gets up to 15 seconds to load. When offline, the splash just
            // waits 3 seconds.
            if (isOnline) {
                waitTimer = new Timer();
                waitTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The timer's one task has run, so its thread can end.
                        waitTimer.cancel();
                        // The Timer fires on a background thread. The flag and the navigation are
                        // handled on the main thread, where the ad callbacks also run.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // A late-loading interstitial must no longer be shown
                                interstitialCanceled = true;
                                Intent intent = new Intent(mContext, Start_Activity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                }, 15000);

            } else {
                new Handler().postDelayed(new Runnable() {
                    // Using handler with postDelayed called runnable run method
                    @Override
                    public void run() {
                        // Offline, the failed load may have opened the home screen already.
                        if (isFinishing()) {
                            return;
                        }
                        Intent intent = new Intent(mContext, Start_Activity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 3 * 1000);
            }
        }
        catch (Exception e)
        {

        }
    }
}
