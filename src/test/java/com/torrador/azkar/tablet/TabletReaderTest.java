/*
 * Drives ZakrViewTablet under Robolectric on a large landscape screen. Each test reaches the
 * reader from the main tiles, search, favourites, a Hisn chapter or a reminder notification, then
 * checks the title bar, the pager's page count and its current page. The helpers read that state,
 * and turn recreates the activity. After turn, tests must use the activity it returns, because the
 * old reference points at the destroyed screen. The spinner property is set before each test and
 * cleared after it, so it holds only inside a test.
 */
package com.torrador.azkar.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mh.sharedservices.customviews.ShareServiceView;
import com.torrador.azkar.AppReset;
import com.torrador.azkar.R;
import com.torrador.azkar.Screens;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Alarm;
import com.torrador.azkar.data.Zekr;
import com.torrador.azkar.data.ZekrFavourit;
import com.torrador.azkar.data.ZekrNote;
import com.torrador.azkar.services.ITReciver;
import com.torrador.azkar.ui.customcomponents.CustomTitle;
import com.torrador.azkar.ui.dialogs.AlarmSettings;
import com.torrador.azkar.ui.dialogs.SpecificAlarmSettings;
import com.torrador.azkar.ui.views.tablet.ZakrViewTablet;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tablet reader (ZakrViewTablet) on a large screen, where bool isTablet is true. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
public class TabletReaderTest {
    /**
     * The property name is kept in one constant so that setting it and clearing it always use the
     * same key.
     */
    private static final String REAL_SPINNERS = "robolectric.useRealSpinnerSelection";
    @Rule public final AppReset reset = new AppReset();

    /**
     * Used to query the same database the screens read, so that expected counts and notes can be
     * checked against stored data.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Spinners select as on a device (on layout), so the hidden Hisn pane's spinner stays quiet. */
    @Before
    public void realSpinners() {
        System.setProperty(REAL_SPINNERS, "true");
    }

    @After
    public void fakeSpinners() {
        // Clearing the property after each test keeps it from reaching later tests that run in the
        // same JVM.
        System.clearProperty(REAL_SPINNERS);
    }
    /**
     * The casts and lookups fail with an exception if the activity has no customtitle_tablet view,
     * which makes the test fail rather than pass quietly.
     */
    private static String title(Activity a) {
        return ((CustomTitle) a.findViewById(R.id.customtitle_tablet)).getTxtTitle().getText().toString();
    }

    /**
     * Counts the zekr pages the pager's adapter holds, not the views drawn; this is 0 once every
     * page is removed, as in the favourites test.
     */
    private static int pages(Activity a) {
        return ((ViewPager) a.findViewById(R.id.zakrview_pager)).getAdapter().getCount();
    }

    /**
     * For an ExpandableListView, pos counts flattened rows, headers included: with the first group
     * expanded, 0 is its header, 1 its first child and 2 its second child.
     */
    private static void tap(Activity a, int listId, int pos) {
        Screens.tapRow(((AbsListView) a.findViewById(listId)), pos);
        Screens.idle();
    }

    /**
     * Asks the adapter for the item at the current pager position and returns that fragment's
     * view, so buttons on the visible page can be tapped.
     */
    private static View shownPage(ZakrViewTablet tablet) {
        ViewPager pager = tablet.findViewById(R.id.zakrview_pager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /** Turns the device: Android destroys the screen and creates it again from its saved state. */
    private static ZakrViewTablet turn(ZakrViewTablet tablet) throws Exception {
        // The controller is read from the shadow's private "controller" field by reflection,
        // because the test only holds the activity.
        ActivityController<?> controller = (ActivityController<?>) Screens.field(shadowOf(tablet), "controller");
        // recreate saves the instance state, destroys the activity and builds a new one from that
        // saved state.
        controller.recreate();
        Screens.idle();
        return (ZakrViewTablet) controller.get();
    }

    @Test
    public void homeTileShowsGroupsCategoriesAndReader() throws Exception {
        // The first category opens by default, which is why the reader starts on Morning
        // remembrance with three pages.
        ZakrViewTablet tablet = (ZakrViewTablet) Screens.fromMain("En", R.id.home_day_night_textview);
        assertTrue(tablet.findViewById(R.id.lnr_category_group_fragment).isShown());
        assertEquals("Morning remembrance", title(tablet));
        assertEquals(3, pages(tablet));

        tap(tablet, R.id.lstviewshared_lst, 2); // the second child of the expanded first category
        assertEquals("Evening remembrance", title(tablet));
        assertEquals(2, pages(tablet));

        // Switching to the prayer group changes both the reader title and the first header of the
        // category list beside it.
        Screens.tap(tablet.findViewById(R.id.group_pray));
        Screens.idle();
        assertEquals("After prayer", title(tablet));
        View list = tablet.getSupportFragmentManager().findFragmentById(R.id.listCategory_fragment).getView();
        // The header view is built from the adapter with getGroupView rather than read from the
        // screen, so the check does not depend on which rows are laid out.
        ExpandableListView categories = list.findViewById(R.id.lstviewshared_lst);
        assertEquals("Prayer", ((TextView) categories.getExpandableListAdapter()
                .getGroupView(0, false, null, categories).findViewById(R.id.lblListHeader)).getText());

        // The alarm dialog type follows the selected group: the prayer group gives AlarmSettings
        // and the day-and-night group gives SpecificAlarmSettings.
        View alarm = tablet.findViewById(R.id.customtitle_btn_alarm);
        assertTrue(alarm.isShown());
        Screens.tap(alarm);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlarmSettings);
        Screens.tap(tablet.findViewById(R.id.group_day_night));
        Screens.tap(alarm);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SpecificAlarmSettings);
    }

