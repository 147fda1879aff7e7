package com.torlevex.dday.widget;

/**
 * 3x2 위젯
 */
public class Widget3_2 extends DdayWidgetProvider {
}
