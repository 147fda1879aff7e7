package com.torlevex.dday.widget;

/**
 * 1x1 위젯
 */
public class Widget1_1 extends DdayWidgetProvider {
}
