package com.torlevex.dday;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tms.sdk.TMS;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * Application 클래스를 상속
 */
@ReportsCrashes(mailTo = "crash-reports@mail.example",
        mode = ReportingInteractionMode.DIALOG,
		resToastText = R.string.app_name,
        resDialogText = R.string.err_die_msg,
        resDialogTitle = R.string.err_die_title,
        resDialogIcon = android.R.drawable.ic_dialog_info
)
public class DDayApplication extends Application {

    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
    private FirebaseAnalytics mFirebaseAnalytics;

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * Created on first call and then reused; synchronized so callers on different threads all get
     * the same instance.
     */
    public synchronized FirebaseAnalytics getAnalytics() {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return mFirebaseAnalytics;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        ACRA.init(this);
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        // Any exception from the TMS setup is caught and printed, so push setup failing never
        // stops app startup. Ads are initialized before it either way.
        try{

            TMS tmsInstance = TMS.getInstance(this);

            tmsInstance.setPopupSetting(false, getString(R.string.app_name2));// 상단 아이콘 표시 여부와 설명 문구 표시 글씨 설정
            tmsInstance.setPopupNoti(true);      // 설정 값을 변경하여 false 일 경우 서버로 부터 받은 값에 따라 노티 여부 판단, true 일 경우 코드를 통하여 설정 한다.
            tmsInstance.setRingMode(true);    // true 일 경우 무음이 아닌 경우 링
            tmsInstance.setVibeMode(true);    // true 일 경우 무음이 아닌 경우 진동

            tmsInstance.setIsPopupActivity(false);
            tmsInstance.setNotiOrPopup(false);

        }catch(Exception e){
            e.printStackTrace();
        }

    }

}
