/*
 * Runs the home screen. onCreate loads an Audience Network native ad into native_ad_container, a
 * 50-high banner into the adView layout, and an interstitial that shows itself once loaded, then
 * wires the privacy text and the start button. The start button and the back key each begin a new
 * interstitial load before opening Second_Activity or Exit_Activity, and FBInterstitialAdsINIT
 * destroys the previous interstitial so only one is held at a time. onResume sets up Pollfish with
 * fixed user properties and asks it to show on every return, and onDestroy releases all three
 * Audience Network ads.
 */
package dramerex.scratchcash.sahajanand.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.pollfish.constants.Position;
import com.pollfish.constants.UserProperties;
import com.pollfish.main.PollFish;

import dramerex.scratchcash.sahajanand.R;
import dramerex.scratchcash.sahajanand.model.AppRater;

public class Start_Activity extends AppCompatActivity {

    LinearLayout ad_container;
    TextView txt_privacy;
    int ad_code;
    RelativeLayout layout;
    InterstitialAd interstitialAd;
    Activity activity;
    private NativeAd nativeAd;
    private Context context;
    AdView adView;
    AdRequest adRequest;
    /**
     * Tag for the interstitial log lines.
     */
    protected static final String TAG = Start_Activity.class.getSimpleName();

    @Override
    public void onResume() {
        super.onResume();

        // initialize optional parameters to be set on PollFish object
        UserProperties userProperties = new UserProperties()
                .setGender("2")
                .setYearOfBirth("1984")
                .setMaritalStatus("0")
                .setParentalStatus("0")
                .setEducation("4")
                .setEmployment("0")
                .setCareer("26")
                .setRace("3")
                .setIncome("2")
                .setEmail("user_email@test.com")
                .setFacebookId("USER_FB")
                .setGoogleId("USER_GOOGLE")
                .setTwitterId("USER_TWITTER")
                .setLinkedInId("USER_LINKEDIN")
                .setPhone("USER_PHONE")
                .setName("USER_NAME")
                .setSurname("USER_SURNAME")
                .setCustomAttributes("MY_PARAM", "MY_VALUE");

        // The survey indicator is placed at the middle right with 50 padding, and release mode is
        // set along with the properties built above.
        PollFish.ParamsBuilder params = new PollFish.ParamsBuilder("YOUR_POLLFISH_API_KEY")  //Start building the Params object
                .indicatorPadding(50)
                .indicatorPosition(Position.MIDDLE_RIGHT)
                .customMode(true)
                .releaseMode(true)
                .userProperties(userProperties)
                .build();


        // Runs on every resume, so returning to this screen sets Pollfish up again with the
        // properties above. In custom mode the survey shows only when asked for after that.
        PollFish.initWith(this, params);
        // This is that request, made right after each initialization.
        PollFish.show();
    }

    /**
     * Each call starts a fresh load, and onAdLoaded shows the ad immediately, so the ad appears
     * whenever loading completes rather than at a chosen moment.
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


    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // adView and nativeAd are always assigned in onCreate, so both exist here. The
        // interstitial is checked because it is replaced on every call to FBInterstitialAdsINIT.
        adView.destroy();
        nativeAd.destroy();

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        context = this;
        activity = this;

        adRequest = new AdRequest.Builder().build();

        nativeAd = new NativeAd(this, getResources().getString(R.string.fb_placement_native_id1));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Render the native ad into the container
                View nativeAdView = NativeAdView.render(Start_Activity.this, nativeAd);
                LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
                // Full width and a fixed height of 500 pixels, since LayoutParams sizes are in
                // pixels.
                nativeAdContainer.addView(nativeAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 500));
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();


        // The banner is attached to the container before loadAd so it can render in place once
        // loaded.
        adView = new AdView(this, getResources().getString(R.string.fb_placement_id), AdSize.BANNER_HEIGHT_50);
        RelativeLayout adContainer = findViewById(R.id.adView);
        adContainer.addView(adView);

        adView.loadAd();

        // The first interstitial starts loading as soon as the screen is created and shows itself
        // when ready.
        FBInterstitialAdsINIT();
        AppRater.rateNow(context);

        txt_privacy = findViewById(R.id.txt_privacy);

        // The anchor is only rendered as styled text. Tapping it goes through the click listener
        // below to Privacy_Policy_activity.
        txt_privacy.setText(Html.fromHtml("<a href='https://privacy-policy.example/'>Privacy Policy</a>"));

        txt_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Start_Activity.this, Privacy_Policy_activity.class);
                // If Privacy_Policy_activity is already in the task, the activities above it are
                // cleared and it is reused rather than stacked again.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new interstitial load begins before Second_Activity opens, so it may appear
                // after the wheel screen is already showing.
                FBInterstitialAdsINIT();
                Intent intent = new Intent(Start_Activity.this, Second_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. Then a new interstitial load starts and
        // Exit_Activity opens with CLEAR_TOP.
        super.onBackPressed();
        FBInterstitialAdsINIT();
        Intent intent = new Intent(Start_Activity.this, Exit_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
