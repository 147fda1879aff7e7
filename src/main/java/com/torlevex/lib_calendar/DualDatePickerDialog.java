package com.torlevex.lib_calendar;

/**
 * 양력/음력 날짜 선택 결과 리스너를 담는다.
 */
public class DualDatePickerDialog {

    public interface OnDateSetListener {
        /** isSolar : 양력 달력으로 골랐으면 true */
        void onDateSet(CalendarDatePicker view, boolean isSolar, String solarDate, String lunarDate);
    }
}
