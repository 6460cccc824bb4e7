/*
 * The start command (see README): does a launcher's part under Robolectric, the app's host here, and no
 * more. It asks PackageManager for the manifest's MAIN/LAUNCHER activities, starts each, lets the main
 * looper run through the hand-offs between screens, and prints the screen in front with the texts it
 * shows. Its name keeps it out of the normal test run.
 */
package dramerex.scratchcash.sahajanand;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
            System.out.println("== launcher entry: " + entry.activityInfo.name);
            int dialogsBefore = ShadowDialog.getShownDialogs().size();
            Intent next = new Intent(main).setClassName(app, entry.activityInfo.name);
            Activity front = null;
            while (next != null) {
                front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
                next = shadowOf(app).getNextStartedActivity();
            }
            System.out.println("in front: " + front.getClass().getSimpleName() + " " + texts(front.getWindow().getDecorView()));
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (Dialog dialog : dialogs.subList(dialogsBefore, dialogs.size())) {
                if (dialog.isShowing()) {
                    System.out.println("  over it, a dialog: " + texts(dialog.getWindow().getDecorView()));
                }
            }
        }
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() == 0 ? "" : "[" + text + "] ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
