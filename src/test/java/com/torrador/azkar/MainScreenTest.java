/*
 * Exercises the main screen under Robolectric the way a user reaches it. openMain passes through
 * the splash screen and builds MainActivity from the intent the splash started, keeping the
 * controller so a test can fetch the activity again after a recreation. Tests tap home tiles,
 * toolbar buttons and drawer rows, read the intent each tap starts from the application's shadow,
 * check shown dialogs through ShadowDialog and read stored flags back through Screens.settings.
 * The helpers tile, opened and slide shorten these reads; slide reaches into the slider's private
 * fields by name.
 */
package com.torrador.azkar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.asha.nightowllib.NightOwl;
import com.daimajia.slider.library.SliderAdapter;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.services.ITService;
import com.torrador.azkar.ui.dialogs.AlarmSettings;
import com.torrador.azkar.ui.dialogs.AskDialog;
import com.torrador.azkar.ui.dialogs.CounterSetting;
import com.torrador.azkar.ui.dialogs.LangaugePopup;
import com.torrador.azkar.ui.views.AboutActivity;
import com.torrador.azkar.ui.views.AzkaryView;
import com.torrador.azkar.ui.views.FavouriteActivity;
import com.torrador.azkar.ui.views.GroupsView;
import com.torrador.azkar.ui.views.HisnActivity;
import com.torrador.azkar.ui.views.IntroductionView;
import com.torrador.azkar.ui.views.MainActivity;
import com.torrador.azkar.ui.views.NoteActivity;
import com.torrador.azkar.ui.views.ProductsView;
import com.torrador.azkar.ui.views.Searchview;
import com.torrador.azkar.ui.views.Settings;
import com.torrador.azkar.ui.views.SplashView;
import com.torrador.azkar.ui.views.WebActivity;
import com.torrador.azkar.ui.views.fragments.CategoryFragment;
import com.torrador.azkar.ui.views.sabha.SabhaActivity;
import com.torrador.net.simonvt.menudrawer.MenuDrawer;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen as a user meets it: tiles, slider, toolbar, drawer, night mode, language, Back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule public final AppReset reset = new AppReset();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Set by openMain; the language test fetches the activity from it again after the first
     * instance has been destroyed.
     */
    private ActivityController<MainActivity> controller;

    /** Opens the main screen the way the app does after the first run: from the splash. */
    private MainActivity openMain() throws Exception {
        // English is stored first, as a chosen language would be after the first run.
        Screens.settings().changeSetting("Language", "En");
        Robolectric.buildActivity(SplashView.class).setup();
        // The splash is only set up for the intent it starts; Screens.waitForNext hands that
        // intent to a new MainActivity, so the screen gets the extras the app would give it.
        controller = Robolectric.buildActivity(MainActivity.class, Screens.waitForNext()).setup();
        // Lets work posted during setup finish before the tests touch the screen's views.
        Screens.idle();
        return controller.get();
    }

    /** Taps a home tile: its TextView's parent takes the tap. */
    private Intent tile(Activity activity, int id) {
        // The tap goes to the parent because the id names the TextView inside the tile. The intent
        // is the oldest started one not yet taken, so a tap that starts nothing makes this return
        // an earlier intent or null.
        Screens.tap((View) activity.findViewById(id).getParent());
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Returns the target class name of an explicit intent; an intent without a component throws
     * here.
     */
    private static String opened(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void tilesOpenTheirScreensWithTheirGroupId() throws Exception {
        MainActivity main = openMain();
        // Each pair is a tile's text id and the group id its CategoryFragment intent must carry as
        // "GID"; the -1 default makes a missing extra fail the comparison.
        int[][] tiles = {{R.id.home_asmaa_textview, 24}, {R.id.home_fawaad_textview, 15},
                {R.id.home_knooz_textview, 14}, {R.id.home_fdaal_textview, 20}, {R.id.home_mn_koraan_textview, 22},
                {R.id.home_day_night_textview, 2}, {R.id.home_salah_textview, 13}, {R.id.home_tawhed_textview, 11},
                {R.id.home_rokia_textview, 21}, {R.id.home_beet_textview, 7}, {R.id.home_elakat_egtmaia_textview, 6},
                {R.id.home_awared_nafs_textview, 5}, {R.id.home_azkar_motafareka_textview, 8},
                {R.id.home_safar_textview, 9}, {R.id.home_dooa_textview, 3}};
        for (int[] tile : tiles) {
            Intent next = tile(main, tile[0]);
            assertEquals(CategoryFragment.class.getName(), opened(next));
            assertEquals(tile[1], next.getIntExtra("GID", -1));
        }
        // The last two tiles open their own screens instead of a category.
        assertEquals(HisnActivity.class.getName(), opened(tile(main, R.id.home_hesn_textview)));
        assertEquals(AzkaryView.class.getName(), opened(tile(main, R.id.home_azkary_textview)));
    }

    @Test
    public void toolbarAndDrawerRowsOpenTheirScreens() throws Exception {
        MainActivity main = openMain();
        // The first five entries are toolbar buttons and the rest are drawer rows; the index check
        // below depends on that order.
        Object[][] buttons = {{R.id.mainfragment_btn_search, Searchview.class},
                {R.id.mainfragment_btn_favorite, FavouriteActivity.class}, {R.id.mainfragment_btn_note, NoteActivity.class},
                {R.id.mainfragment_btn_my_groups, GroupsView.class}, {R.id.mainfragment_btn_sebha, SabhaActivity.class},
                {R.id.lnr_introduction, IntroductionView.class}, {R.id.lnr_azkary, AzkaryView.class},
                {R.id.lnr_groups, GroupsView.class}, {R.id.lnr_favourite, FavouriteActivity.class},
                {R.id.lnr_notes, NoteActivity.class}, {R.id.lnr_setting, Settings.class},
                {R.id.lnr_sebha, SabhaActivity.class}, {R.id.lnr_apps, ProductsView.class},
                {R.id.lnr_about, AboutActivity.class}};
        for (int i = 0; i < buttons.length; i++) {
            Object[] button = buttons[i];
            if (i >= 5) { // after the toolbar's buttons, the drawer's rows
                // Opened before every row, not once, so each row is clicked with the drawer
                // showing.
                Screens.openDrawer(main);
            }
            Intent next = Screens.click(main, (Integer) button[0]);
            assertEquals(((Class<?>) button[1]).getName(), opened(next));
            if (button[1] != ProductsView.class) { // SettingsTest opens it against the stand-in server
                // Each screen is also started, so a screen that fails to come up fails this test.
                Screens.start(next);
            }
        }
        // These two rows show dialogs instead of starting activities, so they are checked through
        // ShadowDialog.
        Screens.openDrawer(main);
        Screens.tap(main.findViewById(R.id.lnr_count));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CounterSetting);
        Screens.openDrawer(main);
        Screens.tap(main.findViewById(R.id.lnr_alarm));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlarmSettings);
    }

    @Test
    public void menuButtonOpensAndClosesTheDrawer() throws Exception {
        MainActivity main = openMain();
        View row = main.findViewById(R.id.lnr_setting);
        // The menu button toggles the drawer. The one-second idle after each tap lets the drawer
        // settle before the settings row's visibility is read as the drawer's state.
        Screens.tap(main.findViewById(R.id.mainfragment_btn_menu));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(row.isShown());
        Screens.tap(main.findViewById(R.id.mainfragment_btn_menu));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(row.isShown());
    }

    @Test
    public void backClosesAnOpenDrawerElseAsksBeforeLeaving() throws Exception {
        MainActivity main = openMain();
        ((MenuDrawer) Screens.field(main, "mDrawer")).openMenu();
        main.onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AskDialog);
        main.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof AskDialog);
        // No keeps the activity; a third Back asks again, and Yes finishes it.
        Screens.tap(ask.findViewById(R.id.askdialog_btn_no));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.askdialog_btn_yes));
        assertTrue(main.isFinishing());
    }

    @Test
    public void generalAlarmBoxIsStoredAndTellsTheService() throws Exception {
        MainActivity main = openMain();
        CheckBox box = main.findViewById(R.id.general_alarm_checkbox);
        assertTrue(box.isChecked());
        // Clearing earlier started services makes getNextStartedService return the one this tap
        // starts. Unchecking the box must store false and send Service_State false, and the true
        // default makes a missing extra fail.
        shadowOf(app).clearStartedServices();
        Screens.openDrawer(main);
        Screens.tap(box);
        assertFalse(Screens.settings().getBoolean(ApplicationSetting.GENERAL_ALARM_KEY));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ITService.class.getName(), opened(service));
        assertFalse(service.getBooleanExtra("Service_State", true));
    }

    /**
     * Returns the drawable resource of slide i by reading the slider's private adapter and the
     * slide view's private mRes field by name. It also checks that there are ten slides, so i runs
     * from 0 to 9.
     */
    private static int slide(MainActivity main, int i) throws Exception {
        ViewGroup container = main.findViewById(R.id.slider_container);
        SliderAdapter adapter = (SliderAdapter) Screens.field(container.getChildAt(0), "mSliderAdapter");
        assertEquals(10, adapter.getCount());
        return (Integer) Screens.field(adapter.getSliderView(i), "mRes");
    }

    @Test
    public void nightModeBoxIsStoredSwitchesTheSliderAndTheNextStart() throws Exception {
        MainActivity main = openMain();
        assertEquals(R.drawable.slider_01, slide(main, 0));
        Screens.openDrawer(main);
        Screens.tap(main.findViewById(R.id.night_mode_checkbox));
        assertTrue(Screens.settings().getBoolean(ApplicationSetting.APP_NIGHT_MODE_KEY));
        // Checking the box moves NightOwl to mode 1 at once and swaps the slides for night
        // drawables, checked at the first and the last slide.
        assertEquals(1, NightOwl.owlCurrentMode());
        assertEquals(R.drawable.slider_01_night, slide(main, 0));
        assertEquals(R.drawable.slider_10_night, slide(main, 9));

        // Resetting NightOwl to mode 0 and running the application's onCreate again acts as the
        // next start; mode 1 coming back shows the stored flag is applied at startup.
        NightOwl.builder().defaultMode(0).create();
        app.onCreate();
        assertEquals(1, NightOwl.owlCurrentMode());
    }

    @Test
    public void anotherLanguageRecreatesTheScreenInIt() throws Exception {
        MainActivity main = openMain();
        Screens.openDrawer(main);
        Screens.tap(main.findViewById(R.id.lnr_lang));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof LangaugePopup);
        Screens.tap(popup.findViewById(R.id.rd_btn_de));
        Screens.tap(popup.findViewById(R.id.language_btn_ok));
        // Idle lets the recreation run. The controller then gives the new activity, whose texts
        // come from the "fr" locale and whose tiles pass the French category table name as
        // "TBName".
        Screens.idle();
        assertEquals("Fr", Screens.settings().getSetting("Language"));
        assertEquals("fr", app.getResources().getConfiguration().locale.getLanguage());
        assertTrue(main.isDestroyed());
        main = controller.get();
        assertEquals(app.getString(R.string.home_doaa), ((TextView) main.findViewById(R.id.home_dooa_textview)).getText());
        assertEquals("Langue", ((TextView) main.findViewById(R.id.tv_lang)).getText().toString());
        assertEquals("Azkar_Categories_Fr", tile(main, R.id.home_dooa_textview).getStringExtra("TBName"));
    }

    @Test
    public void theSameLanguageKeepsTheScreen() throws Exception {
        MainActivity main = openMain();
        Screens.openDrawer(main);
        Screens.tap(main.findViewById(R.id.lnr_lang));
        // Confirming the popup without choosing another language keeps the current one, so the
        // screen is not recreated.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.language_btn_ok));
        Screens.idle();
        assertFalse(main.isDestroyed());
    }

    @Test
    public void tellAFriendWebsiteAndRatingOpenTheirPages() throws Exception {
        MainActivity main = openMain();
        Screens.openDrawer(main);
        // Tell-a-friend wraps a send intent in a chooser, so the shared text is read from the
        // wrapped intent.
        Intent chooser = Screens.click(main, R.id.lnr_tellfriend);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.app_tell_friend_text), send.getStringExtra(Intent.EXTRA_TEXT));
        Screens.openDrawer(main);
        // The website and rating rows carry their page address in a "url" extra; the rating intent
        // is also started, so a failure to open it fails the test.
        Intent site = Screens.click(main, R.id.lnr_website);
        assertEquals(WebActivity.class.getName(), opened(site));
        assertEquals("http://vendor-site.example/", site.getStringExtra("url"));
        Screens.openDrawer(main);
        Intent rate = Screens.click(main, R.id.lnr_evaluate);
        assertEquals("http://play.google.com/store/apps/details?id=com.torrador.azkar", rate.getStringExtra("url"));
        Screens.start(rate);
    }
}
