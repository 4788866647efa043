/*
 * Drives the Settings screen and the screens its rows lead to, starting from the main screen's
 * drawer as a user does. open starts each screen from the intent the previous tap asked for, so
 * every screen in a chain is a real started activity. waitFor polls in real time for work done off
 * the main thread. The products tests point the static Utility.ProductsURL at a local file server
 * or at a socket that sends a broken reply. The @After hook puts the URL back and stops any server
 * still running, so later tests see the app's own address.
 */
package com.torrador.azkar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.ui.dialogs.AlarmSettings;
import com.torrador.azkar.ui.dialogs.CounterSetting;
import com.torrador.azkar.ui.dialogs.CountryAndTimingSettings;
import com.torrador.azkar.ui.dialogs.LangaugePopup;
import com.torrador.azkar.ui.views.AboutActivity;
import com.torrador.azkar.ui.views.IntroductionView;
import com.torrador.azkar.ui.views.MainActivity;
import com.torrador.azkar.ui.views.ProductsView;
import com.torrador.azkar.ui.views.Settings;
import com.torrador.azkar.ui.views.ShowSettings;
import com.torrador.azkar.ui.views.WebActivity;
import com.torrador.stubs.FileServer;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings and what its rows open: display settings, counter options, pages, About, products. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule public final AppReset reset = new AppReset();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when the test object is created, before the test body changes the static URL, so
     * restore can put the app's address back.
     */
    private final String productsUrl = Utility.ProductsURL;
    private FileServer server;

    @After
    public void restore() {
        Utility.ProductsURL = productsUrl;
        if (server != null) {
            server.stop();
        }
    }
    /** The main screen's drawer row opens a screen; settings rows open the next. */
    private <T extends Activity> T open(int drawerRow, int... rows) throws Exception {
        // English is stored before the main screen starts, so the titles asserted later come out
        // in English.
        Screens.settings().changeSetting("Language", "En");
        Activity screen = Screens.start(new Intent(app, MainActivity.class));
        Screens.openDrawer(screen);
        // click returns the intent the tap asked for and start launches it, so each row passed
        // here must start an activity; a row that only opens a dialog gives no intent to start.
        screen = Screens.start(Screens.click(screen, drawerRow));
        for (int row : rows) {
            screen = Screens.start(Screens.click(screen, row));
        }
        @SuppressWarnings("unchecked") T result = (T) screen;
        return result;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 50 ms, sleeping in real time and then advancing the looper by 50 ms, until
        // the condition holds or ten seconds pass. It returns quietly on timeout, so the caller's
        // next assertion reports the failure.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static String title(Activity screen, int titleId) {
        // The title sits in a shared custom title layout included under titleId, so its text view
        // is looked up inside that include rather than on the whole screen.
        return ((TextView) screen.findViewById(titleId).findViewById(R.id.customtitle_txt_title)).getText().toString();
    }

    @Test
    public void settingsRowsOpenTheirScreensPagesAndDialogs() throws Exception {
        Settings settings = open(R.id.lnr_setting);
        // click only reads the intent that was asked for and does not start it, so Settings stays
        // the screen whose rows are tapped next.
        assertEquals(ShowSettings.class.getName(), Screens.click(settings, R.id.SettingsFragment_txt_showsettings).getComponent().getClassName());
        assertEquals(ProductsView.class.getName(), Screens.click(settings, R.id.SettingsFragment_txt_products).getComponent().getClassName());
        Activity about = Screens.start(Screens.click(settings, R.id.SettingsFragment_app_about));
        assertEquals(AboutActivity.class, about.getClass());
        TextView aboutText = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Azkar\nVersion 1.0\n\nAbout the app\n" + app.getString(R.string.about_description) + "\n\nDeveloper\n"
                + app.getString(R.string.about_developer) + "\n\nCopyright\n" + app.getString(R.string.about_copyright),
                aboutText.getText().toString());

        // Each pair is a row id and the url extra its WebActivity intent must carry; the
        // comparison is exact, so a trailing space counts.
        Object[][] pages = {{R.id.SettingsFragment_follow_us_twitter, "http://twitter.com/example_handle"},
                {R.id.SettingsFragment_foloow_us_fb, "https://www.facebook.com/example.page/ "},
                {R.id.SettingsFragment_visit_our_site, "http://company.example/"},
                {R.id.SettingsFragment_app_evalution, "http://play.google.com/store/apps/details?id=com.torrador.azkar"},
                {R.id.SettingsFragment_app_description, "file:///android_asset/Static_Pages/AppSpecs_ar.html"},
                {R.id.SettingsFragment_app_library, "file:///android_asset/Static_Pages/Sources_ar.html"},
                {R.id.SettingsFragment_company_developed, "file:///android_asset/Static_Pages/Company_ar.html"},
                {R.id.SettingsFragment_Copyright, "file:///android_asset/Static_Pages/Copyright_ar.html"}};
        for (Object[] page : pages) {
            Intent web = Screens.click(settings, (Integer) page[0]);
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(page[1], web.getStringExtra("url"));
        }
        // Starting one of these pages checks that the url extra reaches the WebView and that the
        // title bar shows the page's own string.
        WebActivity copyright = Screens.start(Screens.click(settings, R.id.SettingsFragment_Copyright));
        assertEquals("file:///android_asset/Static_Pages/Copyright_ar.html",
                shadowOf((WebView) copyright.findViewById(R.id.wvDisplay)).getLastLoadedUrl());
        assertEquals(app.getString(R.string.Copyright), title(copyright, R.id.sharedview_com_title));

        // These two rows ask for a chooser, so the intent that was actually built is read from the
        // chooser's EXTRA_INTENT.
        Intent share = Screens.click(settings, R.id.SettingsFragment_tell_our_friend).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.app_tell_friend_text), share.getStringExtra(Intent.EXTRA_TEXT));
        Intent mail = Screens.click(settings, R.id.SettingsFragment_contact_us).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"contact@company.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // These rows open dialogs rather than screens, so no intent is read and the latest
        // dialog's type is checked instead.
        Screens.tap(settings.findViewById(R.id.SettingsFragment_txt_country_setting));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CountryAndTimingSettings);
        Screens.tap(settings.findViewById(R.id.SettingsFragment_txt_counter_setting));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CounterSetting);
        Screens.tap(settings.findViewById(R.id.SettingsFragment_txt_alarm_setting));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlarmSettings);

        // A language is chosen in the popup and confirmed with OK; idle runs the work that
        // confirmation posts, after which the stored language and the destroyed settings screen
        // are checked.
        Screens.tap(settings.findViewById(R.id.SettingsFragment_language_choosing));
        LangaugePopup popup = (LangaugePopup) ShadowDialog.getLatestDialog();
        Screens.tap(popup.findViewById(R.id.rd_btn_de));
        Screens.tap(popup.findViewById(R.id.language_btn_ok));
        Screens.idle();
        assertEquals("Fr", Screens.settings().getSetting("Language"));
        assertTrue(settings.isDestroyed()); // recreated in French
    }

    @Test
    public void titleBackAndBackKeyReturnToMain() throws Exception {
        Settings settings = open(R.id.lnr_setting);
        Screens.tap(settings.findViewById(R.id.customtitle_btn_back));
        // A second of looper time lets anything the back button posts with a delay run before the
        // requested intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // With FLAG_ACTIVITY_CLEAR_TOP the existing main screen is brought back and the screens
        // above it are cleared, instead of a second main screen being stacked over Settings.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The back key must also ask for the main screen, and must finish Settings.
        settings.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void displaySettingsStoreSizeAndThemeAndShowThemAgain() throws Exception {
        ShowSettings show = open(R.id.lnr_setting, R.id.SettingsFragment_txt_showsettings);
        assertEquals("Display settings", title(show, R.id.showsettings_Title));
        SeekBar size = show.findViewById(R.id.showsettings_sk_fsize);
        size.setProgress(size.getMax());
        // setProgress does not send the touch callbacks that a user's drag sends, so the release
        // that ends a drag is delivered to the listener by hand before the size is read back.
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        Screens.tap(show.findViewById(R.id.showsettings_btn_theme3));
        assertEquals("7", Screens.settings().getSetting(ApplicationSetting.FontSize));
        assertEquals("3", Screens.settings().getSetting(ApplicationSetting.ZakrTheme));

        // A newly started ShowSettings must show the stored values again: the stored size "7"
        // comes back as bar progress 6, and the sample text takes theme 3's colour.
        show = Screens.start(new Intent(app, ShowSettings.class));
        assertEquals(6, ((SeekBar) show.findViewById(R.id.showsettings_sk_fsize)).getProgress());
        TextView sample = show.findViewById(R.id.showsettings_txt_sample);
        assertEquals(app.getResources().getColor(R.color.theme3txt), sample.getCurrentTextColor());
    }

    @Test
    public void counterOptionsAreStored() throws Exception {
        // The three switches are given known values first, so each tap below must flip one of them
        // to the opposite value asserted afterwards.
        Screens.settings().changeSetting(ApplicationSetting.PlaySoundOnNextZakr, "0"); // the first run's defaults
        Screens.settings().changeSetting(ApplicationSetting.CounterTransfer, "1");
        Screens.settings().changeSetting(ApplicationSetting.VibrateOnNextZakr, "0");
        Settings settings = open(R.id.lnr_setting);
        Screens.tap(settings.findViewById(R.id.SettingsFragment_txt_counter_setting));
        CounterSetting dialog = (CounterSetting) ShadowDialog.getLatestDialog();
        Screens.tap(dialog.findViewById(R.id.counterdialog_sh_transferauto));
        Screens.tap(dialog.findViewById(R.id.counterdialog_sh_vibratezakr));
        Screens.tap(dialog.findViewById(R.id.counterdialog_sh_playsound));
        assertEquals("0", Screens.settings().getSetting(ApplicationSetting.CounterTransfer));
        assertEquals("1", Screens.settings().getSetting(ApplicationSetting.VibrateOnNextZakr));
        assertEquals("1", Screens.settings().getSetting(ApplicationSetting.PlaySoundOnNextZakr));
    }

    @Test
    public void introductionTopicsOpenTheirPages() throws Exception {
        IntroductionView intro = open(R.id.lnr_introduction);
        // Each pair is a topic row and the asset page name that its url extra must carry before
        // .html.
        Object[][] topics = {{R.id.zekr_hass, "ZekrHass"}, {R.id.zekr_fadl, "ZekrFadl"},
                {R.id.zekr_tahzer, "ZekrTahzer"}, {R.id.zekr_tasveh, "ZekrTasbeh"}};
        for (Object[] topic : topics) {
            Intent page = Screens.click(intro, (Integer) topic[0]);
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("file:///android_asset/Static_Pages/" + topic[1] + ".html", page.getStringExtra("url"));
        }
    }

    @Test
    public void productsAreFetchedOnceAndListedWithNamesAndPictures() throws Exception {
        // The stub files are served from stubs/files under the working directory, and the products
        // address points at its apps/ folder.
        server = new FileServer(new File("stubs/files"));
        Utility.ProductsURL = server.url() + "apps/";
        ProductsView products = open(R.id.lnr_apps);
        ListView list = products.findViewById(R.id.lstviewshared_lst);
        // The products are downloaded in the background and the adapter is set only after the
        // fetch, so the test waits up to ten seconds for it.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // getView builds row 0 directly, so its name and picture can be checked whether or not the
        // row is on screen. The picture arrives later from the image loader, hence the second
        // wait.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Prayer Times", ((TextView) row.findViewById(R.id.product_txt_proname)).getText().toString());
        ImageView picture = row.findViewById(R.id.product_img_proimg);
        waitFor(() -> picture.getDrawable() != null);
        assertNotNull(picture.getDrawable());
        // A tap on the row must open the product's address with ACTION_VIEW.
        Screens.tapRow(list, 0);
        Intent app1 = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app1.getAction());
        assertEquals("https://apps.example/app1", app1.getDataString());

        server.stop();
        server = null;
        // The server is stopped, so this new screen can only list what the first fetch stored; its
        // adapter is checked at once, without waiting.
        ProductsView again = Screens.start(new Intent(app, ProductsView.class));
        assertEquals(3, ((ListView) again.findViewById(R.id.lstviewshared_lst)).getAdapter().getCount());
    }

    @Test
    public void aFailedFetchShowsNothingAndIsTriedAgain() throws Exception {
        // Port 0 lets the system pick a free port. The serving thread answers every connection
        // with a chunked reply whose header announces a 0x400-byte (1024-byte) chunk, then sends
        // only 100 bytes and closes, so each download fails partway through.
        try (ServerSocket broken = new ServerSocket(0)) {
            Thread serve = new Thread(() -> {
                try {
                    while (true) {
                        try (Socket s = broken.accept(); OutputStream out = s.getOutputStream()) {
                            out.write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\n" + "x".repeat(100)).getBytes());
                        }
                    }
                } catch (Exception closed) {
                }
            });
            serve.start();
            Utility.ProductsURL = "http://127.0.0.1:" + broken.getLocalPort() + "/apps/";
            ProductsView products = open(R.id.lnr_apps);
            CountDownLatch fetched = new CountDownLatch(1);
            // AsyncTask's serial executor runs its tasks one at a time in the order they were
            // queued, so the latch counts down only after the earlier download task has ended.
            AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown); // runs after the download task
            assertTrue(fetched.await(10, TimeUnit.SECONDS));
            Screens.idle();
            // The failed download must leave no products database file behind and must set no
            // adapter, so nothing is listed.
            assertFalse(new File(Utility.InternalDBPath + Utility.ProductsDBName).exists());
            assertEquals(null, ((ListView) products.findViewById(R.id.lstviewshared_lst)).getAdapter());
        }
        // A working server then answers a new screen, which must fetch again and list the three
        // products; the earlier failure is not remembered.
        server = new FileServer(new File("stubs/files"));
        Utility.ProductsURL = server.url() + "apps/";
        ProductsView again = Screens.start(new Intent(app, ProductsView.class));
        ListView list = again.findViewById(R.id.lstviewshared_lst);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
    }
}
