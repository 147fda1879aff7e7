/*
 * Reads, writes and deletes rows of the d-day table and the widget table through short-lived
 * DdayDBManager instances, and builds default widget settings from a widget class name. Each query
 * method takes a ready SQL string, walks the returned Cursor and copies every column into a DdayVo
 * or WidgetVoItem by the column names that DdayTable and WidgetTable define. The write methods
 * take those same value objects and turn them into ContentValues. Every method opens its own
 * manager and closes it before returning, so no connection or cursor is held between calls. The
 * widget helpers map one of five known widget class names to a skin id, size and default image,
 * and any other name falls back to the 4x3 values.
 */
package com.torlevex.dday.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;

import com.torlevex.dday.R;
import com.torlevex.dday.vo.DdayVo;
import com.torlevex.dday.vo.WidgetVoItem;
import com.torlevex.lib_modules.utils.LogUtils;

import java.util.ArrayList;

/**
 * db query 를 수행하는 클래스
 */
public class DdayDbUtil {
    /***************************************************************************************************************
     * Dday query
     ***************************************************************************************************************/
    /**
     * 디데이 정보를 얻어오는 sql query
     * @param context
     * @param query
     * @return
     */
    public static DdayVo getDdayInfo (Context context, String query) {
        // Builds one DdayVo from the first row of the query result and returns null when the query
        // yields no row; extra rows are ignored.
        DdayVo ddayVo = null;
        DdayDBManager ddayDBManager = null;
        Cursor cursor = null;
        try {
            ddayDBManager = new DdayDBManager(context);
            cursor = ddayDBManager.selectQuery(query);
            // On an empty result moveToFirst returns false and leaves the cursor before the first
            // row, so the first getString below throws CursorIndexOutOfBoundsException, which is
            // what turns "no row" into a null return.
            cursor.moveToFirst();
            ddayVo = new DdayVo();
            // The column set read here must match DdayTable; alarm is read with getInt because it
            // is the INTEGER column, and id is read as a string even though it is stored as an
            // integer.
            ddayVo.setId(cursor.getString(cursor.getColumnIndex(DdayTable.COL_ID)));
            ddayVo.setType(cursor.getString(cursor.getColumnIndex(DdayTable.COL_TYPE)));
            ddayVo.setDdayName(cursor.getString(cursor.getColumnIndex(DdayTable.COL_NAME)));
            ddayVo.setDday(cursor.getString(cursor.getColumnIndex(DdayTable.COL_DAY)));
            ddayVo.setDayType(cursor.getString(cursor.getColumnIndex(DdayTable.COL_DAY_TYPE)));
            ddayVo.setCalType(cursor.getString(cursor.getColumnIndex(DdayTable.COL_CAL_TYPE)));
            ddayVo.setShowNoti(cursor.getString(cursor.getColumnIndex(DdayTable.COL_SHOW_NOTI)));
            ddayVo.setAlarm(cursor.getInt(cursor.getColumnIndex(DdayTable.COL_ALARM)));
            ddayVo.setAlarmTime(cursor.getString(cursor.getColumnIndex(DdayTable.COL_ALARM_TIME)));
            ddayVo.setImageDefId(cursor.getString(cursor.getColumnIndex(DdayTable.COL_IMAGE_DEF_ID)));
            ddayVo.setImagePath_1(cursor.getString(cursor.getColumnIndex(DdayTable.COL_IMAGE_PATH_1)));
            ddayVo.setImagePath_2(cursor.getString(cursor.getColumnIndex(DdayTable.COL_IMAGE_PATH_2)));
            ddayVo.setImagePath_3(cursor.getString(cursor.getColumnIndex(DdayTable.COL_IMAGE_PATH_3)));
            ddayVo.setImageCurrIndex(cursor.getString(cursor.getColumnIndex(DdayTable.COL_IMAGE_CURR_INDEX)));
            ddayVo.setMensesCycle(cursor.getString(cursor.getColumnIndex(DdayTable.COL_MENSES_CYCLE)));
            ddayVo.setMensesTerm(cursor.getString(cursor.getColumnIndex(DdayTable.COL_MENSES_TERM)));
            ddayVo.setRegDate(cursor.getString(cursor.getColumnIndex(DdayTable.COL_REG_DATE)));
        } catch (CursorIndexOutOfBoundsException c) {
            // The finally block still runs before this null is returned, so the cursor and manager
            // are closed on the empty-result path too.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Closing here ends this call's own manager; nothing is shared with the next call.
            ddayDBManager.close();
        }
        return ddayVo;
    }
    /**
     * 디데이 정보 리스트를 얻어오는 sql query
     * @param context
     * @param query
     * @return
     */
    public static ArrayList<DdayVo> getDdayList(Context context, String query) {
        // Collects every row of the query result into a list; an empty result gives an empty list,
        // while any exception while reading gives null, so callers have to handle both cases.
        DdayVo ddayVo = null;
        ArrayList<DdayVo> ddayList = new ArrayList<>();
        DdayDBManager ddayDBManager = new DdayDBManager(context);
        Cursor cursor = ddayDBManager.selectQuery(query);
        try {
            // A fresh cursor sits before the first row, so moveToNext both advances and reports
            // whether a row exists; with 3 rows the loop body runs 3 times and adds 3 objects in
            // cursor order.
            while (cursor.moveToNext()) {
                ddayVo = new DdayVo();
                ddayVo.setId(cursor.getString(cursor.getColumnIndex(DdayTable.COL_ID)));
                ddayVo.setType(cursor.getString(cursor.getColumnIndex(DdayTable.COL_TYPE)));
                ddayVo.setDdayName(cursor.getString(cursor.getColumnIndex(DdayTable.COL_NAME)));
                ddayVo.setDday(cursor.getString(cursor.getColumnIndex(DdayTable.COL_DAY)));
                ddayVo.setDayType(cursor.getString(cursor.getColumnIndex(DdayTable.COL_DAY_TYPE)));
                ddayVo.setCalType(cursor.getString(cursor.getColumnIndex(DdayTable.COL_CAL_TYPE)));
                ddayVo.setShowNoti(cursor.getString(cursor.getColumnIndex(DdayTable.COL_SHOW_NOTI)));
                ddayVo.setAlarm(cursor.getInt(cursor.getColumnIndex(DdayTable.COL_ALARM)));
                ddayVo.setAlarmTime(cursor.getString(cursor.getColumnIndex(DdayTable.COL_ALARM_TIME)));
                ddayVo.setImageDefId(cursor.getString(cursor.getColumnIndex(DdayTable.COL_IMAGE_DEF_ID)));
                ddayVo.setImagePath_1(cursor.getString(cursor.getColumnIndex(DdayTable.COL_IMAGE_PATH_1)));
                ddayVo.setImagePath_2(cursor.getString(cursor.getColumnIndex(DdayTable.COL_IMAGE_PATH_2)));
                ddayVo.setImagePath_3(cursor.getString(cursor.getColumnIndex(DdayTable.COL_IMAGE_PATH_3)));
                ddayVo.setImageCurrIndex(cursor.getString(cursor.getColumnIndex(DdayTable.COL_IMAGE_CURR_INDEX)));
                ddayVo.setMensesCycle(cursor.getString(cursor.getColumnIndex(DdayTable.COL_MENSES_CYCLE)));
                ddayVo.setMensesTerm(cursor.getString(cursor.getColumnIndex(DdayTable.COL_MENSES_TERM)));
                ddayVo.setRegDate(cursor.getString(cursor.getColumnIndex(DdayTable.COL_REG_DATE)));
                ddayList.add(ddayVo);
            }
        } catch (CursorIndexOutOfBoundsException c) {
            return null;
        } catch (Exception c) {
            // This broader catch also covers a failed column lookup or read, so a partly filled
            // list is dropped and null returned instead.
            return null;
        } finally {
            // The cursor is fetched outside the try, so this close runs only once selectQuery has
            // returned a cursor.
            cursor.close();
            ddayDBManager.close();
        }
        return ddayList;
    }

