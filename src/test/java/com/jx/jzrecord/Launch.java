/*
 * Finds the launcher activity through the package manager's launch intent and starts it with
 * Robolectric, where setup runs the activity up to resumed. It then reads three views by id and
 * prints the screen's class, the label with its colour, the switch state and the explanation.
 * Nothing is asserted, so the run fails only when a step throws.
 */
package com.jx.jzrecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: opens the manifest's launcher activity under Robolectric and prints what the
 * screen shows. Run it alone with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and the next line would
        // then throw.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        TextView state = activity.findViewById(R.id.tv_select_text);
        Switch select = activity.findViewById(R.id.switch_select);
        TextView content = activity.findViewById(R.id.personal_ad_content2);
        System.out.println("screen: " + launcher.getName());
        System.out.println("personalized ads: " + state.getText()
                + String.format(" (colour #%06X)", state.getCurrentTextColor() & 0xFFFFFF));
        System.out.println("switch: " + (select.isChecked() ? "on" : "off"));
        System.out.println("explanation: " + content.getText());
    }
}
