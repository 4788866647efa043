/*
 * Checks the azkar reader, ZakrView, through its visible controls. Category rows open it, and its
 * ViewPager holds one ZakrFragment per zekr. Each page's WebView HTML, counter wheel, popups and
 * display panel are read back. Reader supplies the pager, the shown page, its HTML and its
 * JavaScript bridge, while Screens.field reads private fields such as the wheel progress. Arabic
 * readers lay pages right to left and English ones left to right, which several tests rely on when
 * they pick the first or last page.
 */
package com.torrador.azkar.reader;

import static com.torrador.azkar.reader.Reader.html;
import static com.torrador.azkar.reader.Reader.js;
import static com.torrador.azkar.reader.Reader.page;
import static com.torrador.azkar.reader.Reader.pager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.asha.nightowllib.NightOwl;
import com.torrador.azkar.AppReset;
import com.torrador.azkar.R;
import com.torrador.azkar.Screens;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Category;
import com.torrador.azkar.data.Zekr;
import com.torrador.azkar.ui.dialogs.GeneralTxtPopUp;
import com.torrador.azkar.ui.views.ZakrView;
import com.torrador.azkar.ui.views.fragments.ZakrFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    @Rule public final AppReset reset = new AppReset();

    @After
    public void dayAgain() {
        // Rebuilds NightOwl with default mode 0 after every test, since the display-panel test
        // turns night mode on.
        NightOwl.builder().defaultMode(0).create();
    }

    /**
     * Reads the private progWheel of the shown page, then its private progress field. With a zekr
     * counted three times, each tap adds 120: one tap gives 120 and three give 360.
     */
    private static int wheel(ZakrView reader) throws Exception {
        return (Integer) Screens.field(Screens.field(page(reader), "progWheel"), "progress");
    }

    @Test
    public void aCategoryChildOpensTheReaderRightToLeftWithTheStoredLook() throws Exception {
        ZakrView reader = Reader.morning("ar");
        assertEquals("أذكار الصباح", ((TextView) reader.findViewById(R.id.zekr_title)).getText().toString());
        assertEquals(3, pager(reader).getAdapter().getCount());
        // the first zekr is on the last page
        assertEquals(2, pager(reader).getCurrentItem());
        String html = html(reader);
        assertTrue(html, html.contains("أَصْبَحْنَا"));
        assertTrue(html, html.contains("من أذكار الصباح الواردة في السنة"));
        // Font face, colour and size here come from the stored settings before any change; the
        // display-panel test below expects them to change.
        assertTrue(html, html.contains("face='XB Riyaz' color='#222222'") && html.contains("size='5'"));
        assertTrue(html, html.contains("bgcolor='#ffffff'"));
        String place = ((TextView) page(reader).getView().findViewById(R.id.zakrview_txt_totalazkar)).getText().toString();
        // The position label reads zekr 1 of 3, so the first zekr counts as 1 even though it sits
        // at index 2.
        assertTrue(place, place.contains(" 1 ") && place.endsWith(" 3 "));

        // page 0 holds the last zekr, and the page controls act on it
        pager(reader).setCurrentItem(0);
        Screens.idle();
        // The source button acts on the current page, so after the move to page 0 it shows the
        // last zekr's source text.
        Screens.tap(reader.findViewById(R.id.lnr_source));
        String source = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtpopup_txt_gtxt)).getText().toString();
        assertTrue(source, source.contains("فِي بَدَنِي"));
    }

    @Test
    public void eachCategoryRowIsAChildOfItsOwnGroup() throws Exception {
        Activity categories = Screens.fromMain("En", R.id.home_day_night_textview);
        ExpandableListView list = categories.findViewById(R.id.lstviewshared_lst);
        Screens.tapRow(list, 3); // opens the second group, sleep, below the first group's two children
        // Flat positions run 0 for the first group, 1 and 2 for its children (morning, evening),
        // and 3 for the sleep group. The row at 2 must be a Category, not a group.
        assertEquals("Evening remembrance", ((Category) list.getItemAtPosition(2)).getCategoryName());
    }

    @Test
    public void theCounterTurnsTheWheelVibratesAndMovesToTheNextZekr() throws Exception {
        Screens.settings().changeSetting(ApplicationSetting.VibrateOnNextZakr, "1");
        // With sound off the page creates no player, which the null _Player check below relies on.
        Screens.settings().changeSetting(ApplicationSetting.PlaySoundOnNextZakr, "0");
        ZakrView reader = Reader.morning("En");
        Vibrator vibrator = (Vibrator) reader.getSystemService(Context.VIBRATOR_SERVICE);
        Reader.tapCounter(reader, 1);
        assertEquals(120, wheel(reader));
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        assertEquals(null, Screens.field(page(reader), "_Player"));
        Reader.tapCounter(reader, 2);
        assertEquals(360, wheel(reader));
        // The move to the next zekr waits in the background, so the helper keeps idling for 1500
        // ms instead of making one idle call.
        Reader.waitForTransfer();
        // A full count on page 0 of an English reader moves forward to page 1.
        assertEquals(1, pager(reader).getCurrentItem());
        assertTrue(html(reader).contains("Glory be to Allah and praise Him."));
    }

    @Test
    public void theCounterStillCountsAfterAScreenOverTheReaderCloses() throws Exception {
        Activity categories = Screens.fromMain("En", R.id.home_day_night_textview);
        Screens.tapRow(((ExpandableListView) categories.findViewById(R.id.lstviewshared_lst)), 1);
        // The reader is built by hand from the intent the category screen started, so the test
        // holds an ActivityController and can pause and resume it.
        ActivityController<ZakrView> reader = Robolectric.buildActivity(ZakrView.class,
                shadowOf(categories.getApplication()).getNextStartedActivity()).setup();
        Screens.idle();
        reader.pause().resume(); // a see-through screen, such as the share chooser, came and went
        // The click comes from another thread, as WebView's JavaScript bridge calls it, and is
        // counted only after the main looper runs.
        Reader.offUiThread(() -> js(reader.get()).doClick());
        Screens.idle();
        assertEquals(120, wheel(reader.get()));
    }

    @Test
    public void aPageGivenOnlyItsZekrShowsIt() throws Exception {
        ZakrView reader = Reader.morning("En");
        Bundle args = new Bundle();
        // The fragment gets only the zekr taken from the shown page, with no other argument.
        // commitNow creates its view before the HTML is read.
        args.putSerializable("zekr", (Zekr) Screens.field(page(reader), "_Zekr"));
        ZakrFragment alone = new ZakrFragment();
        alone.setArguments(args);
        reader.getSupportFragmentManager().beginTransaction().add(R.id.zakrview_lnr_dynamic, alone).commitNow();
        String html = shadowOf((WebView) alone.getView().findViewById(R.id.zakrfragment_web)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("We have reached the morning"));
    }

    @Test
    public void aTapOnTheTextCountsOnTheUiThread() throws Exception {
        ZakrView reader = Reader.morning("En");
        Reader.offUiThread(() -> js(reader).doClick());
        // Zero straight after the call shows that the count is posted to the UI thread, not
        // applied on the calling thread.
        assertEquals(0, wheel(reader));
        Screens.idle();
        assertEquals(120, wheel(reader));
    }

    @Test
    public void theLastZekrEndsTheRunInBothDirections() throws Exception {
        ZakrView reader = Reader.morning("En");
        pager(reader).setCurrentItem(2);
        Screens.idle();
        Reader.tapCounter(reader, 3);
        Reader.waitForTransfer();
        // Page 2 holds the last zekr in English, so a full count leaves the pager there instead of
        // moving on.
        assertEquals(2, pager(reader).getCurrentItem());

        reader = Reader.morning("ar");
        pager(reader).setCurrentItem(0);
        Screens.idle();
        Reader.tapCounter(reader, 3);
        Reader.waitForTransfer();
        // In Arabic the last zekr is page 0, the other end of the pager.
        assertEquals(0, pager(reader).getCurrentItem());
    }

    @Test
    public void theSourceButtonShowsTheFootnote() throws Exception {
        ZakrView reader = Reader.morning("En");
        Screens.tap(reader.findViewById(R.id.lnr_source));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof GeneralTxtPopUp);
        assertEquals(reader.getString(R.string.source), ((TextView) popup.findViewById(R.id.txtpopup_txt_title)).getText().toString());
        assertEquals("One of the morning remembrances of the Sunnah.",
                ((TextView) popup.findViewById(R.id.txtpopup_txt_gexplain)).getText().toString());
    }

    /**
     * The hdpi qualifier sets a density of 1.5, which the popup width check below depends on.
     */
    @Test
    @Config(qualifiers = "hdpi")
    public void aMarkedWordShowsItsMeaningAndDoesNotCount() throws Exception {
        ZakrView reader = Reader.morning("ar");
        pager(reader).setCurrentItem(0);
        Screens.idle();
        // The page HTML calls the bridge's showGhareb with a word id and the marked word.
        assertTrue(html(reader).contains("showGhareb('1','عَافِنِي')"));
        // Both calls run on one background thread in the order the page would send them: the
        // meaning first, then the tap.
        Reader.offUiThread(() -> {
            js(reader).showGhareb("1", "عَافِنِي");
            js(reader).doClick();
        });
        Screens.idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof GeneralTxtPopUp && popup.isShowing());
        assertEquals("عَافِنِي : سلّمني من الأمراض والآفات",
                ((TextView) popup.findViewById(R.id.txtpopup_txt_gtxt)).getText().toString());
        assertEquals(450, popup.findViewById(R.id.txtpopup_txt_lnr).getLayoutParams().width); // 300 scaled px at 1.5
        // The tap that came with the marked word must not advance the counter.
        assertEquals(0, wheel(reader));
    }

    @Test
    public void theDisplayPanelSwitchesTheLookAndThePagesRedraw() throws Exception {
        ZakrView reader = Reader.morning("En");
        Screens.tap(reader.findViewById(R.id.lnr_show));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.view).getVisibility());
        Screens.tap(reader.findViewById(R.id.lnrview_font_color));
        Screens.tap(reader.findViewById(R.id.font_color_brown));
        Screens.tap(reader.findViewById(R.id.lnrview_font_kind));
        Screens.tap(reader.findViewById(R.id.txt_fontkind_c));
        Screens.tap(reader.findViewById(R.id.lnrview_font_size));
        Screens.tap(reader.findViewById(R.id.fontsize_big));
        // After the second tap on big the size is 6, where the first test saw the stored size 5.
        Screens.tap(reader.findViewById(R.id.fontsize_big));
        Screens.idle();
        String html = html(reader);
        assertTrue(html, html.contains("face='Nassim Arabic' color='#6d5649'") && html.contains("size='6'"));
        // U+064E is the Arabic fatha, so its presence means the tashkeel marks are still in the
        // text.
        assertTrue(html, html.contains("fonts/NassimArabic-Regular.otf") && html.contains("\u064e"));

        Screens.tap(reader.findViewById(R.id.lnr_tashkeel));
        Screens.tap(reader.findViewById(R.id.lnr_nightmode));
        Screens.idle();
        html = html(reader);
        // Turning tashkeel off writes TashkelMode 0 and strips the fatha from the redrawn page.
        assertEquals("0", Screens.settings().getSetting("TashkelMode"));
        assertFalse(html, html.contains("\u064e"));
        assertTrue(Screens.settings().getBoolean(ApplicationSetting.APP_NIGHT_MODE_KEY));
        assertTrue(html, html.contains("bgcolor='#2d3b3c") && html.contains("color='#ffffff'"));

        // A fresh reader shows the night button as on, so the mode is read back from the stored
        // setting.
        ZakrView again = Reader.morning("En");
        ImageButton night = (ImageButton) again.findViewById(R.id.btn_night);
        assertEquals(R.drawable.ic_view_nightmode_on, shadowOf(night.getDrawable()).getCreatedFromResId());
    }
}
