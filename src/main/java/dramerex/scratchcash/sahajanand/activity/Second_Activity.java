/*
 * Runs the spin-the-wheel screen. It shows the stored spin quota and coin total, fills a ten-slot
 * wheel, and on each tap of play picks a weighted random slot, spins to it and turns that slot's
 * number into coins. The wheel's selection listener passes the 1-based slot to showPopup, which
 * updates quota and coins through PreferanceManager and opens the result dialog. Closing that
 * dialog advances the adStep cycle of Unity and Audience Network interstitials. An AdMob
 * interstitial is loaded at start and shown on back press, and every spin first passes
 * checkInternet, which blocks with a retry dialog while offline.
 */
package dramerex.scratchcash.sahajanand.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import dramerex.scratchcash.sahajanand.LuckyWheelView;
import dramerex.scratchcash.sahajanand.R;
import dramerex.scratchcash.sahajanand.model.AdConst;
import dramerex.scratchcash.sahajanand.model.LuckyItem;
import dramerex.scratchcash.sahajanand.utils.MaterialDesignView;
import dramerex.scratchcash.sahajanand.utils.PreferanceManager;

public class Second_Activity extends AppCompatActivity {

    /**
     * Weak reference to this activity, read by the wheel's selection listener so that the popup
     * and its quota and coin changes are skipped once the activity is finishing.
     */
    public final WeakReference<Second_Activity> DrameRexActivityWeakRef = new WeakReference<>(this);
    RelativeLayout layout;
    PreferanceManager prefManager;
    TextView spinquota, coins;
    Button play;
    /**
     * Key handed to MaterialDesignView.getRandomColor for every slot, so each slot gets its own
     * call and possibly its own color.
     */
    String colorKey = "600";
    /**
     * The ten wheel slots in display order. The wheel reports a 1-based index, so slot n is
     * data.get(n - 1), and getRandomIndex relies on the first five entries being at the front.
     */
    List<LuckyItem> data = new ArrayList<>();
    public ImageView imgFreeApp = null;

    private View bannerView;
    private String bannerPlacementId = "banner";
    /**
     * Game id used by onResume on every resume, separate from the literal id used in onCreate.
     */
    public String gameId = "YOUR_UNITY_GAME_ID";
    private final String TAG = Second_Activity.class.getSimpleName();
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Stays 0 until back is pressed. At 1, closing the AdMob interstitial also finishes the
     * activity.
     */
    int ad_code;
    InterstitialAd interstitialAd;

    /**
     * Every callback is empty, so Unity Ads readiness, finish state and errors change nothing on
     * this screen.
     */
    private final IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsReady(String s) {
        }

