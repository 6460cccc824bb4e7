/*
 * Drives the scratch-card screen and the redeem screen under Robolectric against the real database
 * helper, checking what they show and the rows and balances they leave behind. open builds a fully
 * set-up Sctrach_Activity, card runs the main looper so the newest card is laid out, and scratch
 * wipes that card with made-up touch events. Tests then count transaction rows through rows or ask
 * DatabaseHelper for totals. Rows a test inserts itself must go in before open, because the screen
 * reads today's count while it is being set up.
 */
package dramerex.scratchcash.sahajanand.scracth;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dramerex.scratchcash.sahajanand.R;
import dramerex.scratchcash.sahajanand.activity.Privacy_Policy_activity;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {

    /**
     * Robolectric gives each test a fresh application, so this helper starts on an empty database;
     * the first test relies on that when it expects zero rows.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final DatabaseHelper database = new DatabaseHelper(app);

    /**
     * setup() takes the activity through create, start and resume, so its views and first card
     * exist on return.
     */
    private static Sctrach_Activity open() {
        return Robolectric.buildActivity(Sctrach_Activity.class).setup().get();
    }

    private long rows(String table) {
        return DatabaseUtils.queryNumEntries(database.getReadableDatabase(), table);
    }

    /** The card drawn last; a layout pass gives it its size first. */
    private static ScratchCard card(Sctrach_Activity screen) {
        // Running pending main-looper work lets the layout pass finish, so the card's width and
        // height are no longer zero when scratch uses them.
        shadowOf(getMainLooper()).idle();
        // The card helper returns the last child, so after btnGet adds a new card this is the
        // newest one rather than an old hidden card.
        return (ScratchCard) screen.lenTxt.getChildAt(screen.lenTxt.getChildCount() - 1);
    }

    private static void touch(ScratchCard card, int action, float x, float y) {
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Sweeps the card row by row, from top to bottom. */
    private static void scratch(ScratchCard card) {
        touch(card, MotionEvent.ACTION_DOWN, 0, 0);
        // Rows are 20 px apart and y runs up to and including the height, so the bottom edge gets
        // a stroke too.
        for (int y = 0; y <= card.getHeight(); y += 20) {
            touch(card, MotionEvent.ACTION_MOVE, 0, y);
            touch(card, MotionEvent.ACTION_MOVE, card.getWidth(), y);
        }
        touch(card, MotionEvent.ACTION_UP, card.getWidth(), card.getHeight());
    }

    @Test
    public void scratchPastThirtyPercentRecordsTheShownPrizeOnce() {
        Sctrach_Activity screen = open();
        int prize = screen.WonRs;
        // A prize of 0 must show the "Better Luck" text; any other value shows it in coins, such
        // as "You Won 5 Coins".
        assertEquals(prize == 0 ? "Better Luck Next time" : "You Won " + prize + " Coins", screen.txtearnRs.getText().toString());
        ScratchCard card = card(screen);
        touch(card, MotionEvent.ACTION_DOWN, 0, 0);
        // A 40 px stroke along the top edge stays under the reveal threshold, so no row is written
        // and the card stays visible.
        touch(card, MotionEvent.ACTION_MOVE, 40, 0);
        assertEquals(0, rows(DatabaseHelper.TABLE_TRANSACTION));
        assertEquals(View.VISIBLE, card.getVisibility());

        scratch(card);
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(1, rows(DatabaseHelper.TABLE_TRANSACTION));
        assertEquals(prize, database.getTotalBalance());
        screen.btnGet.performClick();
        assertEquals("" + prize, screen.txtBalance.getText().toString());
        // One recorded scratch takes the daily count from 20 down to 19.
        assertEquals("Today's Scratch Cards Remaining :  19", screen.txtDayremaining.getText().toString());
    }

    @Test
    public void afterTheDailyLimitOnlyAShareGivesOneMoreCard() {
        for (int i = 0; i < Sctrach_Activity.TotalDaysLimit; i++) {
            database.insertTransation(1, 0);
        }
        Sctrach_Activity screen = open();
        scratch(card(screen));
        assertEquals("Limit Over", screen.txtearnRs.getText().toString());
        assertFalse(screen.btnGet.isClickable());
        assertEquals(20, rows(DatabaseHelper.TABLE_TRANSACTION));

        screen.ll_share.performClick();
        // Sharing starts an activity for a result, and a RESULT_OK reply is what grants the extra
        // card.
        Intent share = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp", share.getPackage());
        shadowOf(screen).receiveResult(share, Activity.RESULT_OK, null);
        assertEquals("Today's Scratch Cards Remaining :  1", screen.txtDayremaining.getText().toString());
        assertTrue(screen.btnGet.isClickable());
        screen.btnGet.performClick();
        scratch(card(screen));
        assertEquals(21, rows(DatabaseHelper.TABLE_TRANSACTION));
        // The bonus scratch adds a 21st row, but today's count must stay at 20.
        assertEquals(20, database.getTodaysRowCount());

        // Once the bonus card is used, the next card has zero left and its scratch records no row.
        screen.btnGet.performClick();
        assertEquals("Today's Scratch Cards Remaining :  0", screen.txtDayremaining.getText().toString());
        scratch(card(screen));
        assertEquals("Limit Over", screen.txtearnRs.getText().toString());
        assertEquals(21, rows(DatabaseHelper.TABLE_TRANSACTION));
    }

    @Test
    public void shareWithoutWhatsAppShowsItsToast() {
        // With this check on, starting an activity that nothing resolves throws, just as on a
        // device without WhatsApp, so the share path has to show its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Sctrach_Activity screen = open();
        screen.ll_share.performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuItemsOpenTheirScreensOnlineAndToastOffline() {
        Sctrach_Activity screen = open();
        shadowOf(screen).clickMenuItem(R.id.rate_us);
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), rate.getDataString());
        shadowOf(screen).clickMenuItem(R.id.share_app);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(screen).clickMenuItem(R.id.contact_us);
        chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(screen).clickMenuItem(R.id.privacy);
        assertEquals(Privacy_Policy_activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A null active network makes the screen treat itself as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int item : new int[]{R.id.rate_us, R.id.share_app}) {
            // Clearing earlier toasts means the assert below sees the toast from this click, not
            // one left over from the previous item.
            ShadowToast.reset();
            shadowOf(screen).clickMenuItem(item);
            assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void redeemRecordsAPayoutAndTheBalanceDropsToZero() {
        // With no transactions yet, redeem must only toast and write no payout.
        Redeem_Activity redeem = Robolectric.buildActivity(Redeem_Activity.class).setup().get();
        redeem.findViewById(R.id.btnRedeem).performClick();
        assertEquals("Nothing to redeem yet.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(payouts.TABLE_NAME));

        database.insertTransation(5, 0);
        database.insertTransation(7, 1);
        Sctrach_Activity screen = open();
        screen.ll_reedem.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // The redeem screen is built from the exact intent the scratch screen started, so any
        // extras it passes arrive.
        redeem = Robolectric.buildActivity(Redeem_Activity.class, opened).setup().get();
        // 5 + 7 = 12 shows that both rows count toward the balance, whatever their second
        // argument.
        assertEquals("Balance : 12 Coins", redeem.txtRedeemBalance.getText().toString());
        redeem.findViewById(R.id.btnRedeem).performClick();
        assertEquals("Balance : 0 Coins", redeem.txtRedeemBalance.getText().toString());
        assertEquals(2, DatabaseUtils.longForQuery(database.getReadableDatabase(), "SELECT Id FROM " + payouts.TABLE_NAME, null));

        // After the 12-coin payout, a new 3-coin row leaves a balance of 5 + 7 + 3 − 12 = 3, so
        // payouts are subtracted from later totals.
        database.insertTransation(3, 0);
        assertEquals(3, database.getTotalBalance());
    }
}