    @Test
    public void aTurnKeepsThePickedCategoryAndPageWithThePlayerClosed() throws Exception {
        ZakrViewTablet tablet = (ZakrViewTablet) Screens.fromMain("En", R.id.home_day_night_textview);
        tap(tablet, R.id.lstviewshared_lst, 2); // evening
        ((ViewPager) tablet.findViewById(R.id.zakrview_pager)).setCurrentItem(1);
        // Page 1 is picked before the turn, so the later check of page 1 proves the page was
        // restored and is not the default 0.
        tablet = turn(tablet);
        assertEquals("Evening remembrance", title(tablet));
        assertEquals(2, pages(tablet));
        assertEquals(1, ((ViewPager) tablet.findViewById(R.id.zakrview_pager)).getCurrentItem());
        // The player view comes back GONE after recreation, even though the pager state is kept.
        assertEquals(View.GONE, tablet.findViewById(R.id.playerview).getVisibility());
    }

    /** Searches the word on Searchview (type 0 azkar, 1 Hisn in the language at langPos) and opens result row. */
    private ZakrViewTablet search(String word, int type, int langPos, int row) throws Exception {
        Activity search = Screens.fromMain("En", R.id.mainfragment_btn_search);
        ((Spinner) search.findViewById(R.id.search_type_spinner)).setSelection(type);
        ((Spinner) search.findViewById(R.id.hisnmuslim_sp_languages)).setSelection(langPos);
        ((TextView) search.findViewById(R.id.et_shText)).setText(word);
        Screens.tap(search.findViewById(R.id.btn_search));
        tap(search, R.id.listView1, row);
        // The reader is started from the intent that the tapped result row produced.
        return Screens.start(Screens.waitForNext());
    }

    @Test
    public void searchResultShowsListBesideReaderAndRowsMoveIt() throws Exception {
        ZakrViewTablet tablet = search("Allah", 0, 0, 1);
        assertTrue(tablet.findViewById(R.id.lnr_general_lst).isShown());
        ViewPager pager = tablet.findViewById(R.id.zakrview_pager);
        ListView list = tablet.findViewById(R.id.general_lst);
        // The expected count comes from getSearchResults with the same word and language, so it
        // follows the database rather than a fixed number.
        assertEquals(new Zekr().getSearchResults(app, "Allah", "En").size(), list.getAdapter().getCount());
        assertEquals(list.getAdapter().getCount(), pages(tablet));
        // Opening result row 1 puts the pager on page 1; tapping row 3 in the list beside it moves
        // the pager to page 3 without a new activity.
        assertEquals(1, pager.getCurrentItem());
        tap(tablet, R.id.general_lst, 3);
        assertEquals(3, pager.getCurrentItem());

        String shown = title(tablet);
        // The title captured before the turn must match the one after it, and page 3 must survive
        // recreation.
        tablet = turn(tablet);
        assertEquals(shown, title(tablet));
        // list still belongs to the destroyed activity; its adapter count is used as the expected
        // page count for the new one.
        assertEquals(list.getAdapter().getCount(), pages(tablet));
        assertEquals(3, ((ViewPager) tablet.findViewById(R.id.zakrview_pager)).getCurrentItem());
    }

    @Test
    public void favouritesTakenOffTheirPagesAreGoneAfterATurn() throws Exception {
        // Two favourites are stored before the favourites screen opens, so the reader starts with
        // two pages.
        new ZekrFavourit(app).AddFavourite(1, "En", 1);
        new ZekrFavourit(app).AddFavourite(2, "En", 1);
        Activity favourites = Screens.fromMain("En", R.id.mainfragment_btn_favorite);
        tap(favourites, R.id.lstviewshared_lst, 1);
        ZakrViewTablet tablet = Screens.next();
        // Tapping the favourite button on the visible page takes that zekr off; after the turn
        // only one page is left.
        Screens.tap(shownPage(tablet).findViewById(R.id.zakrview_btn_favoriate));
        tablet = turn(tablet);
        assertEquals(1, pages(tablet));
        Screens.tap(tablet.findViewById(R.id.lnr_source)); // the zekr left
        Dialog source = ShadowDialog.getLatestDialog();
        // The source text identifies which zekr remained.
        assertTrue(((TextView) source.findViewById(R.id.txtpopup_txt_gtxt)).getText().toString().contains("reached the morning"));
        source.dismiss();

        Screens.tap(shownPage(tablet).findViewById(R.id.zakrview_btn_favoriate));
        // Removing the last favourite leaves 0 pages after the turn.
        tablet = turn(tablet);
        assertEquals(0, pages(tablet));
        // The test only needs this tap to complete without an exception.
        Screens.tap(tablet.findViewById(R.id.lnr_play)); // nothing to play
    }

