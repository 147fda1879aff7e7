/*
 * A mutable bean for one entry of the skin list. Every field is set and read through its own
 * accessor with no checks, so a field stays null (or 0 for the widget id) until its setter runs.
 * Most values are kept as strings, even the size and the internal-skin flag, so they are compared
 * as text rather than as numbers.
 */
package com.torlevex.dday.vo;

import android.graphics.Bitmap;

/**
 * 위젯 스킨 리스트의 한 항목 (내장 스킨 또는 서버 스킨)
 * 내장 스킨(isInternalSkin "0")은 preview / skinFilePath 에 drawable id 를 문자열로,
 * 서버 스킨("1")은 preview / skinDownUrl 에 URL 을 가진다.
 */
public class WidgetSkinVo {
    /**
     * The widget id is an int here, while WidgetVoItem stores the widget id as a string.
     */
    private int mAppWidgetId;
    private String mId;
    private String mType;
    private String mName;
    private String mSize;
    /**
     * This holds either a drawable id written as a string or a URL, depending on mIsInternalSkin,
     * so check that flag before parsing the value.
     */
    private String mPreview;
    private String mSkinDownUrl;
    private String mSkinFilePath;
    private String mReg_date;
    private String mIsInternalSkin;
    private String mTcType;
    /** 다운로드한 서버 스킨의 미리보기 */
    private Bitmap mPreviewImage;

    public int getAppWidgetId() {
        return mAppWidgetId;
    }

    public void setAppWidgetId(int appWidgetId) {
        this.mAppWidgetId = appWidgetId;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getName() {
        return mName;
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

    public String getPreview() {
        return mPreview;
    }

    public void setPreview(String preview) {
        this.mPreview = preview;
    }

    public String getSkinDownUrl() {
        return mSkinDownUrl;
    }

    public void setSkinDownUrl(String skinDownUrl) {
        this.mSkinDownUrl = skinDownUrl;
    }

    public String getSkinFilePath() {
        return mSkinFilePath;
    }

    public void setSkinFilePath(String skinFilePath) {
        this.mSkinFilePath = skinFilePath;
    }

    public String getReg_date() {
        return mReg_date;
    }

    public void setReg_date(String reg_date) {
        this.mReg_date = reg_date;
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

    public Bitmap getPreviewImage() {
        return mPreviewImage;
    }

    public void setPreviewImage(Bitmap previewImage) {
        this.mPreviewImage = previewImage;
    }
}
