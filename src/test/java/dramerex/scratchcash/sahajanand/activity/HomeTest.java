/*
 * Robolectric checks of the screens around home: the splash hand-off, home's links and back, the
 * rating prompt, the privacy text and the exit choices. Each test builds an activity through
 * setup() and drives it by clicks or looper time. It then reads the intents that activity started
 * from its shadow, in start order, without opening those screens.
 */
package dramerex.scratchcash.sahajanand.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import dramerex.scratchcash.sahajanand.R;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Compares class names only, so a missing intent fails with a NullPointerException rather than
     * an assertion message.
     */
    private static void assertStarted(Class<?> expected, Intent started) {
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }

    /** The splash's hand-off, online (the failed ad load) and offline (also the 3 second wait). */
    @Test
    public void splashOpensHomeOnceAndFinishes() {
        // The online pass must come first: the offline pass clears the active network, and nothing
        // restores it within this test.
        for (boolean online : new boolean[]{true, false}) {
            if (!online) {
                ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                shadowOf(cm).setActiveNetworkInfo(null);
            }
            Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
            // Twenty seconds of looper time outruns every delay the splash posts, so any late
            // hand-off has already fired.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
            assertStarted(Start_Activity.class, shadowOf(splash).getNextStartedActivity());
            // A second read returning null shows home was started once, not once per path that
            // could hand off.
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void homeLinksOpenTheirScreens() {
        Start_Activity home = Robolectric.buildActivity(Start_Activity.class).setup().get();
        // In custom mode the survey shows only when asked for after Pollfish is set up.
        List<ShadowLog.LogItem> survey = ShadowLog.getLogsForTag("PollFish");
        // Only the last message under this tag counts, so earlier messages logged during setup
        // don't affect the check.
        assertEquals("Pollfish stand-in: no survey to show", survey.get(survey.size() - 1).msg);
        home.findViewById(R.id.txt_privacy).performClick();
        assertStarted(Privacy_Policy_activity.class, shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.btnStart).performClick();
        assertStarted(Second_Activity.class, shadowOf(home).getNextStartedActivity());
        // Back both finishes home and opens the exit screen, whose No button reopens home.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertStarted(Exit_Activity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void ratePromptOpensStorePageOrCloses() {
        Start_Activity home = Robolectric.buildActivity(Start_Activity.class).setup().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Dialog button listeners run through a posted message, so the looper must idle before the
        // store intent is there to read.
        shadowOf(getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + home.getPackageName(), store.getDataString());

        // A new home gives a fresh prompt for the Later button, untouched by the earlier click.
        Start_Activity again = Robolectric.buildActivity(Start_Activity.class).setup().get();
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void privacyScreenShowsThePolicy() {
        Privacy_Policy_activity privacy = Robolectric.buildActivity(Privacy_Policy_activity.class).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        // The text search matches case-insensitively on substrings, so exactly one view may
        // contain the phrase.
        privacy.getWindow().getDecorView().findViewsWithText(shown, "scratch card results", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    @Test
    public void exitScreenLeavesOrGoesBackHome() {
        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        // No and Yes use separate instances, since a clicked screen is already finishing.
        exit.findViewById(R.id.btnNo).performClick();
        assertStarted(Start_Activity.class, shadowOf(exit).getNextStartedActivity());
        assertTrue(exit.isFinishing());

        exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        exit.findViewById(R.id.btnYes).performClick();
        assertNull(shadowOf(exit).getNextStartedActivity());
        assertTrue(exit.isFinishing());
    }
}
