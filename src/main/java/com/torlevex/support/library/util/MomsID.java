package com.torlevex.support.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 기기 고유 ID. 처음 부를 때 한 번 만들어 저장하고, 그 뒤로는 저장된 값을 돌려준다.
 */
public class MomsID {
    private static final String PREF_NAME = "moms_unique_id";
    private static final String KEY_UNIQUE_ID = "unique_id";

    public static String getMomsUniqueID(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String id = pref.getString(KEY_UNIQUE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            pref.edit().putString(KEY_UNIQUE_ID, id).commit();
        }
        return id;
    }
}
