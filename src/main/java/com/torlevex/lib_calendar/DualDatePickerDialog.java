package com.torlevex.lib_calendar;

/**
 * 양력/음력 날짜 선택 결과를 받는 리스너를 담는다. (앱의 날짜 선택 대화상자들이 이 리스너로 결과를 넘긴다)
 */
public class DualDatePickerDialog {

    public interface OnDateSetListener {
        /**
         * @param view   날짜를 고른 picker
         * @param isSolar 양력 달력으로 골랐으면 true
         * @param solarDate  양력 날짜 문자열
         * @param lunarDate  음력 날짜 문자열
         */
        void onDateSet(CalendarDatePicker view, boolean isSolar, String solarDate, String lunarDate);
    }
}
