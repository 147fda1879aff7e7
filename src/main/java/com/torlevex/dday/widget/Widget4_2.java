package com.torlevex.dday.widget;

/**
 * 4x2 위젯
 */
public class Widget4_2 extends DdayWidgetProvider {
}
