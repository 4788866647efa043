/*
 * Checks the reminder dialogs against what they store. The general AlarmSettings, opened from the
 * settings screen, writes flags into ApplicationSetting. AlarmSettings and SpecificAlarmSettings
 * built for a category id add, change and remove alarm rows, which rows counts through Alarm.
 * setUp stores English before each test.
 */
package com.torrador.azkar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Alarm;
import com.torrador.azkar.ui.dialogs.AlarmSettings;
import com.torrador.azkar.ui.dialogs.SpecificAlarmSettings;
import com.torrador.azkar.ui.dialogs.TimeDialog;
import com.torrador.azkar.ui.views.Settings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The general and per-category reminder dialogs, and the prayer-relative one. */
@RunWith(RobolectricTestRunner.class)
public class ReminderSettingsTest {
    @Rule public final AppReset reset = new AppReset();
    private Application app;
    private ApplicationSetting setting;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        setting = Screens.settings();
        setting.changeSetting("Language", "En");
    }

    /**
     * Counts the stored alarms whose category id matches by scanning all of them. 0 means no row,
     * and more than 1 would mean a duplicate row.
     */
    private int rows(int category) {
        int n = 0;
        for (Alarm alarm : new Alarm().getAllAlarms(app)) {
            if (alarm.getCat_id() == category)
                n++;
        }
        return n;
    }

    @Test
    public void generalSettingsFromTheSettingsScreenAreStored() throws Exception {
        Settings screen = Screens.start(new Intent(app, Settings.class));
        Screens.tap(screen.findViewById(R.id.SettingsFragment_txt_alarm_setting));
        AlarmSettings dialog = (AlarmSettings) ShadowDialog.getLatestDialog();
        // The general reminder and its sound start on, as "1", before anything is tapped.
        assertEquals("1", setting.getSetting(ApplicationSetting.ZakrActivition));
        assertEquals("1", setting.getSetting(ApplicationSetting.ZakrSoundRemember));

        // Tapping sound and activation stores "0" for both, while vibration keeps "1".
        Screens.tap(dialog.findViewById(R.id.alarmdialog_sh_rememberwithsound));
        Screens.tap(dialog.findViewById(R.id.alarmdialog_sh_alarmactivition));
        assertEquals("0", setting.getSetting(ApplicationSetting.ZakrSoundRemember));
        assertEquals("0", setting.getSetting(ApplicationSetting.ZakrActivition));
        assertEquals("1", setting.getSetting(ApplicationSetting.ZakrVibrateRemember));

        // A new dialog for id 0 is set up from the stored flags, so sound shows off and vibration
        // on.
        new AlarmSettings(screen, 0).show();
        dialog = (AlarmSettings) ShadowDialog.getLatestDialog();
        assertFalse(((ToggleButton) dialog.findViewById(R.id.alarmdialog_sh_rememberwithsound)).isChecked());
        assertTrue(((ToggleButton) dialog.findViewById(R.id.alarmdialog_sh_rememberwithvibrate)).isChecked());
    }

    @Test
    public void categoryReminderTimeIsPickedAndStored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Category 145 has no stored alarm here, so turning activation on adds exactly one row for
        // it.
        AlarmSettings dialog = new AlarmSettings(activity, 145);
        dialog.show();
        Screens.tap(dialog.findViewById(R.id.alarmdialog_sh_alarmactivition));
        assertEquals(1, rows(145));
        // The time button opens a TimeDialog. 7:30 confirmed on its picker updates the stored row
        // and shows as the zero-padded "07:30" on this dialog and on a new dialog for the same
        // category.
        Screens.tap(dialog.findViewById(R.id.alarmdialog_sh_remembertime));
        TimeDialog time = (TimeDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = time.findViewById(R.id.timedialog_timePicker1);
        picker.setCurrentHour(7);
        picker.setCurrentMinute(30);
        Screens.tap(time.findViewById(R.id.timedialog_btn_ok));

        Alarm alarm = new Alarm().getAlarm(app, 145);
        assertEquals(7, alarm.getHour());
        assertEquals(30, alarm.getMinute());
        assertEquals("07:30", dialog.getTime());
        AlarmSettings again = new AlarmSettings(activity, 145);
        assertEquals("07:30", ((Button) again.findViewById(R.id.alarmdialog_sh_remembertime)).getText().toString());
    }

    @Test
    public void categoryReminderTurnedOffStaysOffWhenSoundAndVibrateAreTurnedOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With a row stored, turning activation off and then sound and vibration off must leave no
        // row; the later taps must not add it back.
        new Alarm().addAlarmForCategory(app, 145, 21, 30, true, true);
        AlarmSettings dialog = new AlarmSettings(activity, 145);
        dialog.show();
        Screens.tap(dialog.findViewById(R.id.alarmdialog_sh_alarmactivition));
        Screens.tap(dialog.findViewById(R.id.alarmdialog_sh_rememberwithsound));
        Screens.tap(dialog.findViewById(R.id.alarmdialog_sh_rememberwithvibrate));
        assertEquals(0, rows(145));
    }

    @Test
    public void prayerRelativeMinutesAreRestoredChangedAndTurnedOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new Alarm().addAlarmForCategory(app, 137, 6, 20, true, true); // a row with a clock hour, as the first run stores
        SpecificAlarmSettings dialog = new SpecificAlarmSettings(activity, 137);
        dialog.show();
        Screens.idle();
        Spinner minutes = dialog.findViewById(R.id.specificalarmdialog_sp_remembertime);
        // The minutes spinner shows the stored 20, and the count stays 1, so opening the dialog
        // keeps the existing row.
        assertEquals("20", minutes.getSelectedItem());
        assertEquals(1, rows(137));
        assertEquals(20, new Alarm().getAlarm(app, 137).getMinute());

        // Position 1 is 10 minutes; the row is updated in place, so the count stays at one.
        minutes.setSelection(1);
        Screens.idle();
        assertEquals(1, rows(137));
        assertEquals(10, new Alarm().getAlarm(app, 137).getMinute());
        assertEquals(-1, new Alarm().getAlarm(app, 137).getHour()); // prayer-relative, no clock reminder

        // Turning activation off removes the row.
        Screens.tap(dialog.findViewById(R.id.specificalarmdialog_sh_alarmactivition));
        Screens.idle();
        assertEquals(0, rows(137));

        // Category 141 has no row, and just showing its dialog must not add one.
        new SpecificAlarmSettings(activity, 141).show();
        Screens.idle();
        assertEquals(0, rows(141));
    }
}
