package com.torlevex.dday.widget;

/**
 * 2x1 위젯
 */
public class Widget2_1 extends DdayWidgetProvider {
}
