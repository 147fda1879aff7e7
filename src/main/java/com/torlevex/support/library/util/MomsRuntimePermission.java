/*
 * Reports whether the activity holds both the external storage read and write permissions; one
 * missing permission returns false, and nothing here requests them.
 */
package com.torlevex.support.library.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 런타임 권한 확인.
 */
public class MomsRuntimePermission {

    /** 외부 저장소 읽기/쓰기 권한이 모두 있으면 true */
    public static boolean isGrantedOfExternalStorage(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
