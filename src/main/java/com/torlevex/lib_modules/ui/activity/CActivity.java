package com.torlevex.lib_modules.ui.activity;

import android.app.Activity;

/**
 * 공통 Activity 베이스. BackupActivity 의 16비트를 넘는 requestCode 를 support FragmentActivity 는 거부하므로
 * 플랫폼 Activity 를 상속한다.
 */
public class CActivity extends Activity {
}
