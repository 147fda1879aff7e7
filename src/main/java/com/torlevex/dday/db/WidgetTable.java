/*
 * Describes the widget settings table, which holds one row per widget keyed by widget_id and
 * points to a d-day through dday_id. Its create statement is built by hand from the column
 * constants, and only image_curr_index, id, type and name may be left null.
 */
package com.torlevex.dday.db;

import com.torlevex.lib_modules.db.inf.ATableInfo;

/**
 * 위젯 설정 테이블
 */
public class WidgetTable extends ATableInfo {
    // 테이블 명
    public static String TABLE_NAME = "WIDGET_TABLE";
    /** 위젯 하나의 고유값 */
    public static String COL_WIDGET_ID = "widget_id";
    /** 디데이 아이디 */
    public static String COL_DDAY_ID = "dday_id";
    /** 현재 이미지 index값 */
    public static String COL_IMAGE_CURR_INDEX = "image_curr_index";
    /** skin 아이디 */
    public static String COL_ID = "id";
    /** skin 종류 */
    public static String COL_TYPE = "type";
    /** skinName */
    public static String COL_NAME = "name";
    /** 위젯 사이즈 */
    public static String COL_SIZE = "size";
    /** skin 파일 경로 */
    public static String COL_SKIN_File_PATH = "skin_file_path";
    /** widget skin 이 내부 이미지인지 판단 */
    public static String COL_IS_INTERNAL_SKIN = "is_internal_skin";
    /** skin 의 글자 색상 타입 */
    public static String COL_TC_TYPE = "tc_type";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getPrimaryKeyName() {
        return COL_WIDGET_ID;
    }

    @Override
    public String getCreateTableSQL() {
        StringBuffer sb = new StringBuffer(); // sql 구문 조립용
        // Each column definition is followed by ", " except the last, which closes the list with
        // ");", so a new column must be inserted before tc_type or the separator moved.
        sb.append("CREATE TABLE ").append(getTableName()).append("(")
                .append(COL_WIDGET_ID + " VARCHAR PRIMARY KEY NOT NULL").append(", ")
                .append(COL_DDAY_ID + " VARCHAR NOT NULL").append(", ")
                .append(COL_IMAGE_CURR_INDEX + " VARCHAR").append(", ")
                .append(COL_ID + " VARCHAR").append(", ")
                .append(COL_TYPE + " VARCHAR").append(", ")
                .append(COL_NAME + " VARCHAR").append(", ")
                .append(COL_SIZE + " VARCHAR NOT NULL").append(", ")
                .append(COL_SKIN_File_PATH + " VARCHAR NOT NULL").append(", ")
                .append(COL_IS_INTERNAL_SKIN + " VARCHAR NOT NULL").append(", ")
                .append(COL_TC_TYPE + " VARCHAR NOT NULL").append(");");
        return sb.toString();
    }

    @Override
    public String getDropTableSQL() {
        // Without IF EXISTS this statement fails when the table is missing.
        return "DROP TABLE " + getTableName() + ";";
    }

}
