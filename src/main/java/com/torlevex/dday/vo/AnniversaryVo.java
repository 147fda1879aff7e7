/*
 * Holds four string fields for one anniversary record, each read and written through a plain
 * getter and setter.
 */
package com.torlevex.dday.vo;

import android.content.ContentValues;

public class AnniversaryVo {

    private String mAnniType;
    private String mAnniversary;
    private String mCalDay;
    private String mCalDayLunar;

    public String getAnniType() {
        return mAnniType;
    }

    public void setAnniType(String mAnniType) {
        this.mAnniType = mAnniType;
    }

    public String getAnniversary() {
        return mAnniversary;
    }

    public void setAnniversary(String mAnniversary) {
        this.mAnniversary = mAnniversary;
    }

    public String getCalDay() {
        return mCalDay;
    }

    public void setCalDay(String mCalDay) {
        this.mCalDay = mCalDay;
    }

    public String getCalDayLunar() {
        return mCalDayLunar;
    }

    public void setCalDayLunar(String mCalDayLunar) {
        this.mCalDayLunar = mCalDayLunar;
    }

    /**
     * Returns a new ContentValues with no keys put, so none of these fields reach a database write
     * through it.
     */
    public ContentValues getContentValue() {
        ContentValues cv = new ContentValues();

        return cv;
    }

}
