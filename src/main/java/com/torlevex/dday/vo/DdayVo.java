/*
 * Carries one D-day row: its kind and name, date and calendar settings, notification and alarm
 * choices, up to three image paths with a current index, menses cycle and term, registration date
 * and sort order. getContentValue maps the fields to DdayTable columns for a database write,
 * toString dumps a subset for logging, and isEqual compares two rows field by field. Being
 * Serializable with only String and int fields, the whole object can go through Java serialization
 * as is.
 */
package com.torlevex.dday.vo;

import android.content.ContentValues;
import android.text.TextUtils;

import com.torlevex.dday.db.DdayTable;

import java.io.Serializable;

public class DdayVo implements Serializable {

    /**
     * Fixed, so a serialized DdayVo stays readable by a build whose class keeps compatible fields;
     * changing it makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -6132277608590291071L;

    private String mId;
    private String mType;
    private String mDdayName;

    /**
     * The date, day type and calendar type are all kept as Strings; nothing here parses or checks
     * them.
     */
    private String mDday;
    private String mDayType;
    private String mCalType;

    private String mShowNoti;
    /**
     * Unlike the other settings this is an int, so isEqual compares it with != and getContentValue
     * puts it as an Integer.
     */
    private int mAlarm;
    private String mAlarmTime;

    /**
     * The only public field, so it can be set directly as well as through setImageDefId.
     */
    public String mImageDefId;
    private String mImagePath_1;
    private String mImagePath_2;
    private String mImagePath_3;
    private String mImageCurrIndex;

    private String mMensesCycle;
    private String mMensesTerm;
    private String mRegDate;

    private int mSortDday;      // 정렬순서

    // id
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    // type
    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    // dday name
    public String getDdayName() {
        return mDdayName;
    }

    public void setDdayName(String ddayName) {
        this.mDdayName = ddayName;
    }

    // dday
    public String getDday() {
        return mDday;
    }

    public void setDday(String dday) {
        this.mDday = dday;
    }

    // dday type
    public String getDayType() {
        return mDayType;
    }

    public void setDayType(String dayType) {
        this.mDayType = dayType;
    }

    // cal type
    public String getCalType () {
        return mCalType;
    }

    public void setCalType(String calType) {
        this.mCalType = calType;
    }

    // show noti
    public String getShowNoti() {
        return mShowNoti;
    }

    public void setShowNoti(String showNoti) {
        this.mShowNoti = showNoti;
    }

    // alarm yn
    public int getmAlarm() {
        return mAlarm;
    }

    public void setAlarm(int alarm) {
        this.mAlarm = alarm;
    }

    // alarm time
    public String getmAlarmTime() {
        return mAlarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.mAlarmTime = alarmTime;
    }

    // 이미지 기본 아이디
    public String getImageDefId() {
        return mImageDefId;
    }

    /**
     * The parameter shadows the field, so this. is what makes the assignment reach the field.
     */
    public void setImageDefId(String mImageDefId) {
        this.mImageDefId = mImageDefId;
    }

    // 이미지 1
    public String getImagePath_1() {
        return mImagePath_1;
    }

    public void setImagePath_1(String path) {
        this.mImagePath_1 = path;
    }

    // 이미지 2
    public String getImagePath_2() {
        return mImagePath_2;
    }

    public void setImagePath_2(String path) {
        this.mImagePath_2 = path;
    }

    // 이미지 3
    public String getImagePath_3() {
        return mImagePath_3;
    }

    public void setImagePath_3(String path) {
        this.mImagePath_3 = path;
    }

    // 현재 이미지
    public String getImageCurrIndex() {
        return mImageCurrIndex;
    }

    public void setImageCurrIndex(String index) {
        this.mImageCurrIndex = index;
    }

    // 생리주기
    public String getMensesCycle() {
        return mMensesCycle;
    }

    public void setMensesCycle(String cycle) {
        this.mMensesCycle = cycle;
    }

    // 생리기간
    public String getMensesTerm() {
        return mMensesTerm;
    }

    public void setMensesTerm(String term) {
        this.mMensesTerm = term;
    }

    // 등록일자
    public String getRegDate() {
        return mRegDate;
    }

    public void setRegDate(String d) {
        this.mRegDate = d;
    }

    // 정렬순서
    public int getSortDday() {
        return mSortDday;
    }

    public void setSortDday(int sortDday) {
        this.mSortDday = sortDday;
    }

