/*
 * Carries a calculation type plus two counts, the day count and a base count, each behind a plain
 * getter and setter; the TYPE_ constants name the calculation types.
 */
package com.torlevex.dday.vo;

public class DdayCountInitVo {

    public static final String TYPE_DDAY = "type_dday";

    /**
     * The menses and childable types come in ON and OFF pairs, each pair member a distinct string.
     */
    public static final String TYPE_MENSES_ON = "type_menses_on";
    public static final String TYPE_CHILDABLE_ON = "type_childable_on";

    public static final String TYPE_MENSES_OFF = "type_menses_off";
    public static final String TYPE_CHILDABLE_OFF = "type_childable_off";

    private String mType;           // 계산 타입 (D-Day, 생리, 임신)
    private int mDayCount;          // D-DaY, D+DaY, 임신주, 생리 일정에 따른 카운트
    private int mDayCountInit;      // 기준 카운트

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public int getDayCount() {
        return mDayCount;
    }

    public void setDayCount(int dayCount) {
        this.mDayCount = dayCount;
    }

    public int getDayCountInit() {
        return mDayCountInit;
    }

    public void setDayCountInit(int dayCountInit) {
        this.mDayCountInit = dayCountInit;
    }

}
