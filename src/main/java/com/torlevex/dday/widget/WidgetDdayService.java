/*
 * Supplies the scrolling list of a home-screen widget with the upcoming anniversaries of one
 * d-day. The service reads the widget id from the intent and passes it to a factory. On each data
 * refresh, the factory scans the full widget and d-day tables to find that widget's row and its
 * d-day. It then advances a counter object step by step through DdayListCalUtils, keeping up to 20
 * dates from today onward. The factory keeps the list and the widget row between calls, and
 * getViewAt turns each entry into a row view colored for the skin.
 */
package com.torlevex.dday.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.torlevex.dday.R;
import com.torlevex.dday.db.DdayDbUtil;
import com.torlevex.dday.db.DdayTable;
import com.torlevex.dday.db.WidgetTable;
import com.torlevex.dday.utils.DdayCalUtils;
import com.torlevex.dday.utils.DdayListCalUtils;
import com.torlevex.dday.utils.DdayWidgetUtil;
import com.torlevex.dday.vo.AnniversaryVo;
import com.torlevex.dday.vo.DdayCountInitVo;
import com.torlevex.dday.vo.DdayVo;
import com.torlevex.dday.vo.WidgetVoItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 4x3 위젯의 기념일 리스트 (DdayWidgetUtil.setWidgetUi4_3 의 RemoteAdapter).
 * 인텐트의 위젯 아이디에 묶인 디데이의 다가오는 기념일을 상세 화면(DDayDetailFragment.addDdayList)과 같은 계산으로 보여준다.
 */
