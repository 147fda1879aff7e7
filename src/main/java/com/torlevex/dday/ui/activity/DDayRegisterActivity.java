/*
 * Creates or edits one d-day row. onCreate fills mVo with defaults or with the row whose id
 * matches the extra, restores the spinners, and only then attaches listeners. Every spinner change
 * runs refresh, which copies type and calculation method into mVo and shows only the controls that
 * type uses. It also rewrites the stored date between solar and lunar form when the lunar state
 * flips. The date picker, time picker and photo slots write back into mVo, the alarm-time label
 * and mPhotos. save runs refresh once more and writes the row, then reschedules the alarm, shows
 * or hides the status-bar notification and updates widgets before finishing.
 */
package com.torlevex.dday.ui.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.torlevex.dday.R;
import com.torlevex.dday.conf.Constant;
import com.torlevex.dday.db.DdayDbUtil;
import com.torlevex.dday.db.DdayTable;
import com.torlevex.dday.ui.dialog.CDatePickerDialog;
import com.torlevex.dday.ui.dialog.CDatePickerUnKnowDialog;
import com.torlevex.dday.ui.dialog.IconsetDialog;
import com.torlevex.dday.utils.DdayCalUtils;
import com.torlevex.dday.utils.DdayWidgetUtil;
import com.torlevex.dday.utils.NotificationUtils;
import com.torlevex.dday.utils.lib_alarm_calculate;
import com.torlevex.dday.vo.DdayVo;
import com.torlevex.lib_calendar.CalendarDatePicker;
import com.torlevex.lib_calendar.DualDatePickerDialog;
import com.torlevex.lib_calendar.KoreanLunisolarCalendar;
import com.torlevex.lib_calendar.LeapMonthUtil;
import com.torlevex.lib_modules.ui.activity.CActivity;
import com.torlevex.lib_modules.utils.lib_dir_utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 디데이 등록/수정 화면. Constant.TAG_DDAY_ID 가 있으면 그 행을 고친다.
 * 저장하면 알람, 상단바 고정, 위젯을 갱신하고 RESULT_OK 로 끝난다.
 */