    @Test
    public void pageControlsActOnTheShownZekrOutsideArabic() throws Exception {
        ZakrViewTablet tablet = search("Allah", 0, 0, 0);
        ArrayList<Zekr> results = new Zekr().getSearchResults(app, "Allah", "En");
        Zekr shown = results.get(results.size() - 1); // no sound; the first one has one
        ((ViewPager) tablet.findViewById(R.id.zakrview_pager)).setCurrentItem(results.size() - 1);
        Screens.tap(tablet.findViewById(R.id.lnr_source));
        Dialog source = ShadowDialog.getLatestDialog();
        // The source popup must hold the shown zekr's search text, which proves the controls act
        // on the current page and not the first one.
        assertTrue(((TextView) source.findViewById(R.id.txtpopup_txt_gtxt)).getText().toString()
                .contains(shown.getSearchTxt()));
        source.dismiss();

        Screens.tap(tablet.findViewById(R.id.lnr_notes));
        Dialog note = ShadowDialog.getLatestDialog();
        ((TextView) note.findViewById(R.id.addnote_txt_desc)).setText("mine");
        Screens.tap(note.findViewById(R.id.addnote_btn));
        // The note is checked through ZekrNote against stored data, not through the dialog.
        assertTrue(new ZekrNote().isNote(app, shown.getID(), "En"));

        Screens.tap(tablet.findViewById(R.id.lnr_play));
        assertEquals(app.getString(R.string.no_sound_file), ShadowToast.getTextOfLatestToast());
        Screens.tap(tablet.findViewById(R.id.lnr_share));
        // Share puts a ShareServiceView as the first child of the dynamic area under the page.
        assertTrue(((ViewGroup) tablet.findViewById(R.id.zakrview_lnr_dynamic)).getChildAt(0) instanceof ShareServiceView);
        Screens.tap(tablet.findViewById(R.id.lnr_show));
        assertTrue(tablet.findViewById(R.id.view).isShown());
    }

    @Test
    public void hisnSearchOpensTheListOfTheSearchedLanguage() throws Exception {
        // The Hisn language setting is Arabic while the search uses language position 1. The list
        // therefore has to follow the searched language, not the setting.
        Screens.settings().changeSetting("HesnLang", "ar");
        ZakrViewTablet tablet = search("Allah", 1, 1, 2); // English Hisn al-Muslim
        // Six English results; opening row 2 puts both the list and the pager on item 2.
        assertEquals(6, ((ListView) tablet.findViewById(R.id.general_lst)).getAdapter().getCount());
        assertEquals(6, pages(tablet));
        assertEquals(2, ((ViewPager) tablet.findViewById(R.id.zakrview_pager)).getCurrentItem());
    }

    @Test
    public void hisnChapterShowsHisnListBesideReader() throws Exception {
        Screens.settings().changeSetting("HesnLang", "En");
        Activity hisn = Screens.fromMain("En", R.id.home_hesn_textview);
        // Chapter row 1 opens the reader on Entering the mosque with two pages.
        tap(hisn, R.id.hisnmuslim_lst_zakr, 1);
        ZakrViewTablet tablet = Screens.start(Screens.waitForNext());
        assertTrue(tablet.findViewById(R.id.lnr_hisnmusilm).isShown());
        assertEquals("Entering the mosque", title(tablet));
        assertEquals(2, pages(tablet));
        // Tapping row 2 in the Hisn list beside the reader switches the chapter in place, and the
        // page count is checked again.
        tap(tablet, R.id.hisnmuslim_lst_zakr, 2);
        assertEquals("Leaving the home", title(tablet));
        assertEquals(2, pages(tablet));
    }

    @Test
    public void reminderNotificationOpensItsCategory() throws Exception {
        Screens.settings().changeSetting("Language", "En");
        // The general alarm switch is on, and the alarm below is set for the current hour and
        // minute, the time at which the receiver is then called.
        Screens.settings().setBoolean(ApplicationSetting.GENERAL_ALARM_KEY, true);
        Calendar now = Calendar.getInstance();
        new Alarm().addAlarmForCategory(app, 405, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false, false);
        // The receiver is called directly with its action instead of waiting for a system alarm.
        new ITReciver().onReceive(app, new Intent(ITReciver.TIME_OF_Interview));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's PendingIntent keeps the intent that tapping it would start; the
        // reader is started from that intent.
        Intent open = shadowOf(shadowOf(manager).getNotification(1050).contentIntent).getSavedIntent();

        ZakrViewTablet tablet = Screens.start(open);
        assertTrue(tablet.findViewById(R.id.lnr_category_group_fragment).isShown());
        assertEquals("When worried", title(tablet));
        assertEquals(2, pages(tablet));
        // The category from the reminder is shown with its group expanded in the list.
        assertTrue(((ExpandableListView) tablet.findViewById(R.id.lstviewshared_lst)).isGroupExpanded(0));
    }
}