public class WidgetDdayService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Without the extra, the id falls back to AppWidgetManager.INVALID_APPWIDGET_ID, and the
        // list is built only if some widget row stores that same id as text.
        return new DdayListFactory(getApplicationContext(),
                intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID));
    }

    private static class DdayListFactory implements RemoteViewsFactory {
        // 리스트에 보여줄 기념일 수
        private static final int LIST_COUNT = 20;
        // 계산 횟수 (DdayWidgetUtil.getDdayInfo 와 같음)
        private static final int MAX_COUNT = 100;

        /**
         * The application context is used, so the factory does not hold a reference to the
         * service.
         */
        private Context mContext;
        private int mAppWidgetId;
        /**
         * Set in onDataSetChanged and kept afterwards; getViewAt passes it to the text-color
         * helper for every row.
         */
        private WidgetVoItem mWidgetVoItem;
        private ArrayList<AnniversaryVo> mAnniList = new ArrayList<>();

        DdayListFactory(Context context, int appWidgetId) {
            mContext = context;
            mAppWidgetId = appWidgetId;
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onDataSetChanged() {
            // Cleared first, so a refresh that finds no d-day leaves an empty list instead of the
            // previous entries.
            mAnniList.clear();
            DdayVo ddayVo = null;

            // 위젯 정보와 디데이 정보 (값은 SQL 에 넣지 않고 목록에서 찾는다)
            for (WidgetVoItem item : DdayDbUtil.getWidgetList(mContext, "SELECT * FROM " + WidgetTable.TABLE_NAME)) {
                // The int id is compared as text. If several rows share it, the last one read
                // wins.
                if (String.valueOf(mAppWidgetId).equals(item.getWidgetId())) {
                    mWidgetVoItem = item;
                }
            }
            for (DdayVo vo : DdayDbUtil.getDdayList(mContext, "SELECT * FROM " + DdayTable.TABLE_NAME)) {
                if (mWidgetVoItem != null && vo.getId().equals(mWidgetVoItem.getDdayId())) {
                    ddayVo = vo;
                }
            }
            // With no matching widget row or d-day, the list stays empty and getCount returns 0.
            if (ddayVo == null) {
                return;
            }

            // 오늘 (한국 시간) yyyyMMdd
            Calendar today = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
            // The date is zero-padded to yyyyMMdd, e.g. 5 March 2024 gives "20240305", so plain
            // string comparison orders dates correctly.
            String todayYmd = String.format(Locale.US, "%04d%02d%02d", today.get(Calendar.YEAR),
                    today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));

            String currType = DdayCalUtils.getCurrType(ddayVo);
            DdayCountInitVo countVo = DdayListCalUtils.initCount(mContext, ddayVo);

            // The loop ends after 100 steps, after 20 kept entries, or when the next anniversary
            // is null. Past dates still use up steps, so a d-day far in the past can yield fewer
            // than 20 rows.
            for (int i = 0; i < MAX_COUNT && mAnniList.size() < LIST_COUNT; i++) {
                AnniversaryVo anniVo = getNextAnniVo(ddayVo, currType, countVo);
                if (anniVo == null) {
                    break;
                }
                // 지난 날짜는 빼고, 상세 화면처럼 아기의 "일곱.." / 임신의 "41.." 항목은 넣지 않는다.
                boolean isEnd = ("type_baby".equals(currType) && anniVo.getAnniversary().startsWith("일곱"))
                        || ("type_pregnant_woman".equals(currType) && anniVo.getAnniversary().startsWith("41"));
                // Dashes are removed and the first eight characters compared. For example, a
                // calDay starting "2024-03-05" becomes "20240305" and is kept when today is
                // "20240305" or earlier, so today's own anniversary is included.
                if (!isEnd && anniVo.getCalDay().replace("-", "").substring(0, 8).compareTo(todayYmd) >= 0) {
                    mAnniList.add(anniVo);
                }
            }
        }

        /**
         * countVo 를 다음 기념일로 옮기고 그 기념일을 돌려준다. 더 없으면 null. (DDayDetailFragment.addDdayList 와 같은 계산)
         */
        private AnniversaryVo getNextAnniVo(DdayVo ddayVo, String currType, DdayCountInitVo countVo) {
            // The counter's current day count drives each step. Every branch except menses and the
            // final fallback writes the advanced count back before building the entry, so repeated
            // calls walk forward.
            int currDay = countVo.getDayCount();

            if ("type_default_day_count".equals(currType)) {
                countVo.setDayCount(DdayListCalUtils.getDefaultDayCount(currDay));
                return DdayListCalUtils.getAnniVoDayCount(mContext, ddayVo, countVo);
            } else if ("type_default_dday".equals(currType)) {
                countVo.setDayCount(DdayListCalUtils.getDefaultDDay(currDay));
                return DdayListCalUtils.getAnniVoDday(mContext, ddayVo, countVo);
            } else if ("type_default_lunar".equals(currType)) {
                // 2045년 이후는 추가하지 않음
                if (Integer.parseInt(ddayVo.getDday().substring(0, 4)) + currDay >= 2045) {
                    // Here the count is added straight to the d-day's year: a d-day in 2020 with
                    // count 25 gives 2045, which ends the list.
                    return null;
                }
                countVo.setDayCount(DdayListCalUtils.getDefaultLunar(currDay));
                return DdayListCalUtils.getAnniVoLunar(mContext, ddayVo, countVo);
            } else if ("type_baby".equals(currType)) {
                countVo.setDayCount(DdayListCalUtils.getBabyDayCount(currDay));
                return DdayListCalUtils.getAnniVoDayCount(mContext, ddayVo, countVo);
            } else if ("type_pregnant_woman".equals(currType)) {
                countVo.setDayCount(DdayListCalUtils.getPregnantWoman(currDay));
                return DdayListCalUtils.getAnniVoDday(mContext, ddayVo, countVo);
            } else if ("type_birthday".equals(currType) || "type_birthday_LUNAR".equals(currType)) {
                // 음력 생일은 2045년 이후는 추가하지 않음
                if ("type_birthday_LUNAR".equals(currType)
                        && Integer.parseInt(ddayVo.getDday().substring(0, 4)) + currDay / 365 >= 2045) {
                    // Here the count is in days and divided by 365: a d-day in 2030 with count
                    // 5475 gives 2030 + 15 = 2045, which ends the list. Only the lunar birthday is
                    // capped this way; the solar birthday goes on.
                    return null;
                }
                countVo.setDayCount(DdayListCalUtils.getBirthDayCount(currDay));
                return DdayListCalUtils.getAnniVoDayCount(mContext, ddayVo, countVo);
            } else if ("type_wedding_day".equals(currType)) {
                countVo.setDayCount(DdayListCalUtils.getWeddingDayCount(currDay));
                return DdayListCalUtils.getAnniVoDayCount(mContext, ddayVo, countVo);
            } else if ("type_menses".equals(currType)) {
                // For menses, the helper handles the counter; no day count is set here.
                return DdayListCalUtils.getAnniVoMenses(mContext, ddayVo, countVo);
            } else {
                // Any type not matched above, including an unknown one, falls through to the
                // child-able calculation.
                return DdayListCalUtils.getAnniVoChildAble(mContext, ddayVo, countVo);
            }
        }

        @Override
        public void onDestroy() {
            mAnniList.clear();
        }

        @Override
        public int getCount() {
            return mAnniList.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            AnniversaryVo anniVo = mAnniList.get(position);
            RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_list_item);
            remoteViews.setTextViewText(R.id.tvLeft, anniVo.getAnniversary());
            remoteViews.setTextViewText(R.id.tvRight, anniVo.getCalDay());
            // 4x2 의 다음 기념일(tvLeft / tvRight)과 같은 스킨 글자색
            DdayWidgetUtil.setTextColor(mContext, remoteViews, mWidgetVoItem);
            return remoteViews;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null lets the launcher show its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply positions, and hasStableIds is false because the list is rebuilt
            // on each refresh.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }
}