    /**
     * Puts every field but mId and mSortDday under its DdayTable column, so the row key and the
     * sort order are never written through this map; a null field is put as a null value rather
     * than left out.
     */
    public ContentValues getContentValue() {
        ContentValues cv = new ContentValues();

        // DDAY
        cv.put(DdayTable.COL_TYPE, mType);
        cv.put(DdayTable.COL_NAME, mDdayName);
        cv.put(DdayTable.COL_DAY, mDday);
        cv.put(DdayTable.COL_DAY_TYPE, mDayType);
        cv.put(DdayTable.COL_CAL_TYPE, mCalType);

        cv.put(DdayTable.COL_SHOW_NOTI, mShowNoti);
        cv.put(DdayTable.COL_ALARM, mAlarm);
        cv.put(DdayTable.COL_ALARM_TIME, mAlarmTime);

        cv.put(DdayTable.COL_IMAGE_DEF_ID, mImageDefId);
        cv.put(DdayTable.COL_IMAGE_PATH_1, mImagePath_1);
        cv.put(DdayTable.COL_IMAGE_PATH_2, mImagePath_2);
        cv.put(DdayTable.COL_IMAGE_PATH_3, mImagePath_3);
        cv.put(DdayTable.COL_IMAGE_CURR_INDEX, mImageCurrIndex);

        cv.put(DdayTable.COL_MENSES_CYCLE, mMensesCycle);
        cv.put(DdayTable.COL_MENSES_TERM, mMensesTerm);
        cv.put(DdayTable.COL_REG_DATE, mRegDate);

        return cv;
    }

    @Override
    public String toString() {
        // Lists id, type, date, calendar, notification, alarm and menses fields only; name, image
        // fields, registration date and sort order are left out.
        StringBuffer sb = new StringBuffer();
        sb.append("======================= DDay Info =======================\n");
        sb.append("id : ").append(mId).append("\n");
        sb.append("type : ").append(mType).append("\n");
        sb.append("mDday : ").append(mDday).append("\n");
        sb.append("mDayType : ").append(mDayType).append("\n");
        sb.append("mCalType : ").append(mCalType).append("\n");
        sb.append("mShowNoti : ").append(mShowNoti).append("\n");
        sb.append("mAlarm : ").append(mAlarm).append("\n");
        sb.append("mAlarmTime : ").append(mAlarmTime).append("\n");
        sb.append("mMensesCycle : ").append(mMensesCycle).append("\n");
        sb.append("mMensesTerm : ").append(mMensesTerm).append("\n");
        return sb.toString();
    }

    /**
     * 두개의 vo 를 비교함.
     */
    public boolean isEqual (DdayVo vo) {
       // Every String field on this object but the image paths must be non-null or this throws a
       // NullPointerException, while a null field on vo just counts as a difference. Image paths
       // may be null on either side. Every field is checked even after a
       // mismatch. mRegDate and mSortDday are never compared, so two rows differing only there are
       // equal.
       boolean isEqual = true;

        if ( !mId.equals(vo.getId()) ) {
            isEqual = false;
        }
        if ( !mType.equals(vo.getType()) ) {
            isEqual = false;
        }
        if ( !mDdayName.equals(vo.getDdayName()) ) {
            isEqual = false;
        }
        if ( !mDday.equals(vo.getDday()) ) {
            isEqual = false;
        }
        if ( !mDayType.equals(vo.getDayType()) ) {
            isEqual = false;
        }
        if ( !mCalType.equals(vo.getCalType()) ) {
            isEqual = false;
        }
        if ( !mShowNoti.equals(vo.getShowNoti()) ) {
            isEqual = false;
        }
        // The only primitive compared, so no null check applies here; an alarm of 1 against 0
        // counts as a difference.
        if ( mAlarm != vo.getmAlarm() ) {
            isEqual = false;
        }
        if ( !mAlarmTime.equals(vo.getmAlarmTime()) ) {
            isEqual = false;
        }
        if ( !mImageDefId.equals(vo.getImageDefId()) ) {
            isEqual = false;
        }
        // TextUtils.equals counts two nulls as equal, so image slots left unset on both sides
        // match.
        if ( !TextUtils.equals(mImagePath_1, vo.getImagePath_1()) ) {
            isEqual = false;
        }
        if ( !TextUtils.equals(mImagePath_2, vo.getImagePath_2()) ) {
            isEqual = false;
        }
        if ( !TextUtils.equals(mImagePath_3, vo.getImagePath_3()) ) {
            isEqual = false;
        }
        if ( !mImageCurrIndex.equals(vo.getImageCurrIndex()) ) {
            isEqual = false;
        }
        if ( !mMensesCycle.equals(vo.getMensesCycle()) ) {
            isEqual = false;
        }
        if ( !mMensesTerm.equals(vo.getMensesTerm()) ) {
            isEqual = false;
        }

       return isEqual;
    }

}
