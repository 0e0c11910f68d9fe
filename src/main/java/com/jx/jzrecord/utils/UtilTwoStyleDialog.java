/*
 * Wraps an AlertDialog built from a custom two-button layout and forwards button taps to a
 * listener supplied by the caller. create must run before show, hide, setCancelable or
 * setCanceledOnTouchOutside, and the listener must be set before a button is tapped. finish
 * dismisses the dialog and drops it, so create is needed again before the next show, while hide
 * keeps it for reuse.
 */
package com.jx.jzrecord.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jx.jzrecord.R;

public class UtilTwoStyleDialog {
    private final Activity activity;
    private AlertDialog coverDialog;

    private BtnOnclickListen listen;

    public void setBtnOnclickListen(BtnOnclickListen listen){
        this.listen = listen;
    }

    public UtilTwoStyleDialog(Activity activity) {
        this.activity = activity;
    }


    public void create(String content, String leftBtnName, String rightBtnName) {
        coverDialog = new AlertDialog.Builder(activity).create();
        // 关联自定义布局
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_common_two, null);
        coverDialog.setView(dialogView);
        TextView dialog_content_twoStyle = dialogView.findViewById(R.id.dialog_content_twoStyle);
        dialog_content_twoStyle.setText(content);
        Button dialog_leftBtn_twoStyle = dialogView.findViewById(R.id.dialog_leftBtn_twoStyle);
        dialog_leftBtn_twoStyle.setText(leftBtnName);
        Button dialog_rightBtn_twoStyle = dialogView.findViewById(R.id.dialog_rightBtn_twoStyle);
        dialog_rightBtn_twoStyle.setText(rightBtnName);
        // Taps are only forwarded; the buttons do not close the dialog, so the listener must call
        // hide or finish.
        dialog_leftBtn_twoStyle.setOnClickListener(v -> {
            listen.leftBtn();
        });
        dialog_rightBtn_twoStyle.setOnClickListener(v -> {
            listen.rightBtn();
        });
    }

    public void show() {
        coverDialog.show();
        // 重点来了，一定要写在show后面
        Window dialogWindow = coverDialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  //透明背景
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);    // 居中
        params.x = 0;
        params.y = 0;
        // 设置宽度为屏幕宽度除以1.28
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // On a 1080 px wide screen this is (int) 843.75, which is 843 px.
        params.width = (int) (displayMetrics.widthPixels / 1.28);
        dialogWindow.setAttributes(params);
    }

    /**
     * Unlike finish, the dialog object survives, so a later show reuses it with the same texts and
     * listeners.
     */
    public void hide() {
        if (coverDialog != null) {
            coverDialog.hide();
        }
    }

    public void finish() {
        if (coverDialog != null) {
            coverDialog.dismiss();
            coverDialog = null;
        }
    }

    /**
     * This setter and setCancelable both use coverDialog directly, so they fail if called before
     * create or after finish.
     */
    public void setCanceledOnTouchOutside(boolean b) {
        coverDialog.setCanceledOnTouchOutside(b);
    }

    public void setCancelable(boolean b) {
        coverDialog.setCancelable(b);
    }

    public interface BtnOnclickListen{
        void leftBtn();
        void rightBtn();
    }

}
