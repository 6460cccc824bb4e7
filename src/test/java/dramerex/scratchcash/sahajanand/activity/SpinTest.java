/*
 * Robolectric checks of the spin screen through its fields play, coins, spinquota and data.
 * spinToEnd runs ten seconds of looper time, past the wheel's four second animation, so the end
 * listener has credited coins and charged quota before the asserts. slotUnderPointer turns the
 * final rotation back into a slot.
 */
package dramerex.scratchcash.sahajanand.activity;

import static android.os.Looper.getMainLooper;
import static dramerex.scratchcash.sahajanand.utils.PreferanceManager.DAILY_SPIN_QUOTA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import dramerex.scratchcash.sahajanand.LuckyWheelView;
import dramerex.scratchcash.sahajanand.R;
import dramerex.scratchcash.sahajanand.utils.PreferanceManager;

@RunWith(RobolectricTestRunner.class)
public class SpinTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static Second_Activity open() {
        return Robolectric.buildActivity(Second_Activity.class).setup().get();
    }

    private static void spinToEnd() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** The slot under the pointer at the top, 0-based. */
    private static int slotUnderPointer(Second_Activity spin) {
        LuckyWheelView wheel = spin.findViewById(R.id.luckyWheel);
        float sweep = 360f / spin.data.size();
        // The wheel turns clockwise, so 0-based slot k is on top when 360 minus rotation mod 360
        // equals k*sweep. With 8 slots (sweep 45) and rotation 5670: 5670 % 360 = 270, 360 - 270 =
        // 90, and 90 / 45 gives slot 2. Rotation 5400 gives 360, which % 360 makes slot 0; the
        // final % size maps a round-up to size back to 0.
        return Math.round((360 - wheel.getRotation() % 360) % 360 / sweep) % spin.data.size();
    }

    private static String resultText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.desc)).getText().toString();
    }

    @Test
    public void playSpinsToTheDrawnSlotAndCreditsIt() {
        Second_Activity spin = open();
        spin.play.performClick();
        // This click lands while the first spin still turns, and the asserts below show it costs
        // no quota and adds no coins.
        spin.play.performClick();
        spinToEnd();
        LuckyWheelView wheel = spin.findViewById(R.id.luckyWheel);
        // The target angle is round * 360 plus less than one turn, so this shows round is at least
        // 15.
        assertTrue(wheel.getRotation() >= 15 * 360);
        int won = Integer.parseInt(spin.data.get(slotUnderPointer(spin)).topText);
        assertEquals(String.valueOf(won), spin.coins.getText().toString());
        assertEquals(String.valueOf(DAILY_SPIN_QUOTA - 1), spin.spinquota.getText().toString());
        assertEquals(won == 0 ? "You got unlucky. Try Again." : "You won " + won + " coins.", resultText());
    }

    @Test
    public void eachSlotCreditsItsOwnCoinsAndZeroCreditsNothing() {
        Second_Activity spin = open();
        LuckyWheelView wheel = spin.findViewById(R.id.luckyWheel);
        // Driving the wheel directly skips play's checks yet still fires the screen's end
        // listener, which charges the quota; slot 3 is 0-based 2, worth 0 coins.
        wheel.startLuckyWheelWithTargetIndex(3);
        spinToEnd();
        assertEquals(2, slotUnderPointer(spin));
        assertEquals("0", spin.coins.getText().toString());
        assertEquals(String.valueOf(DAILY_SPIN_QUOTA - 1), spin.spinquota.getText().toString());
        assertEquals("You got unlucky. Try Again.", resultText());

        // The second spin adds slot 6's 45 coins to the earlier 0 and charges a second unit of
        // quota.
        wheel.startLuckyWheelWithTargetIndex(6);
        spinToEnd();
        assertEquals(5, slotUnderPointer(spin));
        assertEquals("45", spin.coins.getText().toString());
        assertEquals(String.valueOf(DAILY_SPIN_QUOTA - 2), spin.spinquota.getText().toString());
    }

    @Test
    public void emptyQuotaShowsLimitOverAndChargesNothing() {
        PreferanceManager prefs = new PreferanceManager(app);
        // getSpinQuota is read on each pass, so the loop stops at exactly 0.
        while (prefs.getSpinQuota() > 0) {
            prefs.decrementSpinQuota();
        }
        Second_Activity spin = open();
        spin.play.performClick();
        spinToEnd();
        assertEquals("Limit Over", spin.play.getText().toString());
        // A rotation of exactly 0 shows no spin was started.
        assertEquals(0f, ((LuckyWheelView) spin.findViewById(R.id.luckyWheel)).getRotation(), 0f);
        assertEquals("0", spin.spinquota.getText().toString());
        assertEquals("0", spin.coins.getText().toString());
    }

    @Test
    public void quotaComesBackOnANewDayAndCoinsStay() {
        // commit writes synchronously, so the old day is stored before the screen opens; its first
        // quota read then refills the quota while total_coins stays.
        app.getSharedPreferences("spin_wheel", Context.MODE_PRIVATE).edit()
                .putString("quota_day", "2000-01-01").putInt("spin_quota", 0).putInt("total_coins", 70).commit();
        Second_Activity spin = open();
        assertEquals(String.valueOf(DAILY_SPIN_QUOTA), spin.spinquota.getText().toString());
        assertEquals("70", spin.coins.getText().toString());
    }

    @Test
    public void offlinePlayShowsRetryAndStartsNoSpin() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Second_Activity spin = open();
        int dialogs = ShadowAlertDialog.getShownDialogs().size();
        spin.play.performClick();
        spinToEnd();
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        // Counting after open leaves out dialogs shown during setup, so exactly one new dialog
        // came from the click.
        assertEquals(dialogs + 1, ShadowAlertDialog.getShownDialogs().size());
        assertEquals("RETRY", retry.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(0f, ((LuckyWheelView) spin.findViewById(R.id.luckyWheel)).getRotation(), 0f);
        assertEquals(String.valueOf(DAILY_SPIN_QUOTA), spin.spinquota.getText().toString());
    }
}