        @Override
        public void onUnityAdsStart(String s) {
        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        }
    };

    /**
     * True when the active network is connected or connecting, and false when there is no active
     * network at all.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Builds a request that registers a test device and loads it into mInterstitialAd. It is
     * called once at setup and again after each close, so a fresh ad is ready for the next back
     * press.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_activity);
        prefManager = new PreferanceManager(this);
        spinquota = findViewById(R.id.spinquota);
        coins = findViewById(R.id.totalcoins);
        spinquota.setText(String.valueOf(prefManager.getSpinQuota()));
        coins.setText(String.valueOf(prefManager.getTotalCoins()));

        play = findViewById(R.id.play);
        play.setClickable(true);
        initializeWheel();
        // Constructed even when offline or when AdMob is off, so onBackPressed can call isLoaded
        // without a null check. An interstitial that was never loaded reports false there, and the
        // activity simply finishes.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (isOnline()) {
            if (AdConst.isActive_adMob) {
                // Any exception while setting the unit id or listener is caught here, which leaves
                // the interstitial unloaded and back press finishing directly.
                try {
                    mInterstitialAd.setAdUnitId(AdConst.INTRESTITIAL_AD_PUB_ID);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // A close that follows a back press ends the screen. A close with
                            // ad_code still 0 just leaves the user here.
                            if (ad_code == 1) {
                                finish();
                            }
                            requestNewInterstitial();
                        }
                    });
                    requestNewInterstitial();
                } catch (Exception e) {

                }


            }

        }

        // Unity Ads is initialized and asked to show right away. With the empty listener, nothing
        // reacts to whether it showed.
        UnityAds.initialize(this, "YOUR_OTHER_UNITY_GAME_ID", unityAdsListener);
        UnityAds.show(this);
        // The result is not used here; only the blocking retry dialog matters when offline.
        checkInternet();
    }

    /**
     * Returns true when connected. Otherwise it shows a non-cancelable dialog and returns false.
     * RETRY calls this method again, which opens a new dialog each time the device is still
     * offline, so the user stays blocked until a connection appears.
     */
    public boolean checkInternet() {
        if (isConnected()) {
            return true;
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Seems like you are offline. Please connect to Internet.")
                    .setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkInternet();
                        }
                    })
                    .setMessage("")
                    .setCancelable(false).show();
        }
        return false;
    }

    private boolean isConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Unity Ads is initialized again with gameId on every resume, including the first one right
     * after onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        UnityAds.initialize(this, gameId, unityAdsListener);
    }

    /**
     * Builds the ten slots (5, 20, 0, 10, 15, 45, 35, 30, 50, 25), hands them to the wheel with a
     * random round count, and wires the play button and the selection listener. It must run after
     * play is looked up in onCreate.
     */
    private void initializeWheel() {
        final LuckyWheelView luckyWheelView = findViewById(R.id.luckyWheel);
        LuckyItem luckyItem1 = new LuckyItem();
        luckyItem1.topText = "5";
        luckyItem1.icon = R.drawable.white;
        luckyItem1.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem1);

        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.topText = "20";
        luckyItem2.icon = R.drawable.white;
        luckyItem2.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem2);

        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.topText = "0";
        luckyItem3.icon = R.drawable.white;
        luckyItem3.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem3);

        LuckyItem luckyItem4 = new LuckyItem();
        luckyItem4.topText = "10";
        luckyItem4.icon = R.drawable.white;
        luckyItem4.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem4);

        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.topText = "15";
        luckyItem5.icon = R.drawable.white;
        luckyItem5.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem5);

        LuckyItem luckyItem6 = new LuckyItem();
        luckyItem6.topText = "45";
        luckyItem6.icon = R.drawable.white;
        luckyItem6.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem6);

        LuckyItem luckyItem7 = new LuckyItem();
        luckyItem7.topText = "35";
        luckyItem7.icon = R.drawable.white;
        luckyItem7.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem7);

        LuckyItem luckyItem8 = new LuckyItem();
        luckyItem8.topText = "30";
        luckyItem8.icon = R.drawable.white;
        luckyItem8.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem8);

        LuckyItem luckyItem9 = new LuckyItem();
        luckyItem9.topText = "50";
        luckyItem9.icon = R.drawable.white;
        luckyItem9.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem9);

        LuckyItem luckyItem10 = new LuckyItem();
        luckyItem10.topText = "25";
        luckyItem10.icon = R.drawable.white;
        luckyItem10.color = MaterialDesignView.getRandomColor(colorKey);
        data.add(luckyItem10);

        luckyWheelView.setData(data);
        // getRandomRound gives a value from 15 to 24, and it is chosen once per screen, not once
        // per spin.
        luckyWheelView.setRound(getRandomRound());
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An offline tap does nothing beyond the retry dialog. No spin starts and the
                // quota is untouched.
                if (checkInternet()) {
                    // A quota of zero or below goes straight to showPopup(-1), which locks the
                    // button instead of spinning.
                    if (prefManager.getSpinQuota() <= 0) {
                        showPopup(-1);
                    } else {
                        // The outcome is chosen before the animation. The wheel spins to this
                        // index and then reports it back through LuckyRoundItemSelected.
                        int index = getRandomIndex();
                        luckyWheelView.startLuckyWheelWithTargetIndex(index);

                    }
                }
            }
        });

        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                if (DrameRexActivityWeakRef.get() != null && !DrameRexActivityWeakRef.get().isFinishing()) {
                    // Maps the 1-based index back to its slot and parses its label. For example,
                    // index 6 gives data.get(5), which is "45", so showPopup(45) adds 45 coins and
                    // uses one spin, while index 3 gives "0" and only uses a spin.
                    showPopup(Integer.parseInt(data.get(index - 1).topText));
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Releases the Audience Network interstitial if one was ever created by
        // FBInterstitialAdsINIT.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Applies a spin result and opens the dialog. Zero uses a spin with no coins, -1 marks the
     * quota as used up, and any other value adds that many coins and uses a spin. Only that last
     * case gets the "AWESOME!" heading.
     */
    public void showPopup(int points) {
        int status;
        // Default text for the winning branch. The zero and -1 branches replace it.
        String message = "You won " + points + " coins.";
        if (points == 0) {
            status = 0;
            // decrementSpinQuota returns the new count, which is shown directly instead of being
            // read back.
            int val = prefManager.decrementSpinQuota();
            spinquota.setText(String.valueOf(val));
            message = "You got unlucky. Try Again.";
        } else if (points == -1) {
            status = 0;
            // The -1 case changes neither quota nor coins. It only locks the button and relabels
            // it.
            play.setClickable(false);
            play.setText("Limit Over");
            message = "You have exceeded your spin quota. Try Again Tommorrow.";
        } else {
            status = 1;
            // increaseCoins returns the new total. For example, a total of 100 plus a 20-point
            // slot shows 120, and the quota then drops by one.
            int val = prefManager.increaseCoins(points);
            coins.setText(String.valueOf(val));
            val = prefManager.decrementSpinQuota();
            spinquota.setText(String.valueOf(val));
        }
        String head = status == 1 ? "AWESOME!" : "OOPS!";
        showResultDialog(head, message, status == 1);
    }

    /**
     * Holds the most recent result dialog so the cancel button's listener can dismiss it.
     */
    Dialog main_dialog;

    /**
     * Creates and loads a new Audience Network interstitial that shows itself as soon as it loads.
     * If the load fails, onError is empty, so nothing shows and no retry happens.
     */
    public void FBInterstitialAdsINIT() {
        // The interstitial it replaces is released first.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_placement_interstitial_id));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Starts at 0 for each new instance of this activity, so reopening the screen restarts the
     * cycle at the Unity step.
     */
    int adStep = 0;

    /**
     * Shows the result dialog with message, and only the cancel button closes it. Each close waits
     * 5 seconds behind a progress dialog, then takes the next step of the ad cycle kept in adStep.
     */
    private void showResultDialog(String title, String message, boolean won) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent because the Dialog supplies the window it is placed in.
        View promptView = inflater.inflate(R.layout.progress_dialog, null);
        main_dialog = new Dialog(this, R.style.CustomAlertDialog);
        main_dialog.setContentView(promptView);
        Button cancel = promptView.findViewById(R.id.cancel_btn);

        TextView textView = promptView.findViewById(R.id.desc);
        textView.setText(message);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main_dialog.dismiss();
                runInBackground();

                // Non-cancelable, so the user waits the full delay before the ad step runs.
                final ProgressDialog progressDialog = new ProgressDialog(Second_Activity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Ad Is Loading Please Wait..");
                progressDialog.show();

                // A Handler created on the main thread posts the runnable back to it, so
                // dismissing the progress dialog and showing ads happen on the UI thread after
                // 5000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // adStep runs from 0 to 5 and wraps: Unity, Audience Network, nothing,
                        // Unity, Audience Network, nothing. The seventh close is back at step
                        // 0 and shows Unity again. Because adStep is a field, the cycle carries
                        // over between spins.
                        if (adStep == 0) {
                            adStep = adStep + 1;
                            UnityAds.show(Second_Activity.this);

                        } else if (adStep == 1) {
                            adStep = adStep + 1;
                            FBInterstitialAdsINIT();
                        } else if (adStep == 2) {
                            adStep = adStep + 1;

                        } else if (adStep == 3) {
                            adStep = adStep + 1;
                            UnityAds.show(Second_Activity.this);
                        } else if (adStep == 4) {
                            adStep = adStep + 1;
                            FBInterstitialAdsINIT();

                        } else if (adStep == 5) {
                            adStep = 0;
                        }
                    }
                }, 5000);

            }
        });
        // Back and outside taps are ignored, so the cancel button is the one path into the ad
        // step.
        main_dialog.setCancelable(false);
        main_dialog.setCanceledOnTouchOutside(false);
        main_dialog.show();
    }







    class mainthread extends Thread {
        @Override
        public void run() {
            if (DrameRexActivityWeakRef.get() != null) {
                DrameRexActivityWeakRef.get().isFinishing();
            }
        }
    }

    public void runInBackground() {
        new mainthread().start();
    }

    /**
     * Returns a 1-based slot index. Half the time (pickFromFirstFive) it picks only among the
     * first five slots, otherwise among all of them. With ten slots, each of the first five comes
     * up 15% of the time (0.5/5 + 0.5/10) and each of the last five 5% (0.5/10). Needs at least
     * five slots.
     */
    public int getRandomIndex() {
        int rand;
        Random random = new Random();
        if (pickFromFirstFive()) {
            rand = random.nextInt(5);
        } else {
            rand = random.nextInt(data.size());
        }
        // Prefix increment turns the 0-based draw into the 1-based index the wheel and
        // data.get(index - 1) expect. For example, a draw of 4 becomes slot 5.
        return ++rand;
    }

    private boolean pickFromFirstFive() {
        // nextInt(10) is 0 to 9, and five of those ten values are below 5, which gives an even
        // split.
        return new Random().nextInt(10) < 5;
    }

    /**
     * nextInt(10) is 0 to 9, so the result is 15 to 24.
     */
    private int getRandomRound() {
        return new Random().nextInt(10) + 15;
    }

    /**
     * The default back handling runs first. Setting ad_code to 1 then makes the AdMob close
     * listener finish the screen, and with no loaded ad the screen finishes at once.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ad_code = 1;
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up/home action is consumed without navigating anywhere.
            case android.R.id.home:
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
