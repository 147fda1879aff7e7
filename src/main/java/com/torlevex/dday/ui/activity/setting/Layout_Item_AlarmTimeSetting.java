/*
 * Do-not-disturb row for days and hours. The constructor builds seven equal-width day labels.
 * setting hooks those labels and the two time labels to handlers that write
 * Setting_SharePreferences and then redraw. Days are stored as a seven-character string of '1' and
 * '0' that defaults to "1111111", and times as "HH:mm" defaulting to 22:00 and 08:00. setting
 * draws no values, so yoilSetting and timeSetting must be called to show them, and setActivity
 * must be called before a time label is tapped because the dialog uses mActivity.
 */
package com.torlevex.dday.ui.activity.setting;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.torlevex.dday.R;
import com.torlevex.lib_modules.cpi.Setting_SharePreferences;

import java.util.Locale;

import static com.torlevex.lib_modules.cpi.Setting_SharePreferences.SETTING_SLEEPMODE_DAYS;
import static com.torlevex.lib_modules.cpi.Setting_SharePreferences.SETTING_SLEEPMODE_END;
import static com.torlevex.lib_modules.cpi.Setting_SharePreferences.SETTING_SLEEPMODE_START;

/**
 * 방해 금지 모드의 요일/시간 설정 줄. 고른 요일과 시작/종료 시간은 Setting_SharePreferences 에 둔다.
 */
public class Layout_Item_AlarmTimeSetting extends LinearLayout {

    private Activity mActivity;
    private TextView mTvTitle;
    /**
     * One label per day, in the order of the setting_sleep_days array and of the characters in the
     * stored day string.
     */
    private TextView[] mTvDays = new TextView[7];
    private TextView mTvStart;
    private TextView mTvEnd;

    public Layout_Item_AlarmTimeSetting(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_item_alarm_time_setting, this, true);

        mTvTitle = (TextView) findViewById(R.id.tv_sleep_title);
        mTvStart = (TextView) findViewById(R.id.tv_sleep_start);
        mTvEnd = (TextView) findViewById(R.id.tv_sleep_end);

        LinearLayout llDays = (LinearLayout) findViewById(R.id.ll_sleep_days);
        String[] dayNames = getResources().getStringArray(R.array.setting_sleep_days);
        // Width 0 with weight 1 splits the row evenly. The array must hold at least seven names.
        for (int i = 0; i < 7; i++) {
            TextView tv = new TextView(context);
            tv.setText(dayNames[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 12, 0, 12);
            llDays.addView(tv, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mTvDays[i] = tv;
        }
    }

    /** 시간 선택 다이얼로그를 띄울 화면 */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * 공용 목록의 index 번째 설정(방해 금지 모드)에 이 줄을 붙인다 : 제목과 눌림 동작.
     */
    public void setting(int index) {
        mTvTitle.setText(getResources().getString(R.string.setting_sleep_time_title,
                DataList_SettingSubItem.getInstance().get(index).getTitle()));

        for (int i = 0; i < 7; i++) {
            // Copied to a final local so that each listener keeps its own day.
            final int day = i;
            mTvDays[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    char[] days = getPref().get(getContext(), SETTING_SLEEPMODE_DAYS, "1111111").toCharArray();
                    // Example: "1111111" with day 2 tapped becomes "1101111", and the labels are
                    // then redrawn.
                    days[day] = days[day] == '1' ? '0' : '1';
                    getPref().put(getContext(), SETTING_SLEEPMODE_DAYS, new String(days));
                    yoilSetting();
                }
            });
        }
        mTvStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default shown here applies only while nothing is stored for the key.
                showTimePicker(SETTING_SLEEPMODE_START, "22:00");
            }
        });
        mTvEnd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(SETTING_SLEEPMODE_END, "08:00");
            }
        });
    }

    /** 저장된 요일을 표시한다. 고른 요일은 색을 채운다. */
    public void yoilSetting() {
        String days = getPref().get(getContext(), SETTING_SLEEPMODE_DAYS, "1111111");
        for (int i = 0; i < 7; i++) {
            boolean on = days.charAt(i) == '1';
            // Selected days get a red background with white text; the others get grey.
            mTvDays[i].setBackgroundColor(on ? Color.parseColor("#E53935") : Color.parseColor("#EEEEEE"));
            mTvDays[i].setTextColor(on ? Color.WHITE : Color.parseColor("#666666"));
        }
    }

    /** 저장된 시작/종료 시간을 표시한다. */
    public void timeSetting() {
        mTvStart.setText(getPref().get(getContext(), SETTING_SLEEPMODE_START, "22:00"));
        mTvEnd.setText(getPref().get(getContext(), SETTING_SLEEPMODE_END, "08:00"));
    }

    private void showTimePicker(final String key, String defValue) {
        // The stored value must be "HH:mm"; "22:00" splits into hour 22 and minute 0.
        String[] time = getPref().get(getContext(), key, defValue).split(":");
        new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Locale.US keeps the digits ASCII so the value parses back in showTimePicker;
                // 7:05 is stored as "07:05". The picker is 24-hour.
                getPref().put(getContext(), key, String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
                timeSetting();
            }
        }, Integer.parseInt(time[0]), Integer.parseInt(time[1]), true).show();
    }

    /**
     * All reads and writes go through the shared Setting_SharePreferences instance.
     */
    private Setting_SharePreferences getPref() {
        return Setting_SharePreferences.getInstance();
    }
}
