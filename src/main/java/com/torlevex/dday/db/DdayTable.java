/*
 * Describes the d-day table: its name, its column names as public static strings, and the SQL to
 * create and drop it. Column names for getColumnNames are gathered by reflection from every static
 * field whose name starts with "COL_", so adding such a field also adds it to that list. The
 * create statement lists the columns by hand and has to be kept in step with those fields.
 */
package com.torlevex.dday.db;

import com.torlevex.lib_modules.db.inf.ATableInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class DdayTable extends ATableInfo {
    /**
     * Every select string below reads this field, so its value fixes which table they query.
     */
    public static String TABLE_NAME = "PERSON_TABLE";
    /** 디데이 아이디 값 */
    public static String COL_ID = "id";
    /** 디데이 타입 */
    public static String COL_TYPE = "type";
    /** 디데이 이름 */
    public static String COL_NAME = "name";
    /** 디데이 날짜 */
    public static String COL_DAY = "day";
    /** day type */
    public static String COL_DAY_TYPE = "day_type";
    /** 음력/양력 유무 */
    public static String COL_CAL_TYPE = "cal_type";
    /** 노티설정 on/off */
    public static String COL_SHOW_NOTI = "show_noti";
    /** 디데이 알람설정 유무 */
    public static String COL_ALARM = "alarm";
    /** 알람 시간 */
    public static String COL_ALARM_TIME = "alerm_time";
    /** imageview 에 보여지는 default 이미지 */
    public static String COL_IMAGE_DEF_ID = "image_def_id";
    /** 이미지1 경로 */
    public static String COL_IMAGE_PATH_1 = "image_path_1";
    /** 이미지2 경로 */
    public static String COL_IMAGE_PATH_2 = "image_path_2";
    /** 이미지3 경로 */
    public static String COL_IMAGE_PATH_3 = "image_path_3";
    /** imageView 에 보여지는 이미지포지션
     * 1 : default image 보여짐 , path 값 모두 "" 인경우
     * 2 : image_path_1 부터 보여짐
     * 3 : image_path_2 부터 보여짐
     * 4 : image_path_3 부터 보여짐
     * */
    public static String COL_IMAGE_CURR_INDEX = "image_curr_index";
    /** 생리주기 */
    public static String COL_MENSES_CYCLE = "menses_cycle";
    /** 생리일 */
    public static String COL_MENSES_TERM = "menses_term";
    /** 등록일 */
    public static String COL_REG_DATE = "reg_date";

    /**
     * Shared by all instances and filled by the first constructor call; it holds the 17 COL_
     * values.
     */
    private static final ArrayList<String> columnList = new ArrayList<>();

    public DdayTable() {
        // COL_ 로 시작하는 필드 이름을 최초 생성시 한번만 수집함
        Field[] fields = getClass().getDeclaredFields();
        // The list is filled only while it is empty, so later constructions reuse it instead of
        // adding duplicates.
        if (columnList.size() == 0) {
            for (Field field : fields) {
                if (field.getName().startsWith("COL_")) {
                    try {
                        // get(null) works because the fields are static; the reflection API does
                        // not promise an order for declared fields, so the list follows whatever
                        // order the JVM returns.
                        columnList.add((String) field.get(null));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public String[] getColumnNames() {
        return columnList.toArray(new String[columnList.size()]);
    }
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
    @Override
    public String getPrimaryKeyName() {
        return COL_ID;
    }
    @Override
    public String getCreateTableSQL() {
        // id is the only INTEGER AUTOINCREMENT key and alarm_time the only nullable column, so
        // every other column needs a value on insert.
        String sql = "CREATE TABLE " + getTableName()
                + "("
                + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + COL_TYPE + " VARCHAR NOT NULL, "
                + COL_NAME + " VARCHAR NOT NULL, "
                + COL_DAY + " VARCHAR NOT NULL, "
                + COL_DAY_TYPE + " VARCHAR NOT NULL, "
                + COL_CAL_TYPE + " VARCHAR NOT NULL, "
                + COL_SHOW_NOTI + " VARCHAR NOT NULL, "
                + COL_ALARM + " INTEGER NOT NULL, "
                + COL_ALARM_TIME + " VARCHAR, "
                + COL_IMAGE_DEF_ID + " VARCHAR NOT NULL, "
                + COL_IMAGE_PATH_1 + " VARCHAR NOT NULL, "
                + COL_IMAGE_PATH_2 + " VARCHAR NOT NULL, "
                + COL_IMAGE_PATH_3 + " VARCHAR NOT NULL, "
                + COL_IMAGE_CURR_INDEX + " VARCHAR NOT NULL, "
                + COL_MENSES_CYCLE + " VARCHAR NOT NULL, "
                + COL_MENSES_TERM + " VARCHAR NOT NULL, "
                + COL_REG_DATE + " VARCHAR NOT NULL );";
        return sql;
    }
    @Override
    public String getDropTableSQL() {
        return "DROP TABLE " + getTableName() + ";";
    }

    /**
     * Built once when the class initialises, using the TABLE_NAME value of that moment, so a later
     * change to TABLE_NAME is not seen here.
     */
    public static String sql_select = "SELECT * FROM " + TABLE_NAME;
    public static String query_selectAll () {
        // Builds the same "SELECT * FROM PERSON_TABLE" text on each call from the current
        // TABLE_NAME.
        StringBuffer sql = new StringBuffer("SELECT * FROM ").append(TABLE_NAME);
        return sql.toString();
    }
}
