/*
 * Drives the Hisn screen the way a user would. Each test starts from the main screen through
 * Screens, acts on the Hisn chapter list, then on the reader that list opens. It reads the
 * reader's pager and page HTML through the Reader helpers. The first test checks that the language
 * spinner rewrites the HesnLang setting and that the chapters and pages follow it. The second
 * checks where a favourite and a note made on a Hisn page are filed after a morning reader has
 * been opened.
 */
package com.torrador.azkar.reader;

import static com.torrador.azkar.reader.Reader.html;
import static com.torrador.azkar.reader.Reader.page;
import static com.torrador.azkar.reader.Reader.pager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrador.azkar.AppReset;
import com.torrador.azkar.R;
import com.torrador.azkar.Screens;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.data.ZekrFavourit;
import com.torrador.azkar.ui.views.ZakrView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HisnTest {
    @Rule public final AppReset reset = new AppReset();

    private static ListView chapters(Activity hisn) {
        return (ListView) hisn.findViewById(R.id.hisnmuslim_lst_zakr);
    }

    @Test
    public void theChaptersFollowTheSpinnerAndAChapterOpensInThatLanguage() throws Exception {
        // Starting from En means the Fr read back later can only have come from the spinner
        // selection.
        Screens.settings().changeSetting("HesnLang", "En");
        Activity hisn = Screens.fromMain("En", R.id.home_hesn_textview);
        ((Spinner) hisn.findViewById(R.id.hisnmuslim_sp_languages)).setSelection(2);
        // Drains pending main-looper work so the selection has been handled before the setting and
        // the list are read.
        Screens.idle();
        assertEquals("Fr", Screens.settings().getSetting("HesnLang"));
        ListView list = chapters(hisn);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Au réveil", ((TextView) Reader.row(list, 0).findViewById(R.id.categoryitem_txt_title)).getText().toString());

        Screens.tapRow(list, 0);
        ZakrView reader = Screens.next();
        // The chapter row hands the reader Utility.CategoryHisnLang as its CatSpecification extra,
        // and the chapter it opens holds two azkar.
        assertEquals(Utility.CategoryHisnLang, reader.getIntent().getStringExtra("CatSpecification"));
        assertEquals(2, pager(reader).getAdapter().getCount());
        String html = html(reader);
        assertTrue(html, html.contains("Louange à Allah qui nous a rendu la vie"));
        // Hisn pages take the Arabic footnote
        assertTrue(html, html.contains("يقال عند الاستيقاظ من النوم"));
        assertFalse(html, html.contains("Said on waking up."));
    }

    @Test
    public void hisnNotesAndFavouritesAreFiledUnderHisnAfterReadingAzkar() throws Exception {
        Screens.settings().changeSetting("HesnLang", "En");
        Activity hisn = Screens.fromMain("En", R.id.home_hesn_textview);
        // A morning reader is opened from the day-and-night tile before the Hisn chapter, so the
        // favourite and note below are made after another kind of azkar was read.
        Reader.morning("En");
        Screens.tapRow(chapters(hisn), 0);
        ZakrView reader = Screens.next();
        Screens.tap(page(reader).getView().findViewById(R.id.zakrview_btn_favoriate));
        Screens.tap(reader.findViewById(R.id.lnr_notes));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.addnote_txt_desc)).setText("Hisn note");
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.addnote_btn));

        // Exactly one favourite is expected for language En and kind 2.
        assertEquals(1, new ZekrFavourit(reader).getFavorites("En", 2).size());
        Activity notes = Screens.fromMain("En", R.id.mainfragment_btn_note);
        assertEquals(0, Reader.tab(notes, 0).getAdapter().getCount());
        assertEquals(1, Reader.tab(notes, 1).getAdapter().getCount());
    }
}
