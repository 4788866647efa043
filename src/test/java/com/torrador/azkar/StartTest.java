/*
 * Drives the splash screen through a first start and a later start under Robolectric, then checks
 * the stored settings, the default alarms and how the database opens. The first test walks the
 * whole path. The splash shows the language popup, and choosing English and confirming stores the
 * settings and hands over to the main screen. A second splash start must then skip the popup. The
 * database test and the back-button test stand alone and share only the AppReset rule, which JUnit
 * applies around each test.
 */
package com.torrador.azkar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.SQLException;

import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Alarm;
import com.torrador.azkar.db.DBHelper;
import com.torrador.azkar.ui.dialogs.LangaugePopup;
import com.torrador.azkar.ui.views.MainActivity;
import com.torrador.azkar.ui.views.SplashView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule public final AppReset reset = new AppReset();

    @Test
    public void firstStartAsksTheLanguageStoresDefaultsAndOpensMain() throws Exception {
        // setup() runs the splash through create, start and resume, and that is what makes it show
        // the popup, so the latest shown dialog must be the language popup and must still be
        // showing.
        ActivityController<SplashView> splash = Robolectric.buildActivity(SplashView.class).setup();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof LangaugePopup);
        assertTrue(popup.isShowing());

        // English is chosen before OK, which is why the stored Language value is checked below as
        // "En".
        Screens.tap(popup.findViewById(R.id.rd_btn_en));
        Screens.tap(popup.findViewById(R.id.language_btn_ok));
        Screens.idle();
        // The next started activity must be the main screen; a null here means the splash never
        // moved on after OK.
        Intent next = Screens.waitForNext();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Besides the language, the first start must write defaults for the sound,
        // counter-transfer and vibrate settings, stored as the strings "0" and "1".
        ApplicationSetting setting = Screens.settings();
        assertEquals("En", setting.getSetting("Language"));
        assertEquals("0", setting.getSetting(ApplicationSetting.PlaySoundOnNextZakr));
        assertEquals("1", setting.getSetting(ApplicationSetting.CounterTransfer));
        assertEquals("0", setting.getSetting(ApplicationSetting.VibrateOnNextZakr));
        // Alarm records are read by id: the one with id 137 must default to 6:00 and the one with
        // id 141 to hour 17.
        Alarm morning = new Alarm().getAlarm(RuntimeEnvironment.getApplication(), 137);
        assertEquals(6, morning.getHour());
        assertEquals(0, morning.getMinute());
        assertEquals(17, new Alarm().getAlarm(RuntimeEnvironment.getApplication(), 141).getHour());

        // The shown dialogs are counted before the second splash start, so the next assert proves
        // no new popup appeared once a language is stored, while the splash still moves on to the
        // main screen.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(SplashView.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class.getName(),
                Screens.waitForNext().getComponent().getClassName());
    }

    @Test
    public void aDatabaseThatFailsToCopyIsNeverOpened() {
        // A fresh helper is opened twice, so a failed first attempt must leave nothing behind that
        // the second attempt could open.
        for (int open = 0; open < 2; open++) { // nor at the next start
            try {
                // openDataBase on this name must throw SQLException each time; reaching fail means
                // an empty database was opened instead.
                new DBHelper(RuntimeEnvironment.getApplication(), "missing.db").openDataBase();
                fail("opened an empty database");
            } catch (SQLException expected) {
            }
        }
    }

    @Test
    public void backOnTheLanguagePopupClosesTheApp() {
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        // Back is sent to the popup itself, not to the activity: the splash must finish, the popup
        // must close and no next screen may be started.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(splash.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
