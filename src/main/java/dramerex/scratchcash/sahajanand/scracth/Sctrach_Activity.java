/*
 * Runs a daily scratch-card screen. Each draw refreshes the balance, picks a random prize through
 * DatabaseHelper and lays a fresh ScratchCard over it. Scratching past 30% stores that prize as a
 * transaction row. The cards left today come from the fixed daily limit, plus cards earned by
 * sharing, minus today's stored rows, so the database row count and the in-memory share counter
 * together decide every scratch. Google, Facebook and Unity ads are interleaved with the card
 * flow. A Google interstitial shown on leaving the screen finishes the activity when it closes.
 */
package dramerex.scratchcash.sahajanand.scracth;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import dramerex.scratchcash.sahajanand.R;
import dramerex.scratchcash.sahajanand.activity.Start_Activity;
import dramerex.scratchcash.sahajanand.activity.Privacy_Policy_activity;
import dramerex.scratchcash.sahajanand.model.AdConst;

public class Sctrach_Activity extends AppCompatActivity {
    Context context;
    Button btnGet;
    LinearLayout lenTxt, ll_share;
    int ad_code;
    DatabaseHelper database;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    InterstitialAd interstitialAd;
    LinearLayout ll_reedem;
    TextView txtearnRs, txtBalance, txtDayremaining;
    /**
     * Daily free-card allowance. It is static, so all instances share it, and both _totalRemaining
     * and the scratch listener compare against it.
     */
    public static int TotalDaysLimit = 20;

    /**
     * Prize drawn by the latest CalculateScreen call; the scratch listener stores this value, so a
     * scratched card records the amount already shown in txtearnRs.
     */
    int WonRs = 0;
    /**
     * Extra cards earned by sharing, held only in memory, so it starts at zero whenever the
     * activity is created; onActivityResult raises it and a scratch beyond the daily limit lowers
     * it.
     */
    public int _totalShareCardsCount = 0;
    /**
     * Listener passed to both UnityAds.initialize calls; none of its callbacks change any state of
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
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            if (finishState == UnityAds.FinishState.SKIPPED) {

            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    };

    /**
     * Loads a new Google interstitial into mInterstitialAd; it is called once during setup and
     * again from onAdClosed, so an ad can be ready for the next exit.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Counts today's stored transaction rows through DatabaseHelper, queried fresh on every call
     * so just-recorded cards are included.
     */
    private int _todaysCount() {
        return database.getTodaysRowCount();
    }

    /**
     * Cards left today, for example limit 20, 2 shared cards and 21 rows today give 20 + 2 - 21 =
     * 1; it reaches zero once rows equal limit plus shared cards.
     */
    public int _totalRemaining() {
        return TotalDaysLimit + _totalShareCardsCount - _todaysCount();
    }

