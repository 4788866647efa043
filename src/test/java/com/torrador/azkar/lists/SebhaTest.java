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
        sebha.findViewById(R.id.zekr_txt).performClick();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.azkarlist);
        shadowOf(list).populateItems();
        return list;
    }

    private static SebhaData last(Context context) {
        ArrayList<SebhaData> all = new SebhaData().getAllSebhaAzkar(context);
        return all.get(all.size() - 1);
    }

    @Test
    public void tapsCountUpToThePickedEntrysCountAndVibrateAtTheEnd() throws Exception {
        SabhaActivity sebha = Screens.fromMain("ar", R.id.mainfragment_btn_sebha);
        entries(sebha).getChildAt(7).findViewById(R.id.sebha_item).performClick();
        assertEquals("10", ((TextView) sebha.findViewById(R.id.repeat)).getText().toString());

        View wheel = sebha.findViewById(R.id.sebha_prowheel);
        Vibrator vibrator = (Vibrator) sebha.getSystemService(Context.VIBRATOR_SERVICE);
        for (int i = 0; i < 9; i++) {
            wheel.performClick();
        }
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        wheel.performClick();
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void entriesAreAddedWithAReminderEditedAndDeletedButBuiltInOnesStay() throws Exception {
        SabhaActivity sebha = Screens.fromMain("ar", R.id.mainfragment_btn_sebha);
        ListView list = entries(sebha);
        for (int i = 0; i < 8; i++) {
            assertEquals(View.INVISIBLE, list.getChildAt(i).findViewById(R.id.delete).getVisibility());
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.add_txt).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.zekrtxt)).setText("سبحان ربي العظيم");
        ((EditText) add.findViewById(R.id.repeatno)).setText("7");
        add.findViewById(R.id.alarm_checkbox).performClick();
        Dialog reminder = ShadowDialog.getLatestDialog();
        reminder.findViewById(R.id.alarmdialog_sh_alarmactivition).performClick();
        reminder.findViewById(R.id.alarmdialog_sh_remembertime).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((TimePicker) time.findViewById(R.id.timedialog_timePicker1)).setHour(7);
        ((TimePicker) time.findViewById(R.id.timedialog_timePicker1)).setMinute(30);
        time.findViewById(R.id.timedialog_btn_ok).performClick();
        reminder.dismiss();
        Screens.idle();
        add.findViewById(R.id.save).performClick();
        SebhaData saved = last(sebha);
        assertEquals(9, saved.getId());
        assertEquals("07", saved.getHour());
        assertEquals("30", saved.getMinute());
        assertEquals(10001, saved.getAlarm_id());
        assertEquals(7, new Alarm().getAlarm(sebha, 10001).getHour());

        sebha = Screens.next();
        list = entries(sebha);
        int shown = ShadowDialog.getShownDialogs().size();
        list.getChildAt(8).findViewById(R.id.edit).performClick();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit instanceof SebhaAddZekr);
        assertTrue(((CheckBox) edit.findViewById(R.id.alarm_checkbox)).isChecked());
        ((EditText) edit.findViewById(R.id.repeatno)).setText("11");
        edit.findViewById(R.id.save).performClick();
        assertEquals(11, last(sebha).getCount());
        assertEquals(10001, last(sebha).getAlarm_id());

        new Alarm().addAlarmForCategory(sebha, 9, 6, 0, false, false);
        sebha = Screens.next();
        entries(sebha).getChildAt(8).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.askdialog_btn_yes).performClick();
        assertEquals(8, new SebhaData().getAllSebhaAzkar(sebha).size());
        assertEquals(0, new Alarm().getAlarm(sebha, 10001).getId());
        assertEquals(6, new Alarm().getAlarm(sebha, 9).getHour());
    }
}
