/*
 * Screen for switching personalised ads on or off. On start it reads "personalTypeValue" from the
 * private "userdata" preferences and sets the switch and status label to match. Each toggle sends
 * the new value straight to the ad SDK and keeps it in a field. The preference is written only
 * when the user leaves through the close icon or the back key, both of which call closeHandle and
 * then finish.
 */
package com.jx.jzrecord.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jx.jzrecord.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityPersionAd extends AppCompatActivity {

    private Switch switch_select;
    private TextView personal_ad_content2;
    private TextView tv_select_text;
    private ImageView iv_personal_ad_close;
    private String personalTypeValue;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_ad);
        bindView();
        sharedPreferences = getSharedPreferences("userdata", Context.MODE_PRIVATE);
        // A missing key reads as "1", so personalised ads count as on until turned off; any other
        // stored value is treated as off.
        personalTypeValue = sharedPreferences.getString("personalTypeValue", "1");
        if (personalTypeValue.equals("1")){
            // The switch is set here, before its listener is attached below, so restoring the
            // saved state does not call updateData.
            switch_select.setChecked(true);
            tv_select_text.setText("已开启");
            tv_select_text.setTextColor(Color.parseColor("#09BB07"));
        }else {
            switch_select.setChecked(false);
            tv_select_text.setText("已关闭");
            tv_select_text.setTextColor(Color.parseColor("#FA5151"));
        }
        iv_personal_ad_close.setOnClickListener(v -> {
            closeHandle();
            finish();
        });
        // The span offsets in getStyledText are fixed, so this string resource must be at least
        // 86 characters long or setSpan throws.
        personal_ad_content2.setText(getStyledText(getResources().getString(R.string.personal_ad_content)));
        // 设置滑动监听
        switch_select.setOnCheckedChangeListener((buttonView, isChecked) -> {
            try {
                // updateData runs first. If it throws, the catch skips the label and field
                // updates, so the switch shows the new position while personalTypeValue keeps the
                // old value, and closeHandle later saves that old value.
                if (isChecked){
                    updateData("1");
                    tv_select_text.setText("已开启");
                    tv_select_text.setTextColor(Color.parseColor("#09BB07"));
                    personalTypeValue = "1";
                }else {
                    updateData("0");
                    tv_select_text.setText("已关闭");
                    tv_select_text.setTextColor(Color.parseColor("#FA5151"));
                    personalTypeValue = "0";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Builds an ad config that carries only the data string and hands it to the SDK as soon as the
     * switch moves, not when the screen closes.
     */
    private void updateData(String personal_ads_type) {
        String data = getData(personal_ads_type);
        TTAdConfig config = new TTAdConfig.Builder()
                .data(data)
                .build();
        TTAdSdk.updateAdConfig(config);
    }

    /**
     * Wraps the setting as a one-element JSON array; for "1" this gives
     * [{"name":"personal_ads_type","value":"1"}]. If building the JSON throws, a fixed string
     * carrying value 0 is returned instead.
     */
    private String getData(String personal_ads_type) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject json = new JSONObject();
            json.put("name", "personal_ads_type"); //个性化设置类型
            json.put("value", personal_ads_type); //设置值，1表示开启，0表示关闭
            jsonArray.put(json);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return " [{\" name\" :\" personal_ads_type\" ,\" value\" :\" 0\" }]";
    }

    private void bindView() {
        switch_select = findViewById(R.id.switch_select);
        personal_ad_content2 = findViewById(R.id.personal_ad_content2);
        iv_personal_ad_close = findViewById(R.id.iv_personal_ad_close);
        tv_select_text = findViewById(R.id.tv_select_text);
    }

    /**
     * Characters 0 to 28 get 14dp grey text and characters 29 to 85 get 16dp bold black text.
     * Anything after index 85 keeps the TextView's own style. The true flag makes both sizes
     * density-independent.
     */
    private SpannableString getStyledText(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 29,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")),
                0, 29, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 29, 86,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 29, 86,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 29, 86,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }
    /**
     * Saves the in-memory value rather than re-reading the switch. apply writes asynchronously,
     * and the null check skips the write if the preferences were never loaded.
     */
    private void closeHandle() {
        if (sharedPreferences != null) {
            editor = sharedPreferences.edit();
            editor.putString("personalTypeValue", personalTypeValue);
            editor.apply();
        }
    }

    /**
     * Saves before finishing, like the close icon, so leaving with the back key also keeps the
     * choice.
     */
    @Override
    public void onBackPressed() {
        closeHandle();
        finish();
    }
}
