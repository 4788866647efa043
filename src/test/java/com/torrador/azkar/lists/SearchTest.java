/*
 * Tests the search screen and the highlighting that AzkarParser applies to matched words. The
 * screen tests type a word, tap search and read the results list, then open the reader from a row
 * and inspect the HTML its WebView last loaded. The reader gets the word through the intent and
 * through Utility.Searchword, a static field that the parser reads. The last two tests set that
 * field directly and call the parser without any screen. The language comes from the code passed
 * to Screens.fromMain, either ar or En.
 */
package com.torrador.azkar.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrador.azkar.AppReset;
import com.torrador.azkar.R;
import com.torrador.azkar.Screens;
import com.torrador.azkar.business.AzkarParser;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.ui.views.Searchview;
import com.torrador.azkar.ui.views.ZakrView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule public final AppReset reset = new AppReset();

    /**
     * Types the word, runs the search and returns the results list, so the count read after a
     * second search is that search's result.
     */
    private static ListView search(Searchview screen, String word) {
        ((EditText) screen.findViewById(R.id.et_shText)).setText(word);
        Screens.tap(screen.findViewById(R.id.btn_search));
        Screens.idle();
        return (ListView) screen.findViewById(R.id.listView1);
    }

    @Test
    public void aWordWithTashkeelFindsAzkarAndOpensTheReaderInSearchMode() throws Exception {
        Searchview screen = Screens.fromMain("ar", R.id.mainfragment_btn_search);
        // The word is typed with diacritics, yet two azkar must match and the count label must
        // show "( 2 )".
        ListView list = search(screen, "أَعُوذُ");
        assertEquals(2, list.getCount());
        assertTrue(((TextView) screen.findViewById(R.id.no_of_results)).getText().toString().contains("( 2 )"));

        Screens.tapRow(list, 1);
        Intent reader = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZakrView.class.getName(), reader.getComponent().getClassName());
        // The reader gets the word with its diacritics stripped, as "اعوذ", and starting it must
        // store that same form in Utility.Searchword.
        assertEquals("اعوذ", reader.getStringExtra("Word"));
        assertEquals(Utility.CategorySearch, reader.getStringExtra("CatSpecification"));
        assertEquals(1, reader.getIntExtra("SelectedIndex", -1));
        Screens.start(reader);
        assertEquals("اعوذ", Utility.Searchword);
    }

    @Test
    public void hisnIsSearchedInTheChosenLanguage() throws Exception {
        Searchview screen = Screens.fromMain("En", R.id.mainfragment_btn_search);
        ((Spinner) screen.findViewById(R.id.search_type_spinner)).setSelection(1);
        Screens.idle();
        assertEquals(1, search(screen, "glory").getCount());

        ListView list = search(screen, "allah"); // found whatever its case, and so highlighted
        assertEquals(6, list.getCount());
        Screens.tapRow(list, 0);
        ZakrView reader = Screens.next();
        WebView page = reader.findViewById(R.id.zakrfragment_web);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The highlight span wraps the word as it is written in the text, Allah with a capital A,
        // with that background colour.
        assertTrue(html, html.contains("style='background-color:#ECBB5F'>Allah"));
    }

    @Test
    public void aPointInTheWordMatchesOnlyAPoint() throws Exception {
        Searchview screen = Screens.fromMain("En", R.id.mainfragment_btn_search);
        // The trailing point must be matched as a literal point, so "Allah." is highlighted while
        // Allah followed by a comma is not.
        Screens.tapRow(search(screen, "Allah."), 0);
        String html = shadowOf((WebView) Screens.<ZakrView>next().findViewById(R.id.zakrfragment_web))
                .getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("ECBB5F'>Allah.</span>"));
        assertFalse(html, html.contains("ECBB5F'>Allah,"));
    }

    @Test
    public void oneLetterIsRefusedAndNoMatchIsSaid() throws Exception {
        Searchview screen = Screens.fromMain("ar", R.id.mainfragment_btn_search);
        // A single letter with its diacritic is refused with the search_word toast; a word with no
        // match gives an empty list and the no_results toast.
        search(screen, "أً");
        assertEquals(screen.getString(R.string.search_word), ShadowToast.getTextOfLatestToast());
        assertEquals(0, search(screen, "زززز").getCount());
        assertEquals(screen.getString(R.string.no_results), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void highlightingKeepsEachMatchedWord() {
        // The search word has no diacritics while the text has them; each word that contains it,
        // even behind a leading و, must be wrapped whole in its own span.
        Utility.Searchword = "اصبح";
        String shown = AzkarParser.getMatchedSearchText("أَصْبَحْنَا وَأَصْبَحَ الْمُلْكُ");
        assertTrue(shown, shown.contains(">أَصْبَحْنَا</span>"));
        assertTrue(shown, shown.contains(">وَأَصْبَحَ</span>"));
    }

    @Test
    public void highlightingLeavesTheMarkupWhole() {
        // getData turns the markup into HTML. The 33 in the text is wrapped, while the 33 inside
        // the F33 tag is left alone and the tag becomes an empty font element.
        Utility.Searchword = "33";
        String shown = AzkarParser.getData("<1>Say it 33 times.<F33></1>");
        assertTrue(shown, shown.contains(">33</span> times.<font color='#119911'></font>"));
        // Here the match sits inside a G1 block: the text passed to showGhareb in the attribute
        // gets no span, and only the shown بَدَنِي is wrapped.
        Utility.Searchword = "بدني";
        shown = AzkarParser.getData("<1>اللَّهُمَّ <G1>عَافِنِي فِي بَدَنِي</G></1>");
        assertTrue(shown, shown.contains("showGhareb('1','عَافِنِي فِي بَدَنِي')\">عَافِنِي فِي <span"));
    }
}