    /**
     * 디데이 정보를 DB 저장 수행
     * @param context
     * @param ddayVo
     */
    public static long insertDdayDB (Context context, DdayVo ddayVo) {
        // Inserts one d-day row from whatever columns the value object's getContentValue supplies
        // and returns the manager's insert result, which is also logged.
        ContentValues value = ddayVo.getContentValue();
        DdayDBManager dbManager = new DdayDBManager(context);
        // Because id is declared INTEGER PRIMARY KEY AUTOINCREMENT, a row inserted without an id
        // value gets a generated one.
        long result = dbManager.insert(DdayTable.TABLE_NAME, value);
        LogUtils.w("TAG", "Dday DB insert result : " + result);
        dbManager.close();
        return result;
    }
    /**
     * 디데이 정보를 갱신함
     * @param context
     * @param ddayVo
     * @return
     */
    public static long updateDdayDB (Context context, DdayVo ddayVo) {
        // Rewrites the columns supplied by getContentValue on the row whose id equals the object's
        // id, and returns the manager's update result.
        ContentValues value = ddayVo.getContentValue();
        DdayDBManager dbManager = new DdayDBManager(context);
        String whereClause = DdayTable.COL_ID + "=?";
        // The id is passed as a bound argument for the "?" placeholder rather than being joined
        // into the SQL text.
        String[] whereArgs = {ddayVo.getId()};
        long result = dbManager.update(DdayTable.TABLE_NAME, value, whereClause, whereArgs);
        LogUtils.w("TAG", "Dday DB update result : " + result);
        dbManager.close();
        return result;
    }
    /**
     * 디데이 정보를 갱신함
     * showNoti 값만 갱신함
     * @param context
     * @param id showNoti 값을 갱신할 id값
     * @param showNoti showNoti값
     */
    public static void updateDdayDB (Context context, String id, String showNoti) {
        // Updates only the show_noti column of the row with the given id; the other columns keep
        // their stored values.
        ContentValues value = new ContentValues();
        value.put(DdayTable.COL_SHOW_NOTI, showNoti);
        DdayDBManager dbManager = new DdayDBManager(context);
        String whereClause = DdayTable.COL_ID + "=?";
        String[] whereArgs = {id};
        // The result is logged but not returned, so the caller cannot see whether a row was
        // changed.
        long result = dbManager.update(DdayTable.TABLE_NAME, value, whereClause, whereArgs);
        LogUtils.w("TAG", "Dday DB update result : " + result);
        dbManager.close();
    }
    /**
     * 디데이 정보 전체 삭제
     * @param context
     */
    public static void deleteAllDdayDB (Context context) {
        // Deletes the d-day table contents in one call without touching the widget table.
        DdayDBManager dbManager = new DdayDBManager(context);
        // Passing null for both the where clause and its arguments applies no row filter.
        dbManager.delete(DdayTable.TABLE_NAME, null, null);
        dbManager.close();
    }

