/*
 * Inflates the privacy_policy_activity layout and does nothing else, so the policy wording lives
 * entirely in that layout, where HomeTest searches for it.
 */
package dramerex.scratchcash.sahajanand.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import dramerex.scratchcash.sahajanand.R;

/**
 * Shows the app's privacy policy.
 */
public class Privacy_Policy_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_activity);
    }
}
