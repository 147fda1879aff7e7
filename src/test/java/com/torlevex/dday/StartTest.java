/*
 * Starts the app through TestDays.start, which builds IntroActivity from a launcher intent and
 * follows it to MainActivity, and checks the empty state. It then writes two D-day rows straight
 * into the database and starts again to see them listed. show walks the window's view tree for
 * visible texts, prints them and saves a PNG of the screen, so a run leaves both a text and an
 * image record of each state.
 */
package com.torlevex.dday;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevex.dday.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** The start: the launcher's IntroActivity hands over to MainActivity and its D-day list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startShowsEmptyStateThenTheInsertedDays() throws Exception {
        MainActivity main = TestDays.start(new Intent(Intent.ACTION_MAIN));
        // With no rows yet, the empty-state layout must be visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_no_dday).getVisibility());
        show(main, "start-empty");

        // These rows bypass the running activity, so a fresh start at 39 is what loads them.
        TestDays.insert(main, "0", "0", "시험일", "20301225");
        TestDays.insert(main, "4", "0", "결혼기념일", "20100101");
        main = TestDays.start(new Intent(Intent.ACTION_MAIN));
        // Runs the main-thread work that is still queued before the list is read.
        shadowOf(getMainLooper()).idle();
        ListView list = (ListView) main.findViewById(R.id.lv_dday);
        assertEquals(View.VISIBLE, list.getVisibility());
        String text = show(main, "start-list");
        // The collected text is the failure message, so a failing run shows what was on screen;
        // "D-" is the countdown form for a future day such as the first row's.
        assertTrue(text, text.contains("시험일") && text.contains("결혼기념일") && text.contains("D-"));
    }

    /** Prints the visible texts of the screen and saves it as target/NAME.png. */
    private static String show(MainActivity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[" + name + "] " + texts);
        // createBitmap rejects a zero width or height, which a decor view that was never laid out
        // can report, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden
        // empty-state or list texts never reach the string.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
