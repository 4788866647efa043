/*
 * Captures a screen for inspection. settle advances the main looper in step with real time while
 * drawing the root into an offscreen bitmap. show then walks the visible view tree to print every
 * non-empty text, and writes the drawn root as a PNG into the directory named by the
 * azkar.screenshots system property, or target/screenshots. Callers settle first so the picture
 * has its loaded images and finished scrolls.
 */
package com.torrador.azkar;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Prints the texts a user sees on a screen and saves it as PNG under target/screenshots. */
final class Screenshots {
    private Screenshots() {
    }

    /** Lets real time pass while drawing frames, so loaders (Picasso) deliver and scrollers settle. */
    static void settle(View root, long millis) throws InterruptedException {
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        // Each pass sleeps 16 ms of wall time and then advances the looper by the same 16 ms, so a
        // 500 ms settle draws about 31 frames while background loaders get real time to deliver.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    static File show(String screen, View root, String name) throws IOException {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + screen + ":" + texts);
        // The size is not clamped to 1 as in settle, so the root must already be laid out; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("azkar.screenshots", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png);
        return png;
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree adds
        // no texts at all.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
