/*
 * Exercises the reader's share panel. The text tab sends the zekr through an ACTION_CHOOSER
 * intent. The picture tab starts ImageGallery, draws the tapped cell behind the zekr and shares
 * the result as a PNG file. sent() unwraps the intent handed to the chooser, and asset() decodes a
 * gallery picture from the app's assets for pixel comparison. Native graphics mode is on so that
 * drawn bitmaps hold real pixels that sameAs can compare.
 */
package com.torrador.azkar.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import com.mh.sharedservices.ImageGallery;
import com.torrador.azkar.AppReset;
import com.torrador.azkar.R;
import com.torrador.azkar.Screens;
import com.torrador.azkar.ui.views.ZakrView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The reader's share panel, as text and as a picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    @Rule public final AppReset reset = new AppReset();

    /** The intent the app handed to the "Share via" chooser. */
    public static Intent sent() {
        // getNextStartedActivity removes the intent it returns, so each call reads the next
        // activity started, and a send must come before each call.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    public static Bitmap asset(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open("images/" + name)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void textTabSendsTheZekrWithOrWithoutTashkeelAndChapterTitle() throws Exception {
        ZakrView reader = Reader.morning("ar");
        Screens.tap(reader.findViewById(R.id.lnr_share));
        Screens.tap(reader.findViewById(R.id.sharebottomview_btn_text));
        Screens.tap(reader.findViewById(R.id.textservice_btn_send));
        String text = sent().getStringExtra(Intent.EXTRA_TEXT);
        // With the default options the text starts with a newline and keeps its tashkeel. It ends
        // with the share_by string, a space and the app name.
        assertTrue(text.startsWith("\nأَصْبَحْنَا وَأَصْبَحَ الْمُلْكُ لِلَّهِ"));
        assertTrue(text.endsWith(reader.getString(R.string.share_by) + " " + reader.getString(R.string.app_name)));

        // Tapping tashkeel drops the marks, and checking tabweb puts the chapter title first; each
        // part is set off by a blank line.
        Screens.tap(reader.findViewById(R.id.textservice_txt_tashkel));
        Screens.tap(reader.findViewById(R.id.textservice_ch_tabweb));
        Screens.tap(reader.findViewById(R.id.textservice_btn_send));
        text = sent().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("\n\nأذكار الصباح\n\nأصبحنا وأصبح الملك لله"));
    }

    /** Tabweeb turned on and off again is not asked of the gallery. */
    @Test
    public void pictureTabTellsTheGalleryTabweebOnlyWhileItIsChecked() throws Exception {
        ZakrView reader = Reader.morning("ar");
        Screens.tap(reader.findViewById(R.id.lnr_share));
        // Two taps leave tabweb unchecked before the tabs are switched to text and back to
        // picture.
        Screens.tap(reader.findViewById(R.id.textservice_ch_tabweb));
        Screens.tap(reader.findViewById(R.id.textservice_ch_tabweb));
        Screens.tap(reader.findViewById(R.id.sharebottomview_btn_text));
        Screens.tap(reader.findViewById(R.id.sharebottomview_btn_image));
        Screens.tap(reader.findViewById(R.id.textservice_btn_send));
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageGallery.class.getName(), gallery.getComponent().getClassName());
        // With a default of true, a missing extra would fail this check as well, so the extra must
        // be present and false.
        assertFalse(gallery.getBooleanExtra(ImageGallery.HasTabweb, true));
    }

    /** On a tablet, as on a phone, the tapped cell's picture (here the last, IMG-34) is the one drawn. */
    @Test
    @Config(qualifiers = "sw600dp")
    public void pictureTabDrawsTheZekrOverTheTappedBackgroundAndSharesAPng() throws Exception {
        ZakrView reader = Reader.morning("ar");
        Screens.tap(reader.findViewById(R.id.lnr_share));
        // Send is pressed without choosing a tab, so the picture tab is the one the panel shows
        // when it opens.
        Screens.tap(reader.findViewById(R.id.textservice_btn_send));
        Activity gallery = Screens.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(gallery instanceof ImageGallery);

        // Index 33 is the 34th cell, so the picture drawn must be IMG-34.
        Screens.tapRow(((GridView) gallery.findViewById(R.id.gallerycomponent_gd_gallery)), 33);
        Intent sent = sent();
        assertEquals("image/png", sent.getType());
        Uri png = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // Bytes 1 to 3 of every PNG file are the ASCII letters PNG, after a leading 0x89 byte.
        assertEquals("PNG", new String(Files.readAllBytes(Paths.get(png.getPath())), 1, 3, "US-ASCII"));
        ImageView background = gallery.findViewById(R.id.shareimgview_img_view);
        // sameAs compares the view's background bitmap, pixel for pixel, with the asset decoded on
        // its own.
        assertTrue(((BitmapDrawable) background.getBackground()).getBitmap().sameAs(asset(gallery, "IMG-34.jpg")));
    }
}
