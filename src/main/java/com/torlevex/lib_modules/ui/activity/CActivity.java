package com.torlevex.lib_modules.ui.activity;

import android.app.Activity;

/**
 * 공통 Activity 베이스.
 * 하위 화면들이 super.onCreate 전에 requestWindowFeature / setContentView 를 부르고,
 * BackupActivity 는 16비트를 넘는 requestCode(303174162)로 startActivityForResult 를 부르므로
 * (support FragmentActivity 는 이를 거부한다) 플랫폼 Activity 를 그대로 상속한다.
 */
public class CActivity extends Activity {
}
