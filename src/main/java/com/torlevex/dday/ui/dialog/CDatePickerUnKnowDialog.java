/*
 * Shows a date-picker dialog with a title, a picker and cancel and save buttons, and no
 * alternate-date labels. It reports the picked date to a DualDatePickerDialog listener as
 * formatted strings. The title must be set with setTitle before the dialog is first shown, since
 * uiInit reads it once in onCreate. Picker changes go to syncCalendars, which copies the instant
 * into the caller's date1 and into alternateCalendar, a clone of date2. Save formats the picker's
 * date and alternateCalendar and hands both to the listener.
 */
package com.torlevex.dday.ui.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torlevex.dday.R;
import com.torlevex.lib_calendar.CalendarDatePicker;
import com.torlevex.lib_calendar.DualDatePickerDialog;

import java.util.Calendar;

public class CDatePickerUnKnowDialog extends DatePickerDialog implements
        View.OnClickListener {

    private CalendarDatePicker dp_date;
    /**
     * This is the caller's own Calendar object, so every picker change overwrites it in place.
     */
    private Calendar mDate1;
    private Calendar mDate2;
    private Calendar alternateCalendar;
    private DualDatePickerDialog.OnDateSetListener mCallBack;
    private Context mContext;
    private int[] mInitDays;
    private TextView mTvTitle;
    private boolean isSolarCal = true; // 음력 사용시 체크 (true - 양력, false - 음력)
    private String mTitle;
    /**
     * Indexed by Calendar.DAY_OF_WEEK (1 = Sunday to 7 = Saturday); slot 0 is a blank filler.
     */
    String[] yoil = new String[]{"", "일", "월", "화", "수", "목", "금", "토"};
    /**
     * Static, so one typeface is shared by every instance of this class and set only once.
     */
    private static Typeface mTypeface;

    public CDatePickerUnKnowDialog(Context context, Calendar date1,
                                   Calendar date2, DualDatePickerDialog.OnDateSetListener callBack) {
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, null, 0, 0, 0);
        mContext = context;
        mCallBack = callBack;
        mDate1 = date1;
        mDate2 = date2;
        alternateCalendar = (Calendar) mDate2.clone();
    }

    // 처음에 달력을 보여줄때 음력 달력을 세팅한다.
    public void setKorCalendar(Calendar date2) {
        // Replaces the constructor's clone. Any later picker change overwrites it through
        // syncCalendars.
        alternateCalendar = (Calendar) date2.clone();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_datepicker_unknow);

        uiInit();

        if( mTypeface == null ) {
            mTypeface = Typeface.SANS_SERIF;
        }
        setGlobalFont(this.getWindow().getDecorView());
    }

    /**
     * 전체 폰트 변경
     *
     * @param view
     */
    private void setGlobalFont(View view) {
        // Recursive depth-first walk that sets the typeface on every TextView below the given
        // view.
        if (view != null) {
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                int vgCnt = vg.getChildCount();
                for (int i = 0; i < vgCnt; i++) {
                    View v = vg.getChildAt(i);
                    if (v instanceof TextView) {
                        ((TextView) v).setTypeface(mTypeface);
                    }
                    setGlobalFont(v);
                }
            }
        }
    }

    private void uiInit() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        // mTitle stays null unless setTitle was called before the dialog was shown.
        mTvTitle.setText(mTitle);

        dp_date = ((CalendarDatePicker) findViewById(R.id.dp_date));

        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_save)).setOnClickListener(this);
        dp_date.init(mDate1, new CalendarDatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(CalendarDatePicker view, Calendar date) {
                syncCalendars(date);
            }
        });
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    // 달력에서 선택한 날짜로 두 달력을 맞춘다.
    private void syncCalendars(Calendar date) {
        // Unlike the solar/lunar dialog, there are no labels to refresh, so only the two calendars
        // are updated.
        mDate1.setTimeInMillis(date.getTimeInMillis());
        alternateCalendar.setTimeInMillis(date.getTimeInMillis());
    }

    /**
     * Formats calendar data in the form "2011-04-15 (금)".
     */
    private String format(Calendar calendar) {
        // Always uses the Gregorian fields with the month plus one. Example: 2011, MONTH 3, day
        // 15, DAY_OF_WEEK 6 gives "2011-04-15 (금)".
        StringBuffer sb;
        String yoilStr;
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // 양력
        int yoil = calendar.get(Calendar.DAY_OF_WEEK);
        sb = new StringBuffer()
                .append("(")
                .append(this.yoil[yoil])
                .append(")")
        ;
        yoilStr = sb.toString();
        return String.format("%d-%02d-%02d %s", year, month + 1, day, yoilStr);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;

            case R.id.btn_save:
                // Commits any value still being typed into a picker field before getDate is read.
                dp_date.clearFocus();
                // isSolarCal starts true and nothing in this class changes it, so save passes the
                // picker's date first and alternateCalendar second.
                if (isSolarCal) {
                    mCallBack.onDateSet(dp_date, isSolarCal, format(dp_date.getDate()), format(alternateCalendar));
                } else {
                    mCallBack.onDateSet(dp_date, isSolarCal, format(alternateCalendar), format(dp_date.getDate()));
                }
                dismiss();
                break;
        }
    }
}
