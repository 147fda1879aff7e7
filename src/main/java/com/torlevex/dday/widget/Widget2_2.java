package com.torlevex.dday.widget;

/**
 * 2x2 위젯
 */
public class Widget2_2 extends DdayWidgetProvider {
}
