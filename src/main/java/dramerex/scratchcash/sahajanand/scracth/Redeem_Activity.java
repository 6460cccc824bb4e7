/*
 * Shows the scratch balance and redeems it: a payout row covers every transaction so far, after
 * which the balance is 0.
 */
package dramerex.scratchcash.sahajanand.scracth;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import dramerex.scratchcash.sahajanand.R;

public class Redeem_Activity extends AppCompatActivity {
    DatabaseHelper database;
    TextView txtRedeemBalance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redeem_activity);
        // Reads the same scratch_cash.db file the scratch screen writes, so the balance here
        // reflects the cards recorded there.
        database = new DatabaseHelper(Redeem_Activity.this);
        txtRedeemBalance = (TextView) findViewById(R.id.txtRedeemBalance);
        showBalance();

        findViewById(R.id.btnRedeem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queries the balance fresh instead of trusting the label; at 0 no payout row is
                // added, so an empty redeem leaves the payouts table untouched.
                if (database.getTotalBalance() == 0) {
                    Toast.makeText(Redeem_Activity.this, "Nothing to redeem yet.", Toast.LENGTH_SHORT).show();
                } else {
                    database.insertPayout();
                    Toast.makeText(Redeem_Activity.this, "Your coins have been redeemed.", Toast.LENGTH_SHORT).show();
                    // Right after the payout no transaction Id is above the payout's Id, so this
                    // shows 0.
                    showBalance();
                }
            }
        });
    }

    private void showBalance() {
        // Rebuilt from the database on each call: transactions of 3 and 7 coins since the last
        // payout show Balance : 10 Coins.
        txtRedeemBalance.setText("Balance : " + database.getTotalBalance() + " Coins");
    }
}
