/*
 * Drives ActivityPersionAd under Robolectric and checks the personalized-ad switch: its label text
 * and colour, the data handed to TTAdSdk on each change, and when the choice is written to the
 * userdata preferences. The tests show that each change is sent to TTAdSdk at once but stored only
 * when the screen closes, through the close button or Back, and that a fresh launch shows the
 * stored choice.
 */
package com.jx.jzrecord.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.Switch;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jx.jzrecord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityPersionAdTest {

    private static ActivityPersionAd open() {
        return Robolectric.buildActivity(ActivityPersionAd.class).setup().get();
    }

    private static String stored(ActivityPersionAd activity) {
        // Reads the saved value straight from the preferences and gives null while nothing has
        // been saved.
        return activity.getSharedPreferences("userdata", Context.MODE_PRIVATE)
                .getString("personalTypeValue", null);
    }

    private static void assertShows(ActivityPersionAd activity, boolean on) {
        TextView label = activity.findViewById(R.id.tv_select_text);
        assertEquals(on, ((Switch) activity.findViewById(R.id.switch_select)).isChecked());
        assertEquals(on ? "已开启" : "已关闭", label.getText().toString());
        // The colours are compared as ints, so the label must use exactly these two values.
        assertEquals(Color.parseColor(on ? "#09BB07" : "#FA5151"), label.getCurrentTextColor());
    }

    @Test
    public void switchingOffAndClosingIsShownOnTheNextLaunch() {
        ActivityPersionAd activity = open();
        assertShows(activity, true);
        Spanned content = (Spanned) ((TextView) activity.findViewById(R.id.personal_ad_content2)).getText();
        StyleSpan[] bold = content.getSpans(0, content.length(), StyleSpan.class);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        // The single bold span covers characters 29 to 85 of the explanation, since the end offset
        // is exclusive; editing that text moves these offsets.
        assertEquals(29, content.getSpanStart(bold[0]));
        assertEquals(86, content.getSpanEnd(bold[0]));

        ((Switch) activity.findViewById(R.id.switch_select)).setChecked(false);
        assertShows(activity, false);
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]", TTAdSdk.getLastData());
        // Still null: switching alone sends the choice to TTAdSdk but does not save it.
        assertEquals(null, stored(activity));

        activity.findViewById(R.id.iv_personal_ad_close).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("0", stored(activity));
        // A fresh activity reads the stored "0" and starts in the off state.
        assertShows(open(), false);
    }

    @Test
    public void backKeySavesTheLastChoice() {
        ActivityPersionAd activity = open();
        Switch select = activity.findViewById(R.id.switch_select);
        select.setChecked(false);
        // Switching off and back on leaves "1" as the last choice, the one that was sent and that
        // Back then saves.
        select.setChecked(true);
        assertShows(activity, true);
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]", TTAdSdk.getLastData());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals("1", stored(activity));
    }
}
