/*
 * Stores a coin total and a day-stamped spin quota in the private spin_wheel preferences file.
 * Every quota read or decrement passes through the day check in getSpinQuota first. Writes use
 * apply, so later reads in the same process see the new values at once.
 */
package dramerex.scratchcash.sahajanand.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the spin screen's coin total and its daily spin quota. The quota is given back in full on
 * the first call of a new day; coins are kept.
 */
public class PreferanceManager {

    public static final int DAILY_SPIN_QUOTA = 10;
    private static final String SPIN_QUOTA = "spin_quota";
    private static final String QUOTA_DAY = "quota_day";
    private static final String TOTAL_COINS = "total_coins";

    private final SharedPreferences preferences;

    public PreferanceManager(Context context) {
        preferences = context.getSharedPreferences("spin_wheel", Context.MODE_PRIVATE);
    }

    public int getSpinQuota() {
        // Locale.US keeps the stored day string in the same form whatever the device language is.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (!today.equals(preferences.getString(QUOTA_DAY, null))) {
            preferences.edit().putString(QUOTA_DAY, today).putInt(SPIN_QUOTA, DAILY_SPIN_QUOTA).apply();
        }
        return preferences.getInt(SPIN_QUOTA, DAILY_SPIN_QUOTA);
    }

    public int decrementSpinQuota() {
        // On a new day this starts from the refilled quota of 10 and stores 9; nothing floors the
        // value, so at 0 it stores -1.
        int quota = getSpinQuota() - 1;
        preferences.edit().putInt(SPIN_QUOTA, quota).apply();
        return quota;
    }

    public int getTotalCoins() {
        return preferences.getInt(TOTAL_COINS, 0);
    }

    public int increaseCoins(int coins) {
        int total = getTotalCoins() + coins;
        preferences.edit().putInt(TOTAL_COINS, total).apply();
        return total;
    }
}
