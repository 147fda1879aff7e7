/*
 * Settings screen for alarm notifications. On every resume it rebuilds a shared list of on/off
 * settings from stored preferences, then rebuilds its rows from that list. Tapping a row writes
 * the row's value back to the preference for its type. The type 3 setting, sleep mode, also adds
 * or removes an extra time-setting row under the list.
 */
package com.torlevex.dday.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlevex.dday.R;
import com.torlevex.dday.ui.activity.setting.DataList_SettingSubItem;
import com.torlevex.dday.ui.activity.setting.Data_SettingSubItem;
import com.torlevex.dday.ui.activity.setting.Layout_Item_AlarmSetting;
import com.torlevex.dday.ui.activity.setting.Layout_Item_AlarmTimeSetting;
import com.torlevex.dday.utils.AnalyticsUtil;
import com.torlevex.lib_modules.cpi.Setting_SharePreferences;

public class PushActivity extends Activity {

    /**
     * Set in makeSettingList; sleepmodeControl treats a null value here, or in alarmitem, as the
     * list not being built yet.
     */
    private LinearLayout 		settingList;
    /**
     * Time-setting row that is shown only while sleep mode is on; a new one is made on each
     * rebuild.
     */
    private Layout_Item_AlarmTimeSetting 	alarmitem;
    private ImageView btn_exit;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_push);

        btn_exit = (ImageView) findViewById(R.id.btn_left);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        AnalyticsUtil.sendScreenTracker(this, PushActivity.class.getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The data must be built before the views, because makeSettingList reads the shared list.
        // Doing both on resume makes the screen reflect the stored preferences each time it comes
        // back.
        makeSettingListData();
        makeSettingList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void makeSettingListData() {
        // The list is a shared singleton, so it is cleared first to avoid duplicate entries on
        // each resume.
        DataList_SettingSubItem.getInstance().clear();
        String[] list_strings = getResources().getStringArray(R.array.list_alarmsettinglist);
        // Types 0 to 3 follow the same order as list_onoffs and as the switch in makeSettingList.
        // The string array must have no more than four entries, or indexing these arrays throws.
        int[] list_types = {0, 1, 2, 3};

        // get setting value saved in shared preference.
        String getpopupflagStr = Setting_SharePreferences.getInstance().get_SETTING_GETPOPUP_WHENUSEPHONE(this);
        String vibFlagStr = Setting_SharePreferences.getInstance().get_SETTING_VIBRATION(this);
        String soundFlagStr = Setting_SharePreferences.getInstance().get_SETTING_SOUND(this);
        String sleeModeFlagStr = Setting_SharePreferences.getInstance().get_SETTING_SLEEPMODE(this);
        String[] list_onoffs   = {getpopupflagStr, vibFlagStr, soundFlagStr, sleeModeFlagStr};

        for (int i=0; i<list_strings.length; i++) {
            Data_SettingSubItem newdata = new Data_SettingSubItem(i, list_onoffs[i], list_strings[i], list_types[i]);
            DataList_SettingSubItem.getInstance().add(newdata);
        }

    }

    private void makeSettingList() {
        settingList = (LinearLayout)findViewById(R.id.settiglist);
        settingList.removeAllViews();

        alarmitem = new Layout_Item_AlarmTimeSetting(getApplicationContext());
        alarmitem.setActivity(this);
        alarmitem.setting(3);

        for (int i=0; i<DataList_SettingSubItem.getInstance().size(); i++) {
            Layout_Item_AlarmSetting item =  new Layout_Item_AlarmSetting(getApplicationContext());
            item.setting(DataList_SettingSubItem.getInstance().get(i));

            item.setClickListener(new Layout_Item_AlarmSetting.OnAlarmSettingClickListener() {
                @Override
                public void onClick(Layout_Item_AlarmSetting alarmSettingItem) {
                    // The type picks which preference receives the row's current check value; "1"
                    // means on, as the sleep mode branch shows.
                    int type = alarmSettingItem.getData().getType();

                    switch (type) {
                        case 0:
                            Setting_SharePreferences.getInstance().put_SETTING_GETPOPUP_WHENUSEPHONE(PushActivity.this, alarmSettingItem.getData().getIsCheck());
                            break;
                        case 1:
                            Setting_SharePreferences.getInstance().put_SETTING_VIBRATION(PushActivity.this, alarmSettingItem.getData().getIsCheck());
                            break;
                        case 2:
                            Setting_SharePreferences.getInstance().put_SETTING_SOUND(PushActivity.this, alarmSettingItem.getData().getIsCheck());
                            break;
                        case 3:
                            Setting_SharePreferences.getInstance().put_SETTING_SLEEPMODE(PushActivity.this, alarmSettingItem.getData().getIsCheck());
                            // Sleep mode also shows or hides the time row at once, without waiting
                            // for the next rebuild.
                            sleepmodeControl(alarmSettingItem.getData().getIsCheck().equals("1"));
                            break;
                    }
                }
            });

            // line controlling
            if (i == DataList_SettingSubItem.getInstance().size()-1 ) {
                item.getLineLayout().setVisibility(View.GONE);
            } else {
                item.getLineLayout().setVisibility(View.VISIBLE);
            }

            settingList.addView(item);
        }

        // Reads the item at index 3 to set the first state of the time row, so the list needs at
        // least four entries.
        sleepmodeControl(DataList_SettingSubItem.getInstance().get(3).getIsCheck().equals("1"));
    }

    private void sleepmodeControl(boolean isOn) {
        // Returns early if called before makeSettingList has set up both views.
        if (settingList == null || alarmitem == null) {
            return;
        }

        if(isOn) {
            settingList.addView(alarmitem);
        } else {
            settingList.removeView(alarmitem);
        }

        // yoilSetting and timeSetting run on both branches, after the row is added or removed.
        alarmitem.yoilSetting();
        alarmitem.timeSetting();
    }
}
