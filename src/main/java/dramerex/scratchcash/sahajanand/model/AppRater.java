/*
 * Holds no state, so each rateNow call builds and shows a fresh two-button alert on the given
 * context, whatever the user chose before.
 */
package dramerex.scratchcash.sahajanand.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks the user to rate the app. Rate Now opens the app's store page, Later closes the prompt.
 */
public class AppRater {

    public static void rateNow(final Context context) {
        // Later has a null listener, so that button only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The store address ends in the running package name, which HomeTest
                        // compares against the intent's data string.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + context.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
