/*
 * Carries one widget row in three forms: fields filled through setters, a ContentValues with all
 * ten columns for the database, and a Parcel for passing between components. The same ten string
 * fields appear in getContentValue, in writeToParcel and in the private Parcel constructor. Adding
 * a column therefore means updating all three places, and the two Parcel methods must keep one
 * order.
 */
package com.torlevex.dday.vo;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.dday.db.WidgetTable;

/**
 * WIDGET_TABLE 의 한 row : 위젯 하나에 묶인 디데이와 스킨 정보 (WidgetVo 의 item)
 */
public class WidgetVoItem implements Parcelable {
    /**
     * Stored as a string, so a caller holding an int widget id must compare it through
     * String.valueOf, as WidgetDdayService does.
     */
    private String mWidgetId;
    private String mDdayId;
    private String mImageCurrIndex;
    private String mId;
    private String mType;
    private String mName;
    private String mSize;
    private String mSkinFilePath;
    private String mIsInternalSkin;
    private String mTcType;

    public WidgetVoItem() {
    }

    public String getWidgetId() {
        return mWidgetId;
    }

    public void setWidgetId(String widgetId) {
        this.mWidgetId = widgetId;
    }

    public String getDdayId() {
        return mDdayId;
    }

    public void setDdayId(String ddayId) {
        this.mDdayId = ddayId;
    }

    public String getImageCurrIndex() {
        return mImageCurrIndex;
    }

    public void setImageCurrIndex(String imageCurrIndex) {
        this.mImageCurrIndex = imageCurrIndex;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    /**
     * mType and mName have no getters here, but they still reach the database through
     * getContentValue and travel in the Parcel.
     */
    public void setType(String type) {
        this.mType = type;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getSize() {
        return mSize;
    }

    public void setSize(String size) {
        this.mSize = size;
    }

    public String getSkinFilePath() {
        return mSkinFilePath;
    }

    public void setSkinFilePath(String skinFilePath) {
        this.mSkinFilePath = skinFilePath;
    }

    public String getIsInternalSkin() {
        return mIsInternalSkin;
    }

    public void setIsInternalSkin(String isInternalSkin) {
        this.mIsInternalSkin = isInternalSkin;
    }

    public String getTcType() {
        return mTcType;
    }

    public void setTcType(String tcType) {
        this.mTcType = tcType;
    }

    /**
     * WIDGET_TABLE 의 모든 컬럼 값 (insert / update 용)
     */
    public ContentValues getContentValue() {
        // A new ContentValues is built on each call, so a caller can change it without touching
        // this item. Null fields go in as null values, so an update made with this writes NULL
        // into those columns instead of leaving them as they were.
        ContentValues cv = new ContentValues();
        cv.put(WidgetTable.COL_WIDGET_ID, mWidgetId);
        cv.put(WidgetTable.COL_DDAY_ID, mDdayId);
        cv.put(WidgetTable.COL_IMAGE_CURR_INDEX, mImageCurrIndex);
        cv.put(WidgetTable.COL_ID, mId);
        cv.put(WidgetTable.COL_TYPE, mType);
        cv.put(WidgetTable.COL_NAME, mName);
        cv.put(WidgetTable.COL_SIZE, mSize);
        cv.put(WidgetTable.COL_SKIN_File_PATH, mSkinFilePath);
        cv.put(WidgetTable.COL_IS_INTERNAL_SKIN, mIsInternalSkin);
        cv.put(WidgetTable.COL_TC_TYPE, mTcType);
        return cv;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are flattened.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each writeString here pairs with a readString in the same position in the private
        // constructor. Swapping two lines silently swaps field values on the receiving side. A
        // null field is written as null and read back as null.
        parcel.writeString(mWidgetId);
        parcel.writeString(mDdayId);
        parcel.writeString(mImageCurrIndex);
        parcel.writeString(mId);
        parcel.writeString(mType);
        parcel.writeString(mName);
        parcel.writeString(mSize);
        parcel.writeString(mSkinFilePath);
        parcel.writeString(mIsInternalSkin);
        parcel.writeString(mTcType);
    }

    private WidgetVoItem(Parcel in) {
        // writeToParcel 과 같은 순서로 읽는다.
        mWidgetId = in.readString();
        mDdayId = in.readString();
        mImageCurrIndex = in.readString();
        mId = in.readString();
        mType = in.readString();
        mName = in.readString();
        mSize = in.readString();
        mSkinFilePath = in.readString();
        mIsInternalSkin = in.readString();
        mTcType = in.readString();
    }

    /**
     * Android rebuilds Parcelable objects through this static CREATOR field, and createFromParcel
     * hands off to the private constructor.
     */
    public static final Creator<WidgetVoItem> CREATOR = new Creator<WidgetVoItem>() {
        @Override
        public WidgetVoItem createFromParcel(Parcel parcel) {
            return new WidgetVoItem(parcel);
        }

        @Override
        public WidgetVoItem[] newArray(int size) {
            return new WidgetVoItem[size];
        }
    };
}
