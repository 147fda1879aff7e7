/*
 * Shows a date-picker dialog for choosing a solar or lunar date and reports the chosen date back
 * as two formatted strings. The constructor keeps the caller's date1 as the picker's working date
 * and clones date2 into alternateCalendar. setTitle, setIsSolarCal and setKorCalendar must be
 * called before the dialog is first shown, because onCreate reads their fields once in uiInit.
 * Each picker change goes through syncCalendars, which copies the instant into both calendars and
 * redraws the labels through updateAlternateDate. Save formats both dates and passes them to the
 * DualDatePickerDialog listener, in an order set by isSolarCal.
 */
package com.torlevex.dday.ui.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torlevex.dday.R;
import com.torlevex.lib_calendar.CalendarDatePicker;
import com.torlevex.lib_calendar.DualDatePickerDialog;
import com.torlevex.lib_calendar.LeapMonthUtil;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;

public class CDatePickerDialog extends DatePickerDialog implements
        View.OnClickListener {
    private LinearLayout mLlDateType;
    private CalendarDatePicker dp_date;
    /**
     * This is the caller's own Calendar object, not a copy. syncCalendars overwrites its time, so
     * the caller sees the last date picked even when the dialog is cancelled.
     */
    private Calendar mDate1;
    private Calendar mDate2;
    /**
     * A clone of date2, or of the setKorCalendar argument, so edits here leave the caller's object
     * untouched. syncCalendars keeps it at the same instant as mDate1.
     */
    private Calendar alternateCalendar;
    private DualDatePickerDialog.OnDateSetListener mCallBack;
    private Context mContext;
    private int[] mInitDays;
    private TextView mTvAlternateDate;
    private TextView mTvAlternateDate2;
    private TextView mTvTitle;
    private boolean isSolarCal = true; // 음력 사용시 체크 (true - 양력, false - 음력)
    private String mStrTitle = "";
    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday). Slot 0 is a
     * blank filler so the index needs no offset.
     */
    String[] yoil = new String[]{"", "일", "월", "화", "수", "목", "금", "토"};
    /**
     * Static, so the first dialog created sets it to SANS_SERIF and every later instance of this
     * class shares it.
     */
    private static Typeface mTypeface;

    public CDatePickerDialog(Context context, Calendar date1,
                             Calendar date2, DualDatePickerDialog.OnDateSetListener callBack) {
        // The null listener and the zero year, month and day go to the platform dialog. The picked
        // date is read from the custom CalendarDatePicker and reported through mCallBack instead.
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, null, 0, 0, 0);
        mContext = context;
        mCallBack = callBack;
        mDate1 = date1;
        mDate2 = date2;
        alternateCalendar = (Calendar) mDate2.clone();
    }

    // 처음에 달력을 보여줄때 음력 달력을 세팅한다.
    public void setKorCalendar(Calendar date2) {
        alternateCalendar = (Calendar) date2.clone();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_datepicker);

        // uiInit must follow setContentView because it looks up views from that layout. The font
        // pass runs afterwards over the whole decor view.
        uiInit();

        if( mTypeface == null ) {
            mTypeface = Typeface.SANS_SERIF;
        }
        // Starting at the decor view reaches every TextView in the window, buttons included, since
        // Button is a TextView subclass.
        setGlobalFont(this.getWindow().getDecorView());
    }

    public void setIsSolarCal(boolean isSolarCal) {
        this.isSolarCal = isSolarCal;
    }

    public boolean getIsSolarCal() {
        return isSolarCal;
    }

    /**
     * 전체 폰트 변경
     *
     * @param view
     */
    private void setGlobalFont(View view) {
        // Walks the view tree depth-first. A TextView child gets the typeface and is still
        // recursed into, but the recursion ends at once unless it is also a ViewGroup.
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
        mLlDateType = (LinearLayout) findViewById(R.id.ll_date_type);
        mTvAlternateDate = (TextView) findViewById(R.id.txt_alternate_date);
        mTvAlternateDate2 = (TextView) findViewById(R.id.txt_alternate_date2); // 음력일 때 가음력 날짜도 같이 보여준다.

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(mStrTitle);

        // Solar mode shows one centred date line. Lunar mode shows the date-type row and a second
        // line, so the first line is left-aligned.
        if (isSolarCal) {
            mLlDateType.setVisibility(View.GONE);
            mTvAlternateDate.setGravity(Gravity.CENTER_HORIZONTAL);
            mTvAlternateDate2.setVisibility(View.GONE);
        } else {
            mLlDateType.setVisibility(View.VISIBLE);
            mTvAlternateDate.setGravity(Gravity.LEFT);
            mTvAlternateDate2.setVisibility(View.VISIBLE);
        }

        // Fills the labels from mDate1 and alternateCalendar as they stand, before the picker is
        // set up.
        updateAlternateDate();
        dp_date = ((CalendarDatePicker) findViewById(R.id.dp_date));

        // Assumes the picker's first child is a LinearLayout holding its NumberPicker columns.
        LinearLayout parent = (LinearLayout) dp_date.getChildAt(0);
        for (int i=0; i< parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof NumberPicker) {
                NumberPicker picker = (NumberPicker) parent.getChildAt(i);

                // Reflection sets the private mSelectionDivider field of each NumberPicker to the
                // shape_line drawable. If no field has that name nothing changes, and each caught
                // exception is only printed, leaving that picker's default divider.
                Field[] pickerFields = NumberPicker.class.getDeclaredFields(); for (Field pf : pickerFields) {
                    if (pf.getName().equals("mSelectionDivider")) {
                        pf.setAccessible(true);
                        try {
                            pf.set(picker, mContext.getResources().getDrawable(R.drawable.shape_line));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_save)).setOnClickListener(this);
        // Starts the picker at mDate1 and routes every later change to syncCalendars.
        dp_date.init(mDate1, new CalendarDatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(CalendarDatePicker view, Calendar date) {
                syncCalendars(date);
            }
        });
    }

    public void setTitle(String title) {
        mStrTitle = title;
    }

    // 달력에서 선택한 날짜로 두 달력을 맞춘다.
    private void syncCalendars(Calendar date) {
        // Both calendars get the same millisecond instant, so after any change they hold the same
        // moment, each read in its own time zone.
        mDate1.setTimeInMillis(date.getTimeInMillis());
        alternateCalendar.setTimeInMillis(date.getTimeInMillis());
        updateAlternateDate();
    }

    // title 에 아래 부분 표시
    private void updateAlternateDate() {
        // Solar mode fills one line from mDate1. Lunar mode fills both lines, the second from
        // alternateCalendar alone.
        if (isSolarCal) {
            mTvAlternateDate.setText(format(mDate1));
        } else {
            // 음력 달력
            mTvAlternateDate.setText(formatLunar(mDate1, alternateCalendar));
            mTvAlternateDate2.setText(formatLunar2(mDate1, alternateCalendar));
        }
    }

    /**
     * Formats calendar data in the form "2011-04-15 (금)".
     */
    // 양력/음력 set
    private String format(Calendar calendar) {
        // Calendar months are zero-based, so solar mode prints the month plus one. Example: 15
        // April 2011, a Friday, has MONTH 3 and DAY_OF_WEEK 6, giving "2011-04-15 (금)".
        StringBuffer sb;
        String yoilStr;
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        if (isSolarCal) {
            // 양력
            int yoil = calendar.get(Calendar.DAY_OF_WEEK);
            sb = new StringBuffer()
                    .append("(")
                    .append(this.yoil[yoil])
                    .append(")")
            ;
            yoilStr = sb.toString();
            return String.format("%d-%02d-%02d %s", year, month + 1, day, yoilStr);

        } else {
            // 음력
            Calendar cal;
            // The lunar weekday comes from a fresh Calendar in the Asia/Seoul zone set to the same
            // year, month and day. set leaves the time fields at the current time, which does not
            // change the weekday.
            cal = Calendar.getInstance() ;
            cal.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
            cal.set(year, month, day);// 년, 월, 일
            int yoil = cal.get(Calendar.DAY_OF_WEEK);
            sb = new StringBuffer()
                    .append("(")
                    .append(this.yoil[yoil])
                    .append(")")
            ;
            yoilStr = sb.toString();

            // LeapMonthUtil gets the year and the zero-based month as strings, e.g. "2020" and "4"
            // for MONTH 4. If isLeapMonth is true, the month is printed without the plus one and
            // "(윤)" replaces the weekday. If isHasLeapMonth is true, the month is also printed
            // without the plus one. Otherwise the month is printed as in solar mode.
            String yeonMonth = String.valueOf(year);
            String iMonth = String.valueOf(month);
            if (LeapMonthUtil.isLeapMonth(yeonMonth, iMonth)) {
                yoilStr = "(윤)";
                return String.format("%d-%02d-%02d %s", year, month, day, yoilStr);
            } else if (LeapMonthUtil.isHasLeapMonth(yeonMonth, iMonth)) {
                return String.format("%d-%02d-%02d %s", year, month, day, yoilStr);
            } else {
                return String.format("%d-%02d-%02d %s", year, month + 1, day, yoilStr);
            }
        }

    }

    /**
     * Applies the same leap-month rules as format's lunar branch to date1's fields, but takes the
     * weekday from date2's year, month and day in the Asia/Seoul zone. The first and third returns
     * put no space before the parenthesised suffix; the second does.
     */
    private String formatLunar(Calendar date1, Calendar date2) {
        StringBuffer sb;
        String yoilStr;
        int year1 = date1.get(Calendar.YEAR);
        int month1 = date1.get(Calendar.MONTH);
        int day1 = date1.get(Calendar.DAY_OF_MONTH);
        int year2 = date2.get(Calendar.YEAR);
        int month2 = date2.get(Calendar.MONTH);
        int day2 = date2.get(Calendar.DAY_OF_MONTH);

        Calendar cal;
        cal = Calendar.getInstance() ;
        cal.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        cal.set(year2, month2, day2);// 년, 월, 일
        int yoil = cal.get(Calendar.DAY_OF_WEEK);
        sb = new StringBuffer()
                .append("(")
                .append(this.yoil[yoil])
                .append(")")
        ;
        yoilStr = sb.toString();

        String yeonMonth = String.valueOf(year1);
        String iMonth = String.valueOf(month1);
        if (LeapMonthUtil.isLeapMonth(yeonMonth, iMonth)) {
            yoilStr = "(윤)";
            return String.format("%d-%02d-%02d%s", year1, month1, day1, yoilStr);
        } else if (LeapMonthUtil.isHasLeapMonth(yeonMonth, iMonth)) {
            return String.format("%d-%02d-%02d %s", year1, month1, day1, yoilStr);
        } else {
            return String.format("%d-%02d-%02d%s", year1, month1 + 1, day1, yoilStr);
        }
    }

    /**
     * Formats date2 alone, with a four-digit zero-padded year, the month plus one, and no
     * leap-month handling. Example: year 2011, MONTH 3, day 15 gives "2011-04-15(금)".
     */
    private String formatLunar2(Calendar date1, Calendar date2 ) {
        StringBuffer sb;
        String yoilStr;
        int year1 = date1.get(Calendar.YEAR);
        int month1 = date1.get(Calendar.MONTH);
        int day1 = date1.get(Calendar.DAY_OF_MONTH);
        int year2 = date2.get(Calendar.YEAR);
        int month2 = date2.get(Calendar.MONTH);
        int day2 = date2.get(Calendar.DAY_OF_MONTH);

        Calendar cal;
        cal = Calendar.getInstance() ;
        cal.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        cal.set(year2, month2, day2);// 년, 월, 일
        int yoil = cal.get(Calendar.DAY_OF_WEEK);
        sb = new StringBuffer()
                .append("(")
                .append(this.yoil[yoil])
                .append(")")
        ;
        yoilStr = sb.toString();

        return String.format("%04d-%02d-%02d%s", year2, month2 + 1, day2, yoilStr);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;

            case R.id.btn_save:
                // Clearing focus first lets a NumberPicker whose text field is being edited commit
                // that value before getDate is read.
                dp_date.clearFocus();
                // Solar mode passes the picker's date first and alternateCalendar second; lunar
                // mode swaps them. Both values still go through format, which itself branches on
                // isSolarCal.
                if (isSolarCal) {
                    mCallBack.onDateSet(dp_date, isSolarCal, format(dp_date.getDate()), format(alternateCalendar));
                } else {
                    mCallBack.onDateSet(dp_date, isSolarCal, format(alternateCalendar), format(dp_date.getDate()));
                }
                // The dialog closes only after the listener has run.
                dismiss();
                break;
        }
    }
}
