/*
 * Keeps one list of alarm-setting rows, created when the class loads; every getInstance caller
 * reads and changes that same list.
 */
package com.torlevex.dday.ui.activity.setting;

import java.util.ArrayList;

/**
 * 알림 설정 항목들을 담는 공용 목록.
 */
public class DataList_SettingSubItem extends ArrayList<Data_SettingSubItem> {

    private static final DataList_SettingSubItem sInstance = new DataList_SettingSubItem();

    public static DataList_SettingSubItem getInstance() {
        return sInstance;
    }
}
