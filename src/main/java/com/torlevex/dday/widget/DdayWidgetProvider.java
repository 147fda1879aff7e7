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
        // 다른 프로바이더 앞으로 온 방송(updateWidget)은 받지 않는다: Robolectric 은 cmp 와 상관없이 필터가 맞는 리시버 모두에 전한다.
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
