/*
 * Edits a Calendar through three NumberPickers. init copies the date and fills the pickers. Each
 * picker change then rebuilds the date from all three values, clamps the day to the new month,
 * refreshes the pickers and reports the result. The month picker holds the month's ordinal
 * position, labeled with names from getMonthNames, so a lunisolar leap year has 13 positions. init
 * must run before the user can change a value, because the change handler uses the date and
 * listener that init sets.
 */
package com.torlevex.lib_calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 년/월/일 NumberPicker 로 된 날짜 선택 뷰. 첫 자식이 세 picker 를 담은 LinearLayout 이다.
 * init 에 준 달력의 필드를 보여주므로 KoreanLunisolarCalendar 를 주면 음력으로 고르고, 윤달은 "윤3" 처럼 따로 보인다.
 */
public class CalendarDatePicker extends FrameLayout {
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final NumberPicker mYearPicker;
    private final NumberPicker mMonthPicker;
    private final NumberPicker mDayPicker;
    private Calendar mDate;
    private OnDateChangedListener mListener;

    public interface OnDateChangedListener {
        void onDateChanged(CalendarDatePicker view, Calendar date);
    }

    public CalendarDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        // The pickers are created in year, month, day order, which is also their left-to-right
        // order on screen.
        mYearPicker = addPicker(pickers);
        mMonthPicker = addPicker(pickers);
        mDayPicker = addPicker(pickers);
        addView(pickers, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private NumberPicker addPicker(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onPickerChanged(picker);
            }
        });
        parent.addView(picker);
        return picker;
    }

    public void init(Calendar date, OnDateChangedListener listener) {
        // The date is cloned, so the caller's Calendar is not changed. getDate and the listener
        // then receive this internal copy itself.
        mDate = (Calendar) date.clone();
        mListener = listener;
        updatePickers();
    }

    public Calendar getDate() {
        return mDate;
    }

    /** 순서상 달 자리별 이름. 음력이면 윤달 자리는 "윤" + 평달 이름. */
    private String[] getMonthNames(int year) {
        // A calendar that is not lunisolar always gets 12 plain names.
        int leap = mDate instanceof KoreanLunisolarCalendar ? KoreanLunisolarCalendar.getLeapMonth(year) : 0;
        String[] names = new String[leap == 0 ? 12 : 13];
        for (int i = 0; i < names.length; i++) {
            if (leap != 0 && i == leap) {
                // Trace for leap 2: i=0 gives "1", i=1 "2", i=2 "윤2", i=3 "3", up to i=12 "12".
                // Positions after the leap month use their own index as the name.
                names[i] = "윤" + leap;
            } else {
                names[i] = String.valueOf(leap != 0 && i > leap ? i : i + 1);
            }
        }
        return names;
    }

    private void updatePickers() {
        mYearPicker.setMinValue(MIN_YEAR);
        mYearPicker.setMaxValue(MAX_YEAR);
        mYearPicker.setValue(mDate.get(Calendar.YEAR));

        String[] months = getMonthNames(mDate.get(Calendar.YEAR));
        // Clearing the names before changing the range means the old names array is never paired
        // with a range it does not cover, e.g. when moving from a 13-month year to a 12-month
        // year.
        mMonthPicker.setDisplayedValues(null);
        mMonthPicker.setMinValue(0);
        mMonthPicker.setMaxValue(months.length - 1);
        mMonthPicker.setDisplayedValues(months);
        mMonthPicker.setValue(mDate.get(Calendar.MONTH));

        mDayPicker.setMinValue(1);
        // The day range follows the current month: 29 or 30 for a lunar month, 28 to 31 for a
        // solar one.
        mDayPicker.setMaxValue(mDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        mDayPicker.setValue(mDate.get(Calendar.DAY_OF_MONTH));
    }

    private void onPickerChanged(NumberPicker picker) {
        int year = mYearPicker.getValue();
        int month = mMonthPicker.getValue();
        int day = mDayPicker.getValue();
        if (picker == mYearPicker) {
            // 해마다 윤달 자리가 달라서, 새 해에서도 같은 이름의 달을 고른다. (그 해에 없는 윤달이면 평달)
            String name = getMonthNames(mDate.get(Calendar.YEAR))[month];
            List<String> names = Arrays.asList(getMonthNames(year));
            // Removing "윤" always leaves a plain name from 1 to 12. Every year's list contains
            // those names, so the lookup finds a position.
            month = names.contains(name) ? names.indexOf(name) : names.indexOf(name.replace("윤", ""));
        }
        // Day 1 is set first, so the actual maximum is read for the chosen month. The day is then
        // clamped; e.g. day 30 in a 29-day month becomes 29.
        mDate.set(year, month, 1);
        mDate.set(Calendar.DAY_OF_MONTH, Math.min(day, mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
        updatePickers();
        // The pickers are refreshed before the listener is notified, so the listener sees them in
        // step with the date.
        mListener.onDateChanged(this, mDate);
    }
}
