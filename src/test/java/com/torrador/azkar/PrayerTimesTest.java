package com.torrador.azkar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.torrador.azkar.data.CountryAndCityController;
import com.torrador.prayersapp.business.api.prayertimes.HijriConvertar;
import com.torrador.prayersapp.business.api.prayertimes.PrayerTimesManager;
import com.torrador.prayersapp.business.models.Country;
import com.torrador.prayersapp.business.models.PrayerModel;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Prayer times, the next prayer, the Hijri date and the city lookups. The reference minutes of
 * the day come from the NOAA solar-position series (an independent method), solved for each
 * prayer's sun altitude; they agree with published sunrise and sunset tables within a minute.
 */
@RunWith(RobolectricTestRunner.class)
public class PrayerTimesTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreClock() {
        TimeZone.setDefault(zone);
    }

    private static PrayerTimesManager times(int method, double lat, double lon, double tz, int y, int m, int d) {
        PrayerTimesManager manager = new PrayerTimesManager();
        manager.initPrayerTimes(method, 0, lat, lon, tz, new GregorianCalendar(y, m - 1, d));
        return manager;
    }

    /** Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha within a minute of the reference. */
    private static void assertTimes(PrayerModel[] prayers, double... minutes) {
        for (int i = 0; i < 7; i++) {
            double got = prayers[i].getPrayerTime().getHour() * 60 + prayers[i].getPrayerTime().getMinute();
            assertEquals("prayer " + i, minutes[i], got, 1.0);
        }
    }

    @Test
    public void meccaAndParisTimesMatchTheReference() {
        // Mecca, Umm al-Qura (Fajr 18.5 degrees, Isha 90 minutes after Maghrib), 21 June 2025.
        assertTimes(times(4, 21.4225, 39.8262, 3, 2025, 6, 21).getPrayerTimes(),
                250.72, 338.78, 742.0, 941.9, 1145.23, 1145.23, 1235.23);
        // Paris, Muslim World League (Fajr 18, Isha 17 degrees), 21 December 2025.
        assertTimes(times(3, 48.8566, 2.3522, 1, 2025, 12, 21).getPrayerTimes(),
                404.6, 520.9, 768.42, 879.12, 1015.91, 1015.91, 1125.89);
    }

    @Test
    public void nextPrayerAfterAsrIsMaghribWithItsName() {
        ReminderTest.clockAt(18, 30);
        PrayerModel next = times(4, 21.4225, 39.8262, 3, 2025, 6, 21).getNextPrayer();
        assertEquals("MAGHRIB", next.getPrayerName());
        assertEquals(19, next.getPrayerTime().getHour());
    }

    @Test
    public void gregorianDatesGiveTheirHijriDates() {
        // 1 Ramadan 1445 and 1446 (Umm al-Qura calendar).
        assertEquals("1 - Ramadan - 1445", HijriConvertar.SolarToLunar(11, 3, 2024, "En"));
        assertEquals("1 - رمضان - 1446", HijriConvertar.SolarToLunar(1, 3, 2025, "ar"));
    }

    @Test
    public void nearestCityAndCountryLookups() {
        Application app = RuntimeEnvironment.getApplication();
        CountryAndCityController controller = new CountryAndCityController();
        assertEquals("Cairo", controller.getNearstCity(app, 31.24, 30.05).getCityName());
        assertNull(controller.getNearstCity(app, 0.0, 0.0).getCityName()); // no city near, at sea
        Country egypt = controller.getCountryInfo(app, "Egypt");
        assertEquals(64, egypt.getCountryId());
        assertEquals(5, egypt.getCalcMethod());
        assertEquals("Saudi Arabia", controller.getCountryInfobyCountryID(app, "198").getCountryName());
        assertEquals(488566, controller.getCityInfoByCityName(app, "Paris").getLatitude(), 0);
    }
}
