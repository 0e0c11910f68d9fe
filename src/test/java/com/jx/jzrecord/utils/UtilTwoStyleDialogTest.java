/*
 * Builds a UtilTwoStyleDialog on a running ActivityPersionAd and checks, in one pass, the text in
 * its content and both buttons, the window's width and centring, that each button calls its
 * listener method, and that hide, show and finish change whether the dialog is showing.
 */
package com.jx.jzrecord.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

import com.jx.jzrecord.R;
import com.jx.jzrecord.setting.ActivityPersionAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilTwoStyleDialogTest {

    @Test
    public void showsContentAndButtonsAndCallsTheListener() {
        Activity activity = Robolectric.buildActivity(ActivityPersionAd.class).setup().get();
        final StringBuilder clicks = new StringBuilder();
        UtilTwoStyleDialog dialog = new UtilTwoStyleDialog(activity);
        dialog.setBtnOnclickListen(new UtilTwoStyleDialog.BtnOnclickListen() {
            @Override public void leftBtn() { clicks.append("left "); }
            @Override public void rightBtn() { clicks.append("right"); }
        });
        dialog.create("确定要退出登录吗？", "取消", "确定");
        dialog.show();

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("确定要退出登录吗？", ((TextView) shown.findViewById(R.id.dialog_content_twoStyle)).getText().toString());
        TextView left = shown.findViewById(R.id.dialog_leftBtn_twoStyle);
        TextView right = shown.findViewById(R.id.dialog_rightBtn_twoStyle);
        assertEquals("取消", left.getText().toString());
        assertEquals("确定", right.getText().toString());
        // The width is the screen width divided by 1.28 and cut to an int; for a width of 1080
        // pixels that gives 843.
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels / 1.28),
                shown.getWindow().getAttributes().width);
        assertEquals(Gravity.CENTER, shown.getWindow().getAttributes().gravity);
        left.performClick();
        right.performClick();
        // Each click calls its listener at once, so left then right gives exactly this text.
        assertEquals("left right", clicks.toString());

        dialog.hide();
        assertFalse(shown.isShowing());
        // After hide the same Dialog object shows again, so hide keeps the dialog instead of
        // dismissing it; finish then leaves it not showing.
        dialog.show();
        assertTrue(shown.isShowing());
        dialog.finish();
        assertFalse(shown.isShowing());
    }
}
