/*
 * Tests the reminder chain. ITService, started with a Service_State extra, schedules or cancels
 * the repeating alarm that sends ITReciver its check action, and each check posts notification
 * 1050 when a stored alarm row is due at the wall-clock time. clockAt sets the clock by replacing
 * the default time zone so that the current instant reads a chosen minute; restoreClock puts the
 * saved zone back after each test. Category, sebha and prayer-relative reminders are stored
 * through Alarm and SebhaData, and tests read the posted notification and the intent behind it.
 */
package com.torrador.azkar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Alarm;
import com.torrador.azkar.data.SebhaData;
import com.torrador.azkar.services.ITReciver;
import com.torrador.azkar.services.ITService;
import com.torrador.azkar.ui.views.ZakrView;
import com.torrador.azkar.ui.views.sabha.SabhaActivity;
import com.torrador.azkar.ui.views.tablet.ZakrViewTablet;
import com.torrador.prayersapp.business.api.prayertimes.PrayerTimesManager;
import com.torrador.prayersapp.business.models.Time;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The repeating check that ITService schedules and the notifications ITReciver posts. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    @Rule public final AppReset reset = new AppReset();
    /**
     * Saved per test instance so the zone replaced by clockAt can be restored.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    private ApplicationSetting setting;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        setting = Screens.settings();
        setting.changeSetting("Language", "En");
        // Reminders start on in every test; tests that need them off clear this flag themselves.
        setting.setBoolean(ApplicationSetting.GENERAL_ALARM_KEY, true);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void restoreClock() {
        TimeZone.setDefault(zone);
    }

    /** Makes the wall clock read hour:minute:00 now, on today's UTC date, through the default time zone. */
    static void clockAt(int hour, int minute) {
        // Offset = target minute of day minus the time already gone in today's UTC day, seconds
        // included. For 21:30 with 10:00:20 UTC gone it is 1290 min − 600 min 20 s, about +11h30m,
        // so local time reads exactly 21:30:00. The offset stays within one day either way, so it
        // fits in an int.
        long offset = (hour * 60L + minute) * 60000 - System.currentTimeMillis() % 86400000L;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "clock"));
    }

    private Notification check() {
        // Sends the check action the repeating alarm would deliver straight to a new receiver,
        // then returns notification 1050, or null when none is posted.
        new ITReciver().onReceive(app, new Intent(ITReciver.TIME_OF_Interview));
        return shadowOf(notifications).getNotification(1050);
    }

    private Intent opened(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private List<ScheduledAlarm> scheduled() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void generalAlarmSchedulesTheRepeatingCheckAndOffCancelsIt() {
        ITService.setContext(app);
        // The check repeats every 30 seconds on elapsed-realtime wakeup, and its PendingIntent
        // targets ITReciver explicitly with the check action.
        Robolectric.buildService(ITService.class, new Intent().putExtra("Service_State", true)).create().startCommand(0, 1);
        ScheduledAlarm alarm = scheduled().get(0);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(30000, alarm.getIntervalMs());
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ITReciver.TIME_OF_Interview, broadcast.getAction());
        assertEquals(ITReciver.class.getName(), broadcast.getComponent().getClassName());

        // A second start with Service_State false cancels the check, leaving nothing scheduled.
        Robolectric.buildService(ITService.class, new Intent().putExtra("Service_State", false)).create().startCommand(0, 2);
        assertTrue(scheduled().isEmpty());
    }

    @Test
    public void timeChangeStartsTheServiceThatSchedulesAgain() {
        // With ITService's static context cleared, a time change makes the receiver start
        // ITService, and starting that intent schedules exactly one alarm.
        ITService.setContext(null);
        new ITReciver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ITService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(ITService.class, start).create().startCommand(0, 1);
        assertEquals(1, scheduled().size());
    }

    @Test
    public void dueCategoryReminderNotifiesAndOpensTheReader() throws Exception {
        // General sound off and vibration on, with the row's own flags false. The reminder then
        // posts without sound or the default sound flag and vibrates for 500 ms.
        setting.changeSetting(ApplicationSetting.ZakrSoundRemember, "0");
        setting.changeSetting(ApplicationSetting.ZakrVibrateRemember, "1");
        new Alarm().addAlarmForCategory(app, 145, 21, 30, false, false);
        clockAt(21, 30);
        Notification notification = check();

        assertEquals("Before sleeping", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(notification.sound);
        assertEquals(0, notification.defaults & Notification.DEFAULT_SOUND);
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        Intent intent = opened(notification);
        assertEquals(ZakrView.class.getName(), intent.getComponent().getClassName());
        assertEquals(145, intent.getIntExtra("CategoryID", 0));
        assertTrue(Screens.start(intent) instanceof ZakrView);

        // A call cancels the posted reminder.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        setting.setBoolean(ApplicationSetting.GENERAL_ALARM_KEY, false);
        assertNull(check());
    }

    @Test
    public void noNotificationWhenNotDueOrRemindersOff() {
        // The reminder is due at 21:30, and each condition is tested alone: a minute late,
        // activation "0", or the general flag off, each posts nothing.
        new Alarm().addAlarmForCategory(app, 145, 21, 30, true, true);
        clockAt(21, 31);
        assertNull(check());
        clockAt(21, 30);
        setting.changeSetting(ApplicationSetting.ZakrActivition, "0");
        assertNull(check());
        setting.changeSetting(ApplicationSetting.ZakrActivition, "1");
        setting.setBoolean(ApplicationSetting.GENERAL_ALARM_KEY, false);
        assertNull(check());
    }

    @Test
    public void sebhaReminderAfterACategoryInTheSameMinuteOpensTheSebha() {
        setting.changeSetting(ApplicationSetting.ZakrSoundRemember, "1");
        // Category 145 and sebha 10001 are both due at 07:05. The notification carries the sebha's
        // text and opens SabhaActivity with the sebha's row id, so the sebha row added later wins
        // that minute.
        new Alarm().addAlarmForCategory(app, 145, 7, 5, true, true);
        SebhaData sebha = new SebhaData();
        sebha.setSebha_zekr("Subhan Allah");
        sebha.setHour("07");
        sebha.setMinute("05");
        // This id links the sebha entry to the alarm row added just below with the same id.
        sebha.setAlarm_id(10001);
        sebha.addSebhaZekr(app);
        new Alarm().addAlarmForCategory(app, 10001, 7, 5, true, true);
        clockAt(7, 5);
        Notification notification = check();

        assertEquals("Subhan Allah", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notification.sound);
        Intent intent = opened(notification);
        assertEquals(SabhaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new SebhaData().getSebhaItemWithAlarmId(app, 10001).getId(), intent.getIntExtra("id", 0));

        // With the sound setting off, the next check posts without the default sound.
        setting.changeSetting(ApplicationSetting.ZakrSoundRemember, "0");
        assertEquals(0, check().defaults & Notification.DEFAULT_SOUND);
    }

    /** The minute of the day that is the given minutes before a prayer time of Mecca's (1 sunrise, 4 sunset). */
    private static int before(int prayer, int minutes) {
        PrayerTimesManager manager = new PrayerTimesManager();
        manager.initPrayerTimes(4, 0, 21.4225, 39.8262, 3, Calendar.getInstance(TimeZone.getTimeZone("UTC")));
        Time time = manager.getPrayerTimes()[prayer].getPrayerTime();
        return time.getHour() * 60 + (int) time.getMinute() - minutes;
    }

    private Notification checkAt(int minuteOfDay) {
        // Earlier notifications are cancelled first, so a null result means this check posted
        // nothing.
        notifications.cancelAll();
        clockAt(minuteOfDay / 60, minuteOfDay % 60);
        return check();
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void morningAndEveningAzkarAreRemindedBeforeTheirOwnPrayerTimeOnly() {
        // The stored city matches the Mecca values that before uses, so both compute the same
        // prayer times.
        setting.changeSetting("CalculationMethod", "4");
        setting.changeSetting(ApplicationSetting.CityLat, "21.4225");
        setting.changeSetting(ApplicationSetting.CityLang, "39.8262");
        setting.changeSetting(ApplicationSetting.CityTimeZone, "3.0");
        // Hour -1 with 20 minutes makes 141 a prayer-relative reminder due only 20 minutes before
        // sunset: 21 minutes before posts nothing, and 20 minutes before sunrise posts nothing
        // either.
        new Alarm().addAlarmForCategory(app, 141, -1, 20, false, false);
        assertNull(checkAt(before(4, 21)));
        Notification notification = checkAt(before(4, 20));
        // Prayer-relative categories come from the Arabic category table.
        assertEquals("أذكار المساء", text(notification));
        assertEquals(141, opened(notification).getIntExtra("CategoryID", 0));
        assertNull(checkAt(before(1, 20)));

        // Adding 137 keeps 141 firing before sunset and adds a reminder 20 minutes before sunrise
        // that opens category 137.
        new Alarm().addAlarmForCategory(app, 137, -1, 20, false, false);
        assertEquals("أذكار المساء", text(checkAt(before(4, 20))));
        notification = checkAt(before(1, 20));
        assertEquals("أذكار الصباح", text(notification));
        assertEquals(137, opened(notification).getIntExtra("CategoryID", 0));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void onATabletTheReminderOpensTheTabletReader() {
        // With the tablet-sized qualifiers, the same due reminder opens ZakrViewTablet with the
        // alarm extras and the English category table name.
        new Alarm().addAlarmForCategory(app, 145, 21, 30, false, false);
        clockAt(21, 30);
        Intent intent = opened(check());
        assertEquals(ZakrViewTablet.class.getName(), intent.getComponent().getClassName());
        assertEquals(145, intent.getIntExtra("CategoryID", 0));
        assertEquals("zekrAlarmON", intent.getStringExtra("zekrAlarm"));
        assertTrue(intent.getBooleanExtra("isAlarm", false));
        assertEquals("Azkar_Categories_En", intent.getStringExtra("TBName"));
    }
}