public class DDayRegisterActivity extends CActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        DualDatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * All solar calendars here use Seoul time, so the day a millisecond value maps to does not
     * depend on the device time zone.
     */
    private static final TimeZone SEOUL = TimeZone.getTimeZone("Asia/Seoul");

    /** IconsetDialog 가 확인 때 쓰는 값: 고른 아이콘 위치(icon_d_001 이 0), 아직 안 골랐으면 -1 */
    public int mIconLastSelPos = -1;
    /**
     * Redrawn from iconName on every refresh, so it follows the type spinner until an icon has
     * been picked.
     */
    public ImageView mIvDefaultIcon;

    /**
     * The row being edited; a null id means save inserts a new row. Its dday string is in solar or
     * lunar form according to mLunar.
     */
    private DdayVo mVo;
    /** mVo 의 날짜가 음력 날짜인지 */
    private boolean mLunar = false;
    /** 사진 파일 이름 (image_path_1..3, "" 은 없음) */
    private String[] mPhotos = {"", "", ""};

    private Spinner mSpType;
    private Spinner mSpCalType;
    private Spinner mSpCalBirth;
    private Spinner mSpAlarm;
    private EditText mEtName;
    private EditText mEtCycle;
    private EditText mEtTerm;
    private TextView mTvDate;
    private TextView mTvAlarmTime;
    private CheckBox mCbNoti;
    /**
     * Holds the cycle and term inputs, shown only for types 5 and 6.
     */
    private LinearLayout mLlMenses;
    /**
     * Slot index i matches mPhotos[i] and the request code used to pick a photo for that slot.
     */
    private ImageView[] mIvPhotos = new ImageView[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dday_register);

        mSpType = (Spinner) findViewById(R.id.sp_type);
        mSpCalType = (Spinner) findViewById(R.id.sp_cal_type);
        mSpCalBirth = (Spinner) findViewById(R.id.sp_cal_birth);
        mSpAlarm = (Spinner) findViewById(R.id.sp_alarm);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtCycle = (EditText) findViewById(R.id.et_menses_cycle);
        mEtTerm = (EditText) findViewById(R.id.et_menses_term);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvAlarmTime = (TextView) findViewById(R.id.tv_alarm_time);
        mCbNoti = (CheckBox) findViewById(R.id.cb_noti);
        mLlMenses = (LinearLayout) findViewById(R.id.ll_menses);
        mIvDefaultIcon = (ImageView) findViewById(R.id.iv_default_icon);
        mIvPhotos[0] = (ImageView) findViewById(R.id.iv_photo1);
        mIvPhotos[1] = (ImageView) findViewById(R.id.iv_photo2);
        mIvPhotos[2] = (ImageView) findViewById(R.id.iv_photo3);

        // No id means a new entry, so the branch below fills defaults instead of loading a row.
        String id = getIntent().getStringExtra(Constant.TAG_DDAY_ID);
        mVo = new DdayVo();
        if (id == null) {
            // Defaults are type 0 with calculation 0, today's Seoul date in solar form (for
            // example 20230310), an alarm at 9 AM, cycle 28 and term 5.
            mVo.setType("0");
            mVo.setCalType("0");
            mVo.setDday(toDay(Calendar.getInstance(SEOUL), false));
            mTvAlarmTime.setText("AM 09:00");
            mEtCycle.setText("28");
            mEtTerm.setText("5");
        } else {
            // 수정: 그 행의 값으로 화면을 채운다
            for (DdayVo vo : DdayDbUtil.getDdayList(this, DdayTable.query_selectAll())) {
                // mVo becomes the row whose id equals the extra; if several rows match, the last
                // one wins.
                if (id.equals(vo.getId())) {
                    mVo = vo;
                }
            }
            mEtName.setText(mVo.getDdayName());
            mSpAlarm.setSelection(mVo.getmAlarm());
            mTvAlarmTime.setText(mVo.getmAlarmTime());
            mCbNoti.setChecked("true".equals(mVo.getShowNoti()));
            mEtCycle.setText(mVo.getMensesCycle());
            mEtTerm.setText(mVo.getMensesTerm());
            // image_def_id 는 "icon_d_013" 꼴, 위치는 번호 - 1
            mIconLastSelPos = Integer.parseInt(mVo.getImageDefId().substring(7)) - 1;
            // These are stored file names, with "" for an empty slot; showPhoto draws each one.
            mPhotos = new String[]{mVo.getImagePath_1(), mVo.getImagePath_2(), mVo.getImagePath_3()};
            for (int i = 0; i < 3; i++) {
                showPhoto(i);
            }
        }
        // mLunar must describe the loaded date before refresh runs, so that refresh converts only
        // when the spinners later change the lunar state.
        mLunar = isLunar(mVo);
        int type = Integer.parseInt(mVo.getType());
        mSpType.setSelection(type);
        (type == 3 ? mSpCalBirth : mSpCalType).setSelection(Integer.parseInt(mVo.getCalType()));

        // Listeners are attached after the restored selections, and the refresh below syncs mVo
        // and the views once.
        mSpType.setOnItemSelectedListener(this);
        mSpCalType.setOnItemSelectedListener(this);
        mSpCalBirth.setOnItemSelectedListener(this);
        mTvDate.setOnClickListener(this);
        mTvAlarmTime.setOnClickListener(this);
        mIvDefaultIcon.setOnClickListener(this);
        for (ImageView iv : mIvPhotos) {
            iv.setOnClickListener(this);
        }
        findViewById(R.id.btn_save).setOnClickListener(this);

        refresh();
    }

    /**
     * 유형과 계산 방법을 mVo 에 옮기고 화면을 맞춘다. 계산 방법은 일반(0)과 생일(3)만 고르고 그 밖은 "0".
     * 양력과 음력 사이를 오가면 고른 날을 같은 날의 새 달력 날짜로 바꾼다.
     */
    private void refresh() {
        int type = mSpType.getSelectedItemPosition();
        // Example: type 3 with the birthday spinner at 1 gives cal 1, which isLunar treats as a
        // lunar birthday.
        int cal = type == 0 ? mSpCalType.getSelectedItemPosition() : type == 3 ? mSpCalBirth.getSelectedItemPosition() : 0;
        mVo.setType(String.valueOf(type));
        mVo.setCalType(String.valueOf(cal));
        mSpCalType.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        mSpCalBirth.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        mLlMenses.setVisibility(type == 5 || type == 6 ? View.VISIBLE : View.GONE);
        // The icon is looked up by its drawable name as built by iconName.
        mIvDefaultIcon.setImageResource(getResources().getIdentifier(iconName(type), "drawable", getPackageName()));

        boolean lunar = isLunar(mVo);
        // From solar to lunar, the stored solar string becomes a millisecond instant, that instant
        // is set on a lunisolar calendar, and toDay writes out its lunar fields. The reverse uses
        // a Seoul Gregorian calendar. Updating mLunar keeps later refreshes from converting again.
        if (lunar != mLunar) {
            Calendar to = lunar ? new KoreanLunisolarCalendar() : Calendar.getInstance(SEOUL);
            to.setTimeInMillis(toCalendar(mVo.getDday(), mLunar).getTimeInMillis());
            mVo.setDday(toDay(to, lunar));
            mLunar = lunar;
        }
        // The label is built from mVo, so it shows the converted date.
        mTvDate.setText(DdayCalUtils.getAnniDay(this, mVo));
    }

    /** 음력 날짜를 쓰는 경우: 일반의 음력 매년 반복, 음력 생일 */
    private static boolean isLunar(DdayVo vo) {
        return ("0".equals(vo.getType()) && "4".equals(vo.getCalType()))
                || ("3".equals(vo.getType()) && "1".equals(vo.getCalType()));
    }

    /** 고른 아이콘, 없으면 IconsetDialog 와 같은 유형별 기본 아이콘 (0 → 0, n → 2n + 6) */
    private String iconName(int type) {
        int pos = mIconLastSelPos != -1 ? mIconLastSelPos : (type == 0 ? 0 : type * 2 + 6);
        return String.format("icon_d_%03d", pos + 1);
    }

    /** 저장 형식(yyyyMMdd, 음력 윤달은 끝에 "(윤)")을 달력으로. 음력 달은 순서 index 라 윤달과 그 뒤 달은 한 칸 뒤 */
    private static Calendar toCalendar(String day, boolean lunar) {
        // Only the first eight characters are parsed; a trailing "(윤)" only affects which month
        // index is used below.
        int y = Integer.parseInt(day.substring(0, 4));
        int m = Integer.parseInt(day.substring(4, 6));
        int d = Integer.parseInt(day.substring(6, 8));
        Calendar cal = lunar ? new KoreanLunisolarCalendar() : Calendar.getInstance(SEOUL);
        if (lunar && ((day.endsWith("(윤)") && LeapMonthUtil.isLeapMonth(y, m)) || LeapMonthUtil.isHasLeapMonth(y, m))) {
            cal.set(y, m, d);
        } else {
            // Solar example: "20230310" sets year 2023, month index 2 and day 10, because Calendar
            // months start at 0.
            cal.set(y, m - 1, d);
        }
        return cal;
    }

    /** 달력을 저장 형식으로 (음력은 CDatePickerDialog 의 표기와 같은 규칙) */
    private static String toDay(Calendar cal, boolean lunar) {
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        // Solar example: MONTH 2 is printed as 03. For a lunar leap month, or a month that
        // LeapMonthUtil places after one, the index is printed unchanged. The leap month also gets
        // the "(윤)" suffix so that toCalendar can read it back.
        boolean leap = lunar && LeapMonthUtil.isLeapMonth(y, m);
        if (!leap && !(lunar && LeapMonthUtil.isHasLeapMonth(y, m))) {
            m++;
        }
        return String.format("%04d%02d%02d", y, m, cal.get(Calendar.DAY_OF_MONTH)) + (leap ? "(윤)" : "");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any of the three spinners lands here. refresh reads all of them, so it does not matter
        // which one changed.
        refresh();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date:
                showDatePicker();
                break;
            case R.id.tv_alarm_time:
                // "PM 09:30" → 21시 30분
                String t = mTvAlarmTime.getText().toString();
                // The label always holds hours 0 to 11 (see onTimeSet), so "PM 00:30" opens at
                // 12:30 and "AM 09:00" at 9:00. false shows a 12-hour picker.
                new TimePickerDialog(this, this, Integer.parseInt(t.substring(3, 5)) + (t.startsWith("PM") ? 12 : 0),
                        Integer.parseInt(t.substring(6, 8)), false).show();
                break;
            case R.id.iv_default_icon:
                // The current type is passed to the dialog, and the choice comes back through
                // mIconLastSelPos.
                new IconsetDialog(this, this, mSpType.getSelectedItemPosition()).show();
                break;
            case R.id.btn_save:
                save();
                break;
            default:
                // 사진 칸
                for (int i = 0; i < 3; i++) {
                    if (mIvPhotos[i] == v) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        // The slot index doubles as the request code, which onActivityResult uses
                        // to pick the mPhotos entry.
                        startActivityForResult(intent, i);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing. A failed copy stores "", so the slot shows the
        // placeholder again.
        if (resultCode == RESULT_OK) {
            mPhotos[requestCode] = copyPhoto(data.getData(), requestCode);
            showPhoto(requestCode);
        }
    }

    private void showPhoto(int i) {
        // An empty name draws the gallery placeholder; otherwise the file is decoded from the
        // pictures folder where copyPhoto wrote it.
        if ("".equals(mPhotos[i])) {
            mIvPhotos[i].setImageResource(android.R.drawable.ic_menu_gallery);
        } else {
            mIvPhotos[i].setImageBitmap(BitmapFactory.decodeFile(lib_dir_utils.getPicturesDirPath(this) + "/" + mPhotos[i]));
        }
    }

    /** 음력을 고를 수 있는 유형(일반, 생일)은 CDatePickerDialog, 그 밖은 양력만 고르는 CDatePickerUnKnowDialog */
    private void showDatePicker() {
        // 음력이면 date1 은 음력 달력, date2 는 같은 날의 양력 달력
        Calendar cal = toCalendar(mVo.getDday(), mLunar);
        Calendar solar = Calendar.getInstance(SEOUL);
        // Both calendars hold the same instant, which gives the picker the stored day in both
        // forms.
        solar.setTimeInMillis(cal.getTimeInMillis());
        if ("0".equals(mVo.getType()) || "3".equals(mVo.getType())) {
            CDatePickerDialog dialog = new CDatePickerDialog(this, cal, solar, this);
            // The picker starts in the same form as the stored date.
            dialog.setIsSolarCal(!mLunar);
            dialog.setTitle(getString(R.string.reg_date_title));
            dialog.show();
        } else {
            CDatePickerUnKnowDialog dialog = new CDatePickerUnKnowDialog(this, cal, solar, this);
            dialog.setTitle(getString(R.string.reg_date_title));
            dialog.show();
        }
    }

    /** 양력이면 첫째, 음력이면 둘째 문자열이 고른 날짜: "2023-03-10 (금)", 윤달은 "2023-02-10 (윤)" */
    @Override
    public void onDateSet(CalendarDatePicker view, boolean isSolar, String date1, String date2) {
        String date = isSolar ? date1 : date2;
        // Example: "2023-03-10 (금)" becomes "20230310", and "2023-02-10 (윤)" becomes
        // "20230210(윤)".
        mVo.setDday(date.replace("-", "").substring(0, 8) + (date.endsWith("(윤)") ? "(윤)" : ""));
        refresh();
    }

    /** 시는 0~11 로 적는다: lib_alarm_utils 가 AM_PM 과 Calendar.HOUR 로 읽으므로 12시 30분은 "PM 00:30" */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Example: 21:30 gives "PM 09:30", and 0:05 gives "AM 00:05".
        mTvAlarmTime.setText(String.format("%s %02d:%02d", hourOfDay < 12 ? "AM" : "PM", hourOfDay % 12, minute));
    }

    private void save() {
        String name = mEtName.getText().toString().trim();
        // A blank or all-space name shows a toast and keeps the screen open.
        if (name.length() == 0) {
            Toast.makeText(this, R.string.reg_msg_no_name, Toast.LENGTH_SHORT).show();
            return;
        }
        String cycle = mEtCycle.getText().toString();
        String term = mEtTerm.getText().toString();
        int type = mSpType.getSelectedItemPosition();
        // refresh runs first so that type, calculation method and date in mVo match the spinners
        // before the derived day type is computed.
        refresh();
        mVo.setDdayName(name);
        mVo.setDayType(DdayCalUtils.getCurrType(mVo));
        mVo.setShowNoti(String.valueOf(mCbNoti.isChecked()));
        mVo.setAlarm(mSpAlarm.getSelectedItemPosition());
        mVo.setAlarmTime(mTvAlarmTime.getText().toString());
        // The saved icon follows the same rule as the preview: the picked icon, otherwise the
        // type's default.
        mVo.setImageDefId(iconName(type));
        mVo.setImagePath_1(mPhotos[0]);
        mVo.setImagePath_2(mPhotos[1]);
        mVo.setImagePath_3(mPhotos[2]);
        // This is computed after the three photo paths are set, because it is derived from mVo.
        mVo.setImageCurrIndex(DdayDbUtil.getImageCurrIndex(mVo));
        mVo.setMensesCycle(cycle);
        mVo.setMensesTerm(term);

        // Insert returns the new row id, which is stored so the alarm and notification steps below
        // have an id.
        if (mVo.getId() == null) {
            mVo.setRegDate(DdayCalUtils.getCurrentTime());
            mVo.setId(String.valueOf(DdayDbUtil.insertDdayDB(this, mVo)));
        } else {
            DdayDbUtil.updateDdayDB(this, mVo);
        }

        // These steps run after the DB write so that they see the saved row and its id.
        new lib_alarm_calculate().setTypeCalculate(this, mVo);
        if ("true".equals(mVo.getShowNoti())) {
            NotificationUtils.showNotification(this, mVo);
        } else {
            // Unchecking the box removes any notification already shown for this id.
            NotificationUtils.hideNotification(this, mVo.getId());
        }
        DdayWidgetUtil.updateWidget(this);

        setResult(RESULT_OK);
        finish();
    }

    /** 고른 사진을 사진 폴더에 파일로 복사하고 그 이름을 돌려준다 (실패하면 "") */
    private String copyPhoto(Uri uri, int index) {
        // Example: a photo for slot index 1 is saved as dday_<millis>_2.jpg in the pictures
        // folder.
        String name = "dday_" + System.currentTimeMillis() + "_" + (index + 1) + ".jpg";
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(lib_dir_utils.getPicturesDirPath(this) + "/" + name)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return name;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
