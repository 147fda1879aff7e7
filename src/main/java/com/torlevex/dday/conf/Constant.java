/*
 * Central holder of constants shared across screens: integer request and result codes passed
 * between activities, extra and preference key strings, identifiers for the built-in D-day
 * categories, and keys for local tracking. Nothing is computed here. Callers compare against these
 * values, so a changed value must stay distinct from the others in its group and must match any
 * data already saved under it.
 */
package com.torlevex.dday.conf;

public class Constant {
    /**
     * Request code 0 and the result codes 16 to 22 are all distinct, so a result handler can tell
     * saving, cancelling, editing, file selection, backup, restore and reload apart by plain
     * equality.
     */
    public static final int ACTIVITY_REQUEST	            = 0;	//일반적인 Request
    public static final int ACTIVITY_RESULT_SAVE	        = 16;
    public static final int ACTIVITY_RESULT_CANCEL	        = 17;
    public static final int ACTIVITY_RESULT_MODIFY	        = 18;
    public static final int ACTIVITY_RESULT_DB_FILE_SELECT	        = 19;
    public static final int ACTIVITY_RESULT_DB_BACKUP_SECCESS = 20;
    public static final int ACTIVITY_RESULT_DB_RESOTRE_SECCESS = 21;
    public static final int ACTIVITY_RESULT_MAIN_RELOAD = 22;

    /**
     * Shared key string for a D-day id; code that puts the id and code that reads it must use this
     * same text.
     */
    public static final String TAG_DDAY_ID              = "tag_dday_id";
    //테마 Request Code
    public static final int ACT_RESULT_ADD_DDAY         = 100;
    /**
     * The codes 100 to 105 run on from the add code without gaps and do not overlap the 0 and 16
     * to 22 range above.
     */
    public static final int ACT_RESULT_EDIT_DDAY         = 101;
    public static final int ACT_RESULT_WIDGET_ADD_DDAY = 102;
    public static final int ACT_RESULT_BACK_1 = 103;
    public static final int ACT_RESULT_BACK_2 = 104;
    public static final int ACT_RESULT_BACK_3 = 105;

    //별자리 본명
    public static final int CONSTELLATION_1 = 1;
    public static final int CONSTELLATION_2 = 2;
    public static final int CONSTELLATION_3 = 3;
    public static final int CONSTELLATION_4 = 4;
    public static final int CONSTELLATION_5 = 5;
    public static final int CONSTELLATION_6 = 6;
    public static final int CONSTELLATION_7 = 7;
    public static final int CONSTELLATION_8 = 8;
    public static final int CONSTELLATION_9 = 9;
    public static final int CONSTELLATION_10 = 10;
    public static final int CONSTELLATION_11 = 11;
    public static final int CONSTELLATION_12 = 12;

    //띠 본명
    public static final int CHINESE_ZODIAC_SIGN_1 = 4;
    /**
     * These values are not in name order: signs 1 to 8 take 4 to 11 and signs 9 to 12 take 0 to 3,
     * so the twelve values cover each of 0 to 11 exactly once.
     */
    public static final int CHINESE_ZODIAC_SIGN_2 = 5;
    public static final int CHINESE_ZODIAC_SIGN_3 = 6;
    public static final int CHINESE_ZODIAC_SIGN_4 = 7;
    public static final int CHINESE_ZODIAC_SIGN_5 = 8;
    public static final int CHINESE_ZODIAC_SIGN_6 = 9;
    public static final int CHINESE_ZODIAC_SIGN_7 = 10;
    public static final int CHINESE_ZODIAC_SIGN_8 = 11;
    public static final int CHINESE_ZODIAC_SIGN_9 = 0;
    public static final int CHINESE_ZODIAC_SIGN_10 = 1;
    public static final int CHINESE_ZODIAC_SIGN_11 = 2;
    public static final int CHINESE_ZODIAC_SIGN_12 = 3;

    //위젯 디비 저장 완료, 확인 버튼
    public static final String EXTRA_WIDGET_SET         = "extra_widget_set";
    public static final String EXTRA_WIDGET_NO_DB         = "extra_widget_no_db";
    public static final String EXTRA_WIDGET_PROVIDER_NAME         = "extra_widget_provider_name";
    public static final String ACT_NOTI_CLICK        = "act.noti.click";
    public static final String GCM_PROJECT_ID = "YOUR_GCM_PROJECT_ID";

    //프리퍼런스 db 정렬 순서 모드 value
    public static final String PF_DB_ORDER_COL = "pf_db_order_col";
    public static final String PF_DB_ORDER_TYPE = "pf_db_order_type";

    //default_dday_type
    public static final String TYPE_WEDDING_DAY = "type_wedding_day";   //결혼기념일
    /**
     * The lunar birthday value ends in upper-case LUNAR, unlike its neighbours. String comparison
     * is case-sensitive, so the exact text must be kept for values to match.
     */
    public static final String TYPE_BIRTHDAY = "type_birthday";         //생일 - 양력
    public static final String TYPE_BIRTHDAY_LUNAR = "type_birthday_LUNAR"; //생일 - 음력
    public static final String TYPE_BABY = "type_baby";                     //태교
    public static final String TYPE_MENSES = "type_menses";                 //생리
    public static final String TYPE_PREGNANT_WOMAN = "type_pregnant_woman"; //임신
    public static final String TYPE_CHILD_BEARING = "type_child_bearing";   //출산

    public static final String TYPE_DEFAULT_DDAY = "type_default_dday";   //일반 dday
    public static final String TYPE_DEFAULT_DAY_COUNT = "type_default_day_count";   //일반 day_count
    public static final String TYPE_DEFAULT_LUNAR = "type_default_lunar";   //lunar


    //로컬 저장용
    public static final String TRACKER_DDAY_LIST = "tracker_dday_list";
    public static final String TRACKER_DDAY_DETAIL = "tracker_dday_detail";
    public static final String TRACKER_DDAY_REGISTER = "tracker_dday_register";
    public static final String TRACKER_DDAY_SKIN = "tracker_dday_skin";

}
