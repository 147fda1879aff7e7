/*
 * Shows a two-button confirm dialog; the dialog dismisses itself after either button, and the
 * matching listener runs if one is given.
 */
package com.torlevex.lib_modules.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 공통 다이얼로그.
 */
public class DpUtil {

    /**
     * 확인/취소 버튼이 있는 메시지 다이얼로그를 띄운다.
     */
    public static void alert(Context context, String msg, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("확인", ok)
                .setNegativeButton("취소", cancel)
                .show();
    }
}