    /***************************************************************************************************************
     * widget query
     ***************************************************************************************************************/
    /**
     * 위젯 정보 하나를 얻어오는 query
     * @param context
     * @param query
     * @return
     */
    public static WidgetVoItem getWidgetInfo (Context context, String query) {
        // Builds one WidgetVoItem from the first row of the query result; an empty result gives
        // null the same way as in getDdayInfo.
        WidgetVoItem voItem = null;
        DdayDBManager dBManager = null;
        Cursor cursor = null;
        try {
            dBManager = new DdayDBManager(context);
            cursor = dBManager.selectQuery(query);
            cursor.moveToFirst();
            voItem = new WidgetVoItem();
            voItem.setWidgetId(cursor.getString(cursor.getColumnIndex(WidgetTable.COL_WIDGET_ID)));
            voItem.setDdayId(cursor.getString(cursor.getColumnIndex(WidgetTable.COL_DDAY_ID)));
            voItem.setImageCurrIndex(cursor.getString(cursor.getColumnIndex(WidgetTable.COL_IMAGE_CURR_INDEX)));
            voItem.setId(cursor.getString(cursor.getColumnIndex(WidgetTable.COL_ID)));
            voItem.setType(cursor.getString(cursor.getColumnIndex(WidgetTable.COL_TYPE)));
            voItem.setName(cursor.getString(cursor.getColumnIndex(WidgetTable.COL_NAME)));
            voItem.setSize(cursor.getString(cursor.getColumnIndex(WidgetTable.COL_SIZE)));
            voItem.setSkinFilePath(cursor.getString(cursor.getColumnIndex(WidgetTable.COL_SKIN_File_PATH)));
            voItem.setIsInternalSkin(cursor.getString(cursor.getColumnIndex(WidgetTable.COL_IS_INTERNAL_SKIN)));
            voItem.setTcType(cursor.getString(cursor.getColumnIndex(WidgetTable.COL_TC_TYPE)));
        } catch (CursorIndexOutOfBoundsException c) {
            return null;
        } catch (IllegalStateException i) {
            // An IllegalStateException raised while reading the cursor also ends in null here,
            // while any other exception type still propagates after the finally block.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dBManager.close();
        }
        return voItem;
    }
    /**
     * 위젯 정보 리스트를 얻어오는 query
     * @param context
     * @param query
     * @return
     */
    public static ArrayList<WidgetVoItem> getWidgetList (Context context, String query) {
        // Collects every widget row into a list, giving an empty list for no rows and null for any
        // exception during the read.
        WidgetVoItem voItem = null;
        ArrayList<WidgetVoItem> list = new ArrayList<>();
        DdayDBManager dBManager = new DdayDBManager(context);
        Cursor cursor = dBManager.selectQuery(query);
        try {
            while (cursor.moveToNext()) {
                voItem = new WidgetVoItem();
                voItem.setWidgetId(cursor.getString(cursor.getColumnIndex(WidgetTable.COL_WIDGET_ID)));
                voItem.setDdayId(cursor.getString(cursor.getColumnIndex(WidgetTable.COL_DDAY_ID)));
                voItem.setImageCurrIndex(cursor.getString(cursor.getColumnIndex(WidgetTable.COL_IMAGE_CURR_INDEX)));
                voItem.setId(cursor.getString(cursor.getColumnIndex(WidgetTable.COL_ID)));
                voItem.setType(cursor.getString(cursor.getColumnIndex(WidgetTable.COL_TYPE)));
                voItem.setName(cursor.getString(cursor.getColumnIndex(WidgetTable.COL_NAME)));
                voItem.setSize(cursor.getString(cursor.getColumnIndex(WidgetTable.COL_SIZE)));
                voItem.setSkinFilePath(cursor.getString(cursor.getColumnIndex(WidgetTable.COL_SKIN_File_PATH)));
                voItem.setIsInternalSkin(cursor.getString(cursor.getColumnIndex(WidgetTable.COL_IS_INTERNAL_SKIN)));
                voItem.setTcType(cursor.getString(cursor.getColumnIndex(WidgetTable.COL_TC_TYPE)));
                list.add(voItem);
            }
        } catch (CursorIndexOutOfBoundsException c) {
            return null;
        } catch (Exception c) {
            return null;
        } finally {
            cursor.close();
            dBManager.close();
        }
        return list;
    }
    /**
     * 위젯 정보를 DB저장함
     * @param context
     * @param voItem
     * @return
     */
    public static long insertWidgetDB (Context context, WidgetVoItem voItem) {
        // Inserts one widget row built from the item's getContentValue and logs the result before
        // returning it.
        ContentValues value = voItem.getContentValue();
        DdayDBManager dbManager = new DdayDBManager(context);
        long result = dbManager.insert(WidgetTable.TABLE_NAME, value);
        LogUtils.w("TAG", "WIdget DB insert result : " + result);
        dbManager.close();
        return result;
    }
    /**
     * 위젯 정보를 DB갱신함
     * @param context
     * @param voItem
     * @return
     */
    public static long updateWidgetDB (Context context, WidgetVoItem voItem) {
        // Updates the widget row by widget_id, the table's primary key, so at most one row
        // matches; unlike the other writers this one does not log its result.
        ContentValues value = voItem.getContentValue();
        DdayDBManager dbManager = new DdayDBManager(context);
        String whereClause = WidgetTable.COL_WIDGET_ID + "=?";
        String[] whereArgs = {voItem.getWidgetId()};
        long result = dbManager.update(WidgetTable.TABLE_NAME, value, whereClause, whereArgs);
        dbManager.close();
        return result;
    }
    /**
     * 위젯 정보를 DB에서 삭제함
     * @param context
     * @param widgetId 삭제할 row의 widgetId
     * @return
     */
    public static long deleteWidgetDB (Context context, int widgetId) {
        // Removes the settings row of one widget and returns the manager's delete result.
        DdayDBManager dbManager = new DdayDBManager(context);
        String whereClause = WidgetTable.COL_WIDGET_ID + "=?";
        // The widget id arrives as an int but widget_id is a VARCHAR column and bound arguments
        // are strings, so it is converted first; 42 becomes "42".
        String[] whereArgs = {String.valueOf(widgetId)};
        long result = dbManager.delete(WidgetTable.TABLE_NAME, whereClause, whereArgs);
        dbManager.close();
        return result;
    }
    /**
     * 위젯생성시 기본 옵션값들
     * @param context
     * @param widgetId
     * @param widgetClassName
     * @param ddayVo
     * @return
     */
    public static WidgetVoItem getWidgetVoItem (Context context, int widgetId, String widgetClassName, DdayVo ddayVo) {
        // Creates the initial widget settings for a new widget from its id, its class name and the
        // d-day it shows; the result is only built here and not written to the database.
        WidgetVoItem voItem = new WidgetVoItem();
        voItem.setWidgetId(String.valueOf(widgetId));
        voItem.setDdayId(ddayVo.getId());
        voItem.setId(getSkinId(context, widgetClassName));
        // The image index is taken from the d-day's image paths at creation time, so a d-day with
        // only image_path_2 set starts the widget at "3".
        voItem.setImageCurrIndex(getImageCurrIndex(ddayVo));
        voItem.setSize(getWidgetSize(widgetClassName));
        voItem.setSkinFilePath(getWidgetDefImage(context, widgetClassName));
        // These two flags are always set to the same fixed strings for a new widget, whatever
        // class name or d-day is given.
        voItem.setIsInternalSkin("0");
        voItem.setTcType("1");
        return voItem;
    }

