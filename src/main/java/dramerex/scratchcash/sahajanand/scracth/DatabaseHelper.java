/*
 * The scratch screen's database: one transaction row per recorded card (coins won, type 0 for a card
 * from the daily allowance or 1 for a card earned by sharing, and the day), and the payouts table.
 */
package dramerex.scratchcash.sahajanand.scracth;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Random;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "scratch_cash.db";
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_TRANSACTION = "_transaction";
    public static final String COLUMN_ID = "Id";
    public static final String COLUMN_COINS = "coins";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_DAY = "day";

    private static final String CREATE_TABLE_TRANSACTION =
            "CREATE TABLE IF NOT EXISTS " + TABLE_TRANSACTION + " ("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_COINS + " INTEGER, "
                    + COLUMN_TYPE + " INTEGER, "
                    + COLUMN_DAY + " TEXT DEFAULT (date('now', 'localtime')))";

    private static final Random random = new Random();

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_TRANSACTION);
        db.execSQL(payouts.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertTransation(int coins, int type) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_COINS, coins);
        values.put(COLUMN_TYPE, type);
        getWritableDatabase().insert(TABLE_TRANSACTION, null, values);
    }

    /**
     * Today's cards from the daily allowance (type 0). Cards earned by sharing are left out: the
     * screen takes them off its own share counter.
     */
    public int getTodaysRowCount() {
        return (int) DatabaseUtils.longForQuery(getReadableDatabase(),
                "SELECT COUNT(*) FROM " + TABLE_TRANSACTION + " WHERE " + COLUMN_TYPE + " = ? AND "
                        + COLUMN_DAY + " = date('now', 'localtime')", new String[]{"0"});
    }

    /**
     * Coins won after the latest payout: a payout's Id is the last transaction it covers.
     */
    public int getTotalBalance() {
        return (int) DatabaseUtils.longForQuery(getReadableDatabase(),
                "SELECT IFNULL(SUM(" + COLUMN_COINS + "), 0) FROM " + TABLE_TRANSACTION + " WHERE "
                        + COLUMN_ID + " > (SELECT IFNULL(MAX(" + payouts.COLUMN_ID + "), 0) FROM "
                        + payouts.TABLE_NAME + ")", null);
    }

    /**
     * Records a payout covering every transaction so far, which brings the balance to 0.
     */
    public void insertPayout() {
        getWritableDatabase().execSQL("INSERT INTO " + payouts.TABLE_NAME + " (" + payouts.COLUMN_ID
                + ") SELECT MAX(" + COLUMN_ID + ") FROM " + TABLE_TRANSACTION);
    }

    /**
     * A random prize of 0 to 10 coins, 0 meaning no win, drawn anew on every call. Neither argument
     * changes the draw.
     */
    public static int NumberGenerator(boolean flag, int totalBalance) {
        return random.nextInt(11);
    }
}
