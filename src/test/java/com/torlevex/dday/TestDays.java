package com.torlevex.dday;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.torlevex.dday.db.DdayDbUtil;
import com.torlevex.dday.ui.activity.IntroActivity;
import com.torlevex.dday.ui.activity.MainActivity;
import com.torlevex.dday.utils.DdayCalUtils;
import com.torlevex.dday.vo.DdayVo;

import org.robolectric.Robolectric;

import java.util.function.Supplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: a D-day row as the register screen writes it, and the app's start. */
public class TestDays {

    public static long insert(Context context, String type, String calType, String name, String day) {
        DdayVo vo = new DdayVo();
        vo.setType(type);
        vo.setCalType(calType);
        vo.setDdayName(name);
        vo.setDday(day);
        vo.setDayType("0");
        vo.setShowNoti("false");
        vo.setAlarm(0);
        vo.setAlarmTime("AM 09:00");
        vo.setImageDefId("icon_d_001");
        vo.setImagePath_1("");
        vo.setImagePath_2("");
        vo.setImagePath_3("");
        vo.setImageCurrIndex(DdayDbUtil.getImageCurrIndex(vo));
        vo.setMensesCycle("28");
        vo.setMensesTerm("5");
        vo.setRegDate(DdayCalUtils.getCurrentTime());
        return DdayDbUtil.insertDdayDB(context, vo);
    }

    /** Follows {@code from} to the activity it started, which must be an {@code expected}, and sets that one up. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Idles the main looper until value gives neither null nor false (work on other threads), and returns it. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Taps the first row of the D-day list, which opens its detail. */
    public static void openDetail(MainActivity main) {
        shadowOf(getMainLooper()).idle();
        ListView list = (ListView) main.findViewById(R.id.lv_dday);
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(getMainLooper()).idle();
    }

    public static MainActivity start(Intent launch) {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
        return follow(intro, MainActivity.class);
    }
}
