/*
 * Holds the name and create statement of a one-column payout table, plus a getter for an instance
 * id field.
 */
package dramerex.scratchcash.sahajanand.scracth;

public class payouts {
    public static final String TABLE_NAME = "_PayOutransaction";

    public static final String COLUMN_ID = "Id";

    private String payoutId;

    // Create table SQL query
    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + COLUMN_ID + " INTEGER )"
                    ;


    public String getId()
    {
        return payoutId;
    }
}
