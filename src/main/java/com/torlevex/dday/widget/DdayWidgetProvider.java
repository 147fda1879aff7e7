package com.torlevex.dday.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.torlevex.dday.db.DdayDbUtil;
import com.torlevex.dday.utils.DdayWidgetUtil;

/**
 * 여섯 위젯 프로바이더(Widget1_1 ~ Widget4_3)의 공통 처리.
 * 위젯은 프로바이더 클래스 이름으로 그려진다. (DdayWidgetUtil.addWidget)
 */
public abstract class DdayWidgetProvider extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // DdayWidgetUtil.updateWidget 은 프로바이더마다 그 위젯 아이디를 담아 보낸다. 다른 프로바이더 앞으로 온 방송
        // (필터만 맞춰 모든 리시버에 전하는 호스트에서)을 그리면 남의 위젯을 이 크기로 그리게 되므로 받지 않는다.
        if (intent.getComponent() == null || getClass().getName().equals(intent.getComponent().getClassName())) {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            DdayWidgetUtil.addWidget(context, appWidgetManager, getClass().getName(), appWidgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            DdayDbUtil.deleteWidgetDB(context, appWidgetId);
        }
    }
}
