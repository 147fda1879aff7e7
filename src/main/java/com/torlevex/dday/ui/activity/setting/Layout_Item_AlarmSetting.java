/*
 * One alarm-setting row. setting binds a Data_SettingSubItem, and each switch change writes "1" or
 * "0" into that object before calling the listener, so setClickListener must be called before the
 * switch can change. A tap anywhere on the row toggles the switch and follows the same path.
 */
package com.torlevex.dday.ui.activity.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.torlevex.dday.R;

/**
 * 알림 설정 한 줄 : 제목과 켜기/끄기 스위치, 아래 구분선.
 * 스위치가 바뀌면 데이터의 isCheck 를 "1"/"0" 으로 바꾼 뒤 리스너를 부른다.
 */
public class Layout_Item_AlarmSetting extends LinearLayout {

    public interface OnAlarmSettingClickListener {
        void onClick(Layout_Item_AlarmSetting alarmSettingItem);
    }

    private TextView mTvTitle;
    private Switch mSwitch;
    private View mLine;

    private Data_SettingSubItem mData;
    private OnAlarmSettingClickListener mClickListener;

    public Layout_Item_AlarmSetting(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_item_alarm_setting, this, true);

        mTvTitle = (TextView) findViewById(R.id.tv_setting_title);
        mSwitch = (Switch) findViewById(R.id.sw_setting);
        mLine = findViewById(R.id.ll_setting_line);

        // 줄 어디를 눌러도 스위치가 바뀐다.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle fires the switch's change listener, so a row tap also updates the data
                // and notifies the listener.
                mSwitch.toggle();
            }
        });
    }

    public void setting(Data_SettingSubItem data) {
        mData = data;
        mTvTitle.setText(data.getTitle());
        // The state is set before the change listener is attached, so binding neither writes back
        // nor calls the listener.
        mSwitch.setChecked("1".equals(data.getIsCheck()));
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bound object itself is changed, so anything else holding it sees the new
                // value.
                mData.setIsCheck(isChecked ? "1" : "0");
                mClickListener.onClick(Layout_Item_AlarmSetting.this);
            }
        });
    }

    public void setClickListener(OnAlarmSettingClickListener listener) {
        mClickListener = listener;
    }

    public Data_SettingSubItem getData() {
        return mData;
    }

    public View getLineLayout() {
        return mLine;
    }
}
