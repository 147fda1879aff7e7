package com.torlevex.lib_modules.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 진행 표시 View. RestorePopupActivity 의 레이아웃이 담고 있지만 보이는 곳은 없다.
 */
public class ProgressWheel extends View {

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
