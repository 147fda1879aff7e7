/*
 * Stand-in for the TMS push SDK's TMS class (not served by any registry).
 * The push display options the app sets go nowhere.
 */
package com.tms.sdk;

import android.content.Context;

public class TMS {

    public static TMS getInstance(Context context) {
        return new TMS();
    }

    public void setPopupSetting(boolean showIcon, String title) {
    }

    public void setPopupNoti(boolean popupNoti) {
    }

    public void setRingMode(boolean ringMode) {
    }

    public void setVibeMode(boolean vibeMode) {
    }

    public void setIsPopupActivity(boolean isPopupActivity) {
    }

    public void setNotiOrPopup(boolean notiOrPopup) {
    }
}
