/*
 * Tests the sebha counter screen and its list of entries. The entries helper opens the picker
 * dialog from the zekr label and returns its list. Picking a row loads that entry's repeat count,
 * and taps on the wheel count towards it, vibrating at the last. The second test adds an entry
 * with a reminder, edits it and deletes it, checking SebhaData and Alarm storage after each step.
 * It also checks that the eight entries present at the start cannot be deleted.
 */
package com.torrador.azkar.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.torrador.azkar.AppReset;
import com.torrador.azkar.R;
import com.torrador.azkar.Screens;
import com.torrador.azkar.data.Alarm;
import com.torrador.azkar.data.SebhaData;
import com.torrador.azkar.ui.dialogs.SebhaAddZekr;
import com.torrador.azkar.ui.views.sabha.SabhaActivity;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SebhaTest {
    @Rule public final AppReset reset = new AppReset();

    private static ListView entries(SabhaActivity sebha) {
        Screens.tap(sebha.findViewById(R.id.zekr_txt));
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.azkarlist);
    }

    /**
     * Takes the final entry from getAllSebhaAzkar; it would throw on an empty list, and the tests
     * only call it after saving an entry.
     */
    private static SebhaData last(Context context) {
        ArrayList<SebhaData> all = new SebhaData().getAllSebhaAzkar(context);
        return all.get(all.size() - 1);
    }

    @Test
    public void tapsCountUpToThePickedEntrysCountAndVibrateAtTheEnd() throws Exception {
        SabhaActivity sebha = Screens.fromMain("ar", R.id.mainfragment_btn_sebha);
        // Row 7 is the eighth entry, whose count is 10, so nine wheel taps must not vibrate and
        // the tenth must vibrate for 500 ms.
        Screens.tap(Screens.row(entries(sebha), 7).findViewById(R.id.sebha_item));
        assertEquals("10", ((TextView) sebha.findViewById(R.id.repeat)).getText().toString());

        View wheel = sebha.findViewById(R.id.sebha_prowheel);
        Vibrator vibrator = (Vibrator) sebha.getSystemService(Context.VIBRATOR_SERVICE);
        for (int i = 0; i < 9; i++) {
            Screens.tap(wheel);
        }
        // getMilliseconds stays 0 until a vibration is requested, which is how the nine taps are
        // shown to cause none.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        Screens.tap(wheel);
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void entriesAreAddedWithAReminderEditedAndDeletedButBuiltInOnesStay() throws Exception {
        SabhaActivity sebha = Screens.fromMain("ar", R.id.mainfragment_btn_sebha);
        ListView list = entries(sebha);
        // Each of the eight rows present at the start has its delete button invisible.
        for (int i = 0; i < 8; i++) {
            assertEquals(View.INVISIBLE, Screens.row(list, i).findViewById(R.id.delete).getVisibility());
        }
        // The add dialog opens from the picker. Ticking its alarm box opens a reminder dialog,
        // whose time dialog sets 7:30, and dismissing the reminder returns to the add dialog
        // before saving.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.add_txt));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.zekrtxt)).setText("سبحان ربي العظيم");
        ((EditText) add.findViewById(R.id.repeatno)).setText("7");
        Screens.tap(add.findViewById(R.id.alarm_checkbox));
        Dialog reminder = ShadowDialog.getLatestDialog();
        Screens.tap(reminder.findViewById(R.id.alarmdialog_sh_alarmactivition));
        Screens.tap(reminder.findViewById(R.id.alarmdialog_sh_remembertime));
        Dialog time = ShadowDialog.getLatestDialog();
        ((TimePicker) time.findViewById(R.id.timedialog_timePicker1)).setHour(7);
        ((TimePicker) time.findViewById(R.id.timedialog_timePicker1)).setMinute(30);
        Screens.tap(time.findViewById(R.id.timedialog_btn_ok));
        reminder.dismiss();
        Screens.idle();
        Screens.tap(add.findViewById(R.id.save));
        // The saved entry is the ninth, with id 9. It stores its time as the two-digit strings
        // "07" and "30" and gets alarm id 10001, which holds hour 7 in Alarm.
        SebhaData saved = last(sebha);
        assertEquals(9, saved.getId());
        assertEquals("07", saved.getHour());
        assertEquals("30", saved.getMinute());
        assertEquals(10001, saved.getAlarm_id());
        assertEquals(7, new Alarm().getAlarm(sebha, 10001).getHour());

        // A fresh screen is built so the picker lists the new entry as row 8. Its edit button must
        // open exactly one dialog, a SebhaAddZekr with the alarm box already ticked.
        sebha = Screens.next();
        list = entries(sebha);
        int shown = ShadowDialog.getShownDialogs().size();
        Screens.tap(Screens.row(list, 8).findViewById(R.id.edit));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit instanceof SebhaAddZekr);
        assertTrue(((CheckBox) edit.findViewById(R.id.alarm_checkbox)).isChecked());
        ((EditText) edit.findViewById(R.id.repeatno)).setText("11");
        Screens.tap(edit.findViewById(R.id.save));
        // Changing the count keeps the same alarm id.
        assertEquals(11, last(sebha).getCount());
        assertEquals(10001, last(sebha).getAlarm_id());

        // An alarm with id 9, the same number as the entry's id, is added first. Deleting the
        // entry must then remove only alarm 10001 and leave alarm 9 at hour 6.
        new Alarm().addAlarmForCategory(sebha, 9, 6, 0, false, false);
        sebha = Screens.next();
        Screens.tap(Screens.row(entries(sebha), 8).findViewById(R.id.delete));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.askdialog_btn_yes));
        assertEquals(8, new SebhaData().getAllSebhaAzkar(sebha).size());
        // An id of 0 from getAlarm is how the removed alarm is detected here.
        assertEquals(0, new Alarm().getAlarm(sebha, 10001).getId());
        assertEquals(6, new Alarm().getAlarm(sebha, 9).getHour());
    }
}
