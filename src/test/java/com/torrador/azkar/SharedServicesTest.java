/*
 * Exercises three share and display controls by building each one directly on a bare Activity and
 * making it that activity's content with setContentView. Native graphics mode decodes and draws
 * bitmaps for real, so pictures can be compared pixel by pixel. Each test checks what its control
 * produces: the share intents read back through ShareTest.sent, the values heard by an operations
 * listener, or the text and picture a preview dialog shows.
 */
package com.torrador.azkar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mh.sharedservices.PreviewDialog;
import com.mh.sharedservices.customviews.ColorsView;
import com.mh.sharedservices.customviews.FontsView;
import com.mh.sharedservices.customviews.ShareServiceViewTablet;
import com.mh.sharedservices.customviews.ShowServiceView;
import com.mh.sharedservices.listener.IOperationsListener;
import com.torrador.azkar.reader.ShareTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The com.mh.sharedservices controls that the app itself does not create, created as a caller would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedServicesTest {
    @Rule public final AppReset reset = new AppReset();

    /**
     * JUnit creates a new test object for each test method, so every test gets its own freshly
     * set-up host activity.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletSharePanelPreviewsAndSendsThePictureOrTheText() {
        ShareServiceViewTablet panel = new ShareServiceViewTablet(host, ShareServiceViewTablet.RightDirection);
        panel.initalizeViews("", "", "", "<b>core</b>", "chapter", "Azkar",
                BitmapFactory.decodeResource(host.getResources(), R.drawable.ic_launcher), null, true,
                "Text", "Image", "Chapter", "Tashkeel");
        host.setContentView(panel);
        // Tapping the first gallery picture chooses a picture to share, so the send that follows
        // must produce a PNG intent.
        Screens.tapRow(((GridView) panel.findViewById(R.id.gallerycomponent_gd_gallery)), 0);
        Screens.tap(panel.findViewById(R.id.textservice_btn_send));
        assertEquals("image/png", ShareTest.sent().getType());

        Screens.tap(panel.findViewById(R.id.sharebottomview_btn_text));
        LinearLayout preview = panel.findViewById(R.id.sharebottomview_lnr_dynamic);
        // The plain preview puts a newline before the core text and keeps its tags as written; the
        // sent text adds a blank line after it.
        assertEquals("\n<b>core</b>", ((TextView) preview.getChildAt(0)).getText().toString());
        Screens.tap(panel.findViewById(R.id.textservice_btn_send));
        assertTrue(ShareTest.sent().getStringExtra(Intent.EXTRA_TEXT).startsWith("\n<b>core</b>\n\n"));

        Screens.tap(panel.findViewById(R.id.textservice_ch_tabweb)); // with the chapter title: plain text, no markup
        // With the chapter title on, the preview puts the title between blank lines above the core
        // text.
        assertEquals("\n\nchapter\n\n<b>core</b>", ((TextView) preview.getChildAt(0)).getText().toString());
        Screens.tap(panel.findViewById(R.id.textservice_btn_send));
        assertTrue(ShareTest.sent().getStringExtra(Intent.EXTRA_TEXT).startsWith("\n\nchapter\n\n<b>core</b>\n\n"));
    }

    @Test
    public void showOptionsReportColourFontSizeAndChecks() {
        List<String> heard = new ArrayList<>();
        ShowServiceView options = new ShowServiceView(host);
        options.initalizeView("Colour", "Size", "Font", 20, FontsView.Font4Name, ColorsView.Theme3Color,
                true, false, false, false, new IOperationsListener() {
                    public void onOperationStateChanged(int state, boolean on) {
                        heard.add(state + "=" + on);
                    }

                    public void onColorChanged(String color) {
                        heard.add(color);
                    }

                    public void onFontChanged(String font, String style) {
                        heard.add(style);
                    }

                    public void onFontSizeChanged(int size) {
                        heard.add("" + size);
                    }
                });
        host.setContentView(options);
        Screens.tap(options.findViewById(R.id.colorsview_btn_theme1));
        Screens.tap(options.findViewById(R.id.fontsview_btn_font2));
        Screens.tap(options.findViewById(R.id.fontsizeview_btn_maximize));
        Screens.tap(options.findViewById(R.id.showoptions_txt_labsand));
        // The first three entries come from initalizeView itself: the initial colour, the font
        // type and a check already on (500=true). The taps then add theme 2's colour, font 2's
        // type, a size of 23 (20 plus one maximize), and the sand state switched on.
        assertEquals(List.of(ColorsView.Theme3Color, FontsView.Font4Type, "500=true", ColorsView.Theme2Color,
                FontsView.Font2Type, "23", ShowServiceView.SandState + "=true"), heard);
    }

    @Test
    public void previewDialogShowsTheTextOverTheChosenPicture() throws Exception {
        Dialog preview = new PreviewDialog(host, "5", "title", "core", "Azkar", false);
        preview.show();
        TextView appName = preview.findViewById(R.id.shareimgview_txt_appname);
        // The app name line is the share_by string, then a space, then the name passed to the
        // dialog.
        assertEquals(host.getString(R.string.share_by) + " Azkar", appName.getText().toString());
        BitmapDrawable picture = (BitmapDrawable) preview.findViewById(R.id.shareimgview_img_view).getBackground();
        // sameAs compares size, configuration and every pixel, so the background must be exactly
        // the decoded IMG-5.jpg asset chosen by the picture argument "5".
        assertTrue(picture.getBitmap().sameAs(ShareTest.asset(host, "IMG-5.jpg")));
    }
}
