package com.torlevex.dday.ui.activity.setting;

/**
 * 알림 설정 한 줄의 데이터. isCheck 는 "1" 켜짐, "0" 꺼짐.
 * type 은 어느 설정값인지 (0 팝업, 1 진동, 2 소리, 3 방해 금지 모드).
 */
public class Data_SettingSubItem {

    private String isCheck;
    private String title;
    private int type;

    public Data_SettingSubItem(int index, String isCheck, String title, int type) {
        this.isCheck = isCheck;
        this.title = title;
        this.type = type;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
