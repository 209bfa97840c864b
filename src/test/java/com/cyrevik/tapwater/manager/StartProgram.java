package com.cyrevik.tapwater.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevik.tapwater.manager.ui.AppStartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test suite): starts the backend stand-in, runs the program from its
 * launcher under Robolectric with the real MyApplication, follows the screens it opens, prints the visible texts of
 * the screen it reaches and writes a PNG of it (-Dstart.png, default target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    @Test
    public void run() throws Exception {
        System.out.println("backend stand-in on port " + TestServer.start().port() + ", data in " + TestServer.dataDir());
        Activity screen = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            // idleFor moves the looper clock on by 2 s so delayed posts run. The sleep gives
            // background HTTP threads real time, and the second idle runs what they posted back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // A null means no new start request, so the current screen is final.
            Intent next = TestServer.nextStarted();
            if (next == null) {
                break;
            }
            screen = TestServer.follow(next);
        }
        System.out.println("screen: " + screen.getClass().getName());
        View decor = screen.getWindow().getDecorView();
        printTexts(decor);
        // A decor view with zero width or height makes createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File(System.getProperty("start.png", "target/start.png"));
        // getParentFile is taken on the absolute file because a bare relative name such as "x.png"
        // has no parent.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("png: " + out.getAbsolutePath());
    }

    /**
     * Walks the tree depth first, printing each TextView's text, or its hint in brackets when the
     * text is empty. A view that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                System.out.println("  " + t);
            } else if (h != null && h.length() > 0) {
                System.out.println("  [" + h + "]");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                printTexts(g.getChildAt(i));
            }
        }
    }
}
