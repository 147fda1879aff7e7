// Stand-in for the TMS push SDK's TMS class (not served by any registry).
// It keeps the push display options the app sets; nothing is sent anywhere.
package com.tms.sdk;

import android.content.Context;

public class TMS {

    private static TMS sInstance;

    private boolean mShowIcon;
    private String mPopupTitle;
    private boolean mPopupNoti;
    private boolean mRingMode;
    private boolean mVibeMode;
    private boolean mIsPopupActivity;
    private boolean mNotiOrPopup;

    private TMS() {
    }

    public static synchronized TMS getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TMS();
        }
        return sInstance;
    }

    public void setPopupSetting(boolean showIcon, String title) {
        mShowIcon = showIcon;
        mPopupTitle = title;
    }

    public void setPopupNoti(boolean popupNoti) {
        mPopupNoti = popupNoti;
    }

    public void setRingMode(boolean ringMode) {
        mRingMode = ringMode;
    }

    public void setVibeMode(boolean vibeMode) {
        mVibeMode = vibeMode;
    }

    public void setIsPopupActivity(boolean isPopupActivity) {
        mIsPopupActivity = isPopupActivity;
    }

    public void setNotiOrPopup(boolean notiOrPopup) {
        mNotiOrPopup = notiOrPopup;
    }
}
