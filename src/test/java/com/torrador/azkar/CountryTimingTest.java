/*
 * Drives the country-and-timing dialog from the settings screen under Robolectric and checks what
 * it writes to ApplicationSetting. The single test picks a country and then a city through the
 * SearchFilter dialog that pick drives. It then changes the Hijri correction spinner and the
 * summer-time toggle. Finally it dismisses and reopens the dialog to see each choice read back
 * into its widgets. Screens.idle calls let the dialog's posted work run before settings are read.
 */
package com.torrador.azkar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.ui.dialogs.CountryAndTimingSettings;
import com.torrador.azkar.ui.dialogs.SearchFilter;
import com.torrador.azkar.ui.views.Settings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Country, city, Hijri correction and summer time from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class CountryTimingTest {
    @Rule public final AppReset reset = new AppReset();

    /**
     * Opens the search dialog behind the given button of owner, types the filter text, checks that
     * the filtered list has the expected number of rows and taps the first row. The final idle
     * lets the owner handle that choice before the caller reads settings. It relies on the
     * button's tap making a SearchFilter the latest dialog shown.
     */
    private static void pick(Dialog owner, int button, String typed, int expected) {
        Screens.tap(owner.findViewById(button));
        SearchFilter filter = (SearchFilter) ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.searchwithfilter_autotxt_autocomplete)).setText(typed);
        ListView list = filter.findViewById(R.id.searchwithfilter_lst_filtered);
        assertEquals(expected, list.getAdapter().getCount());
        Screens.tapRow(list, 0);
        Screens.idle();
    }

    @Test
    public void countryAndCityAreChosenFilteredStoredAndShownAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationSetting setting = Screens.settings();
        // Stored before the screen starts; the country and city names asserted below are the
        // English ones.
        setting.changeSetting("Language", "En");
        Settings screen = Screens.start(new Intent(app, Settings.class));
        Screens.tap(screen.findViewById(R.id.SettingsFragment_txt_country_setting));
        CountryAndTimingSettings dialog = (CountryAndTimingSettings) ShadowDialog.getLatestDialog();
        Screens.idle();
        assertNull(setting.getSetting(ApplicationSetting.HijriCorrection));
        // With no correction stored, the spinner sits at position 2, the item the trailing comment
        // marks as "0", so position 3 further on is the "1" step.
        assertEquals(2, ((Spinner) dialog.findViewById(R.id.countrytimesetting_sp_hijricorrect)).getSelectedItemPosition()); // "0"

        // Typing "Sa" leaves one country, and choosing it also stores a city, Mecca, without a
        // city being picked.
        pick(dialog, R.id.countrytimesetting_btn_country, "Sa", 1);
        assertEquals("Saudi Arabia", setting.getSetting(ApplicationSetting.CountryName));
        assertEquals("Mecca", setting.getSetting(ApplicationSetting.CityName));
        // An empty filter lists all four countries; the first row is Egypt (ID 64, calculation
        // method 5), and choosing it replaces the stored city with Cairo.
        pick(dialog, R.id.countrytimesetting_btn_country, "", 4);
        assertEquals("5", setting.getSetting("CalculationMethod"));
        assertEquals("64", setting.getSetting(ApplicationSetting.CountryID));
        assertEquals("Cairo", setting.getSetting(ApplicationSetting.CityName));
        // Typing "Al" leaves one city; choosing it stores its latitude, longitude and time zone as
        // strings and relabels both buttons.
        pick(dialog, R.id.countrytimesetting_btn_city, "Al", 1);
        assertEquals("Alexandria", setting.getSetting(ApplicationSetting.CityName));
        assertEquals("31.2001", setting.getSetting(ApplicationSetting.CityLat));
        assertEquals("29.9187", setting.getSetting(ApplicationSetting.CityLang));
        assertEquals("2.0", setting.getSetting(ApplicationSetting.CityTimeZone));
        assertEquals("Egypt", ((Button) dialog.findViewById(R.id.countrytimesetting_btn_country)).getText().toString());
        assertEquals("Alexandria", ((Button) dialog.findViewById(R.id.countrytimesetting_btn_city)).getText().toString());

        ((Spinner) dialog.findViewById(R.id.countrytimesetting_sp_hijricorrect)).setSelection(3);
        // One spinner step past the "0" item stores "1" as the correction, and the toggle tap
        // stores "1" for summer time.
        Screens.tap(dialog.findViewById(R.id.countrytimesetting_tg_summerstate));
        Screens.idle();
        assertEquals("1", setting.getSetting(ApplicationSetting.HijriCorrection));
        assertEquals("1", setting.getSetting(ApplicationSetting.SummerState));

        // The dialog is dismissed and opened again from the settings row, so the checks below see
        // widgets set up from what was stored.
        dialog.dismiss();
        Screens.tap(screen.findViewById(R.id.SettingsFragment_txt_country_setting));
        dialog = (CountryAndTimingSettings) ShadowDialog.getLatestDialog();
        Screens.idle();
        assertEquals("1", setting.getSetting(ApplicationSetting.HijriCorrection));
        assertEquals(3, ((Spinner) dialog.findViewById(R.id.countrytimesetting_sp_hijricorrect)).getSelectedItemPosition());
        assertTrue(((ToggleButton) dialog.findViewById(R.id.countrytimesetting_tg_summerstate)).isChecked());
        assertEquals("Alexandria", ((Button) dialog.findViewById(R.id.countrytimesetting_btn_city)).getText().toString());
    }
}
