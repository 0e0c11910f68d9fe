package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for AndroidX AppCompat's AppCompatActivity, which no registry here serves: a plain
 * framework Activity.
 */
public class AppCompatActivity extends Activity {
}