    /**
     * 위젯 클래스이름으로 skinId를 가져옴
     * @param context
     * @param widgetClassName
     * @return
     */
    public static String getSkinId (Context context, String widgetClassName) {
        // Maps a widget class name to a skin id string resource; for example
        // "com.torlevex.dday.widget.Widget2_2" reads widget_info_reg_id2_2X2.
        if ("com.torlevex.dday.widget.Widget1_1".equals(widgetClassName)) {
            return context.getResources().getString(R.string.widget_info_reg_id2_1X1);
        } else if ("com.torlevex.dday.widget.Widget2_1".equals(widgetClassName)) {
            return context.getResources().getString(R.string.widget_info_reg_id2_2X1);
        } else if ("com.torlevex.dday.widget.Widget2_2".equals(widgetClassName)) {
            return context.getResources().getString(R.string.widget_info_reg_id2_2X2);
        } else if ("com.torlevex.dday.widget.Widget3_2".equals(widgetClassName)) {
            return context.getResources().getString(R.string.widget_info_reg_id2_3X2);
        } else if ("com.torlevex.dday.widget.Widget4_2".equals(widgetClassName)) {
            return context.getResources().getString(R.string.widget_info_reg_id2_4X2);
        } else {
            // Any other name, including null since the literal's equals returns false for null,
            // falls back to the 4X3 skin id.
            return context.getResources().getString(R.string.widget_info_reg_id2_4X3);
        }
    }
    /**
     * 위젯 imageView가 보여지는 이미지 index를 가져옴
     *  - 1 : default image 보여짐 , path 값 모두 "" 인경우
     *  - 2 : image_path_1 부터 보여짐
     *  - 3 : image_path_2 부터 보여짐
     *  - 4 : image_path_3 부터 보여짐
     * @param ddayVo
     * @return
     */
    public static String getImageCurrIndex (DdayVo ddayVo) {
        // Returns "1" only when all three paths are exactly empty strings; otherwise the first
        // non-empty path picks the index, so ("", "b.jpg", "c.jpg") gives "3".
        if ("".equals(ddayVo.getImagePath_1()) && "".equals(ddayVo.getImagePath_2())
                && "".equals(ddayVo.getImagePath_3())) {
            return "1";
        } else if (!"".equals(ddayVo.getImagePath_1())) {
            // A null path counts as non-empty here because "".equals(null) is false, so a null
            // image_path_1 also yields "2".
            return "2";
        } else if(!"".equals(ddayVo.getImagePath_2())) {
            return "3";
        } else {
            return "4";
        }
    }
    /**
     * 위젯 크기를 가져옴
     * @param widgetClassName
     * @return
     */
    public static String getWidgetSize (String widgetClassName) {
        // The size value stored is the widget class name itself, so each of the five known names
        // maps to itself.
        if ("com.torlevex.dday.widget.Widget1_1".equals(widgetClassName)) {
            return "com.torlevex.dday.widget.Widget1_1";
        } else if ("com.torlevex.dday.widget.Widget2_1".equals(widgetClassName)) {
            return "com.torlevex.dday.widget.Widget2_1";
        } else if ("com.torlevex.dday.widget.Widget2_2".equals(widgetClassName)) {
            return "com.torlevex.dday.widget.Widget2_2";
        } else if ("com.torlevex.dday.widget.Widget3_2".equals(widgetClassName)) {
            return "com.torlevex.dday.widget.Widget3_2";
        } else if ("com.torlevex.dday.widget.Widget4_2".equals(widgetClassName)) {
            return "com.torlevex.dday.widget.Widget4_2";
        } else {
            // An unrecognised or null class name is stored as the 4x3 widget class name, matching
            // the fallbacks of getSkinId and getWidgetDefImage.
            return "com.torlevex.dday.widget.Widget4_3";
        }
    }
    /**
     * 위젯 기본 default 이미지의 Resource 이름을 가져옴
     * @param context
     * @param widgetClassName
     * @return
     */
    public static String getWidgetDefImage (Context context, String widgetClassName) {
        // Picks the default skin drawable for the widget size and returns its resource name rather
        // than its integer id.
        if ("com.torlevex.dday.widget.Widget1_1".equals(widgetClassName)) {
            // getResourceName gives the full "package:type/entry" form of the drawable's name,
            // which is the string stored as skin_file_path.
            return context.getResources().getResourceName(R.drawable.wg002_1x1);
        } else if ("com.torlevex.dday.widget.Widget2_1".equals(widgetClassName)) {
            return context.getResources().getResourceName(R.drawable.wg002_2x1);
        } else if ("com.torlevex.dday.widget.Widget2_2".equals(widgetClassName)) {
            return context.getResources().getResourceName(R.drawable.wg002_2x2);
        } else if ("com.torlevex.dday.widget.Widget3_2".equals(widgetClassName)) {
            return context.getResources().getResourceName(R.drawable.wg002_3x2);
        } else if ("com.torlevex.dday.widget.Widget4_2".equals(widgetClassName)) {
            return context.getResources().getResourceName(R.drawable.wg002_4x2);
        } else {
            return context.getResources().getResourceName(R.drawable.wg002_4x3);
        }
    }
}
