package com.torlevex.support.library.util;

import android.content.Context;

import java.util.UUID;

/**
 * 기기 고유 ID. 새 ID 를 만들어 돌려준다 (저장은 부르는 쪽, IntroActivity 가 한다).
 */
public class MomsID {

    public static String getMomsUniqueID(Context context) {
        return UUID.randomUUID().toString();
    }
}