    /**
     * Rows today plus unused shared cards; the scratch listener treats a value at or above
     * TotalDaysLimit as meaning the free daily allowance is used up.
     */
    public int _ActualProcessed() {
        return _todaysCount() + _totalShareCardsCount;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Flags that the screen should close once the interstitial is dismissed; onAdClosed checks
        // this flag.
        ad_code = 1;
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }
    }

    /**
     * Log tag used by the Facebook interstitial listener.
     */
    private final String TAG = Start_Activity.class.getSimpleName();

    /**
     * Refreshes the balance, prize and remaining-count views and rebuilds the Google interstitial;
     * it runs on create, on every get-button press and after a successful share.
     */
    public void CalculateScreen() {
        txtearnRs = findViewById(R.id.txtearnRs);
        txtBalance = findViewById(R.id.txtBalance);
        txtDayremaining = findViewById(R.id.txtDayremaining);

        int _totalBalance = database.getTotalBalance();
        txtBalance.setText("" + _totalBalance);

        // The prize is drawn here rather than at scratch time, so the text set below is exactly
        // what the next scratch records; a zero draw shows the no-win message.
        WonRs = DatabaseHelper.NumberGenerator(false, _totalBalance);
        if (WonRs == 0) {
            txtearnRs.setText("Better Luck Next time");
        } else {
            txtearnRs.setText("You Won " + WonRs + " Coins");
        }

        int _totalRemain = _totalRemaining();
        txtDayremaining.setText("Today's Scratch Cards Remaining :  " + _totalRemain);

        // A new interstitial replaces the previous one on every call; when offline or when AdConst
        // turns AdMob off it gets no unit id and no load request, so exits fall through to finish.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(Sctrach_Activity.this);

        if (isOnline() && AdConst.isActive_adMob) {
            try {
                mInterstitialAd.setAdUnitId(AdConst.INTRESTITIAL_AD_PUB_ID);
                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Only an ad shown on exit (ad_code 1) closes the screen; in every case
                        // the next ad is requested.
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

    /**
     * Adds a new ScratchCard to lenTxt and wires the share and scratch handling; each call adds
     * another card view and sets a new share listener.
     */
    public void GenerateNextPrise() {
        lenTxt = findViewById(R.id.lenTxt);
        ll_share = findViewById(R.id.ll_share);

        ScratchCard card = new ScratchCard(Sctrach_Activity.this);
        lenTxt.addView(card);

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares to one fixed messaging package with request code 1, which
                // onActivityResult counts as an earned card; if that package is missing, a toast
                // is shown and no card is granted.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setPackage("com.whatsapp");
                String message = "Welcome to Scratch Cash you have to work 10 minutes daily in the app, giving you the money. So guys do not miss this good chance to earn money and download it now and start the work.\n Download this link https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                intent.putExtra(Intent.EXTRA_TEXT,message );
                try {
                    startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(Sctrach_Activity.this,"Whatsapp have not been installed.",Toast.LENGTH_LONG).show();
                }
            }
        });

        card.setVisibility(View.VISIBLE);
        card.setScratchDrawable(ContextCompat.getDrawable(Sctrach_Activity.this, R.drawable.scratch_bg));

        card.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {
                // The card is scratched more than 30%.
                double revealThreshold = 0.3;
                // Once more than 30% of the card is uncovered the outcome is settled and the card
                // is hidden below.
                if (visiblePercent > revealThreshold) {

                    // With no cards left nothing is recorded: the prize text becomes a limit
                    // message and the get button stops taking clicks.
                    if (_totalRemaining() == 0) {
                        Toast.makeText(Sctrach_Activity.this, "\nYour current scratch card limit has expired.\nYou can still get a scratch card on one share.", Toast.LENGTH_LONG).show();
                        txtearnRs.setText("Limit Over");
                        btnGet.setText("Ok");
                        btnGet.setClickable(false);
                    } else if (TotalDaysLimit <= _ActualProcessed()) {
                        // Daily limit reached: use up a card earned by sharing
                        database.insertTransation(WonRs, 1);
                        _totalShareCardsCount--;
                    } else {
                        database.insertTransation(WonRs, 0);
                    }

                    scratchCard.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Request code 1 comes from the share button; a RESULT_OK return adds one card, redraws the
     * screen so the new remaining count shows and lets btnGet, stopped by "Limit Over", draw that
     * card, while other OK codes only show a prompt.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {

                _totalShareCardsCount++;
                Toast.makeText(getApplicationContext(), "Congratulations! one coupen has been extended to your account\n", Toast.LENGTH_SHORT).show();
                CalculateScreen();
                btnGet.setClickable(true);
            } else
                Toast.makeText(this,"Share This app",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unity is initialized on every resume, with a different game id than the call in
        // onCreate.
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", unityAdsListener);
    }

    /**
     * Step in the six-step ad rotation run by the get button; steps 2 and 5 show no ad.
     */
    int adStep = 0;

    /**
     * Builds a new Facebook interstitial on each call and shows it from onAdLoaded as soon as it
     * loads; load errors take no action.
     */
    public void FBInterstitialAdsINIT() {
        // The interstitial it replaces is released first.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_placement_interstitial_id1));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");

                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);

        interstitialAd.loadAd();
    }

    /**
     * Sets up the layout and database, wires the buttons, then draws the first card without a
     * press; btnGet repeats the draw and follows it with an ad after a delay.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scratch_activity);
        context = Sctrach_Activity.this;
        database = new DatabaseHelper(Sctrach_Activity.this);
        btnGet = findViewById(R.id.btnGet);
        ll_reedem = findViewById(R.id.ll_reedem);
        UnityAds.initialize(this, "YOUR_SECOND_UNITY_GAME_ID", unityAdsListener);
        // The Unity show is requested right after initialize, without waiting for a ready
        // callback.
        UnityAds.show(Sctrach_Activity.this);
        btnGet.setClickable(true);
        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new prize is drawn before the new card is added, so the card covers the
                // freshly set text.
                CalculateScreen();
                GenerateNextPrise();
                final ProgressDialog progressDialog = new ProgressDialog(Sctrach_Activity.this);
                // The dialog cannot be cancelled, so the user waits the full 5000 ms before the
                // rotation step runs.
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Ad Is Loading Please Wait..");
                progressDialog.show();
                // Rotate between ad networks on each click
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        // Steps run in order 0 Unity, 1 Facebook, 2 none, 3 Unity, 4 Facebook, 5
                        // none and back to 0; for example the fourth press finds adStep at 3, shows
                        // Unity and leaves adStep at 4.
                        if (adStep == 0) {
                            adStep = adStep + 1;
                            UnityAds.show(Sctrach_Activity.this);
                        } else if (adStep == 1) {
                            adStep = adStep + 1;
                            FBInterstitialAdsINIT();
                        } else if (adStep == 2) {
                            adStep = adStep + 1;
                        } else if (adStep == 3) {
                            adStep = adStep + 1;
                            UnityAds.show(Sctrach_Activity.this);
                        } else if (adStep == 4) {
                            adStep = adStep + 1;
                            FBInterstitialAdsINIT();

                        } else if (adStep == 5) {
                            adStep = 0;
                        }
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }, 5000);


            }
        });

        // Opens the redeem screen on top of this one without finishing it.
        ll_reedem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Sctrach_Activity.this, Redeem_Activity.class));
            }
        });

        database = new DatabaseHelper(Sctrach_Activity.this);
        Toast.makeText(Sctrach_Activity.this, "Welcome Back ", Toast.LENGTH_SHORT).show();
        // Draws the first card on launch, so the screen is usable before any button press.
        CalculateScreen();
        GenerateNextPrise();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Same exit path as onBackPressed: show the ready ad and finish when it closes, or
                // finish at once.
                ad_code = 1;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    finish();
                }
                return true;
            case R.id.rate_us:
                // Rating and sharing show a toast instead when offline; both branches still report
                // the item as handled.
                if (isOnline()) {
                    final String appPackageName = context.getPackageName();
                    final Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appPackageName));
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(rateIntent);
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..",
                            Toast.LENGTH_SHORT).show();
                    return true;
                }
            case R.id.share_app:
                if (isOnline()) {
                    final String appPackageName_share = context.getPackageName();
                    final String message = "Hi! I'm using a great Spin To Wheel And Earn Cash application. Check it out: "
                            + "http://play.google.com/store/apps/details?id="
                            + appPackageName_share;
                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(shareIntent, "Share with Friends"));
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..",
                            Toast.LENGTH_SHORT).show();
                    return true;
                }
            case R.id.contact_us:
                // Opens an email chooser addressed to support; if no app can send it, the
                // exception is caught and nothing else happens.
                final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{"support@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                }
                return true;
            case R.id.privacy:
                    Intent privacyIntent = new Intent(context,
                            Privacy_Policy_activity.class);
                    privacyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(privacyIntent);
                    return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * True only when an active network exists and is connected or connecting; getActiveNetworkInfo
     * returns null when there is none.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
