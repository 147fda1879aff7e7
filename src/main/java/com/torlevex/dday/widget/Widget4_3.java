package com.torlevex.dday.widget;

/**
 * 4x3 위젯
 */
public class Widget4_3 extends DdayWidgetProvider {
}
