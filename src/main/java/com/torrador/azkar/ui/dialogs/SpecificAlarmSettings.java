/*
 * Shows a dialog that edits the reminder for one category. It has three toggles (activation,
 * sound, vibrate) and a spinner of minute intervals, and every change reads and then writes the
 * category's Alarm record at once. The constructor applies the stored language, inflates the
 * layout and stores the category id before initalize() runs, because initalize() loads the alarm
 * by that id. initalize() sets the controls from the stored alarm first and attaches listeners
 * afterwards. Each handler reloads the alarm with getAlarm rather than keeping one, so every write
 * starts from the stored state.
 */
package com.torrador.azkar.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.Utility.AppLangauge;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Alarm;

public class SpecificAlarmSettings extends Dialog implements CompoundButton.OnCheckedChangeListener {

    ToggleButton tgAlarmActivition, tgRememberWithSound, tgRememberWithVibrate;
    Spinner spMinutesTime;
    /**
     * Context used for fonts, resources and every Alarm read and write.
     */
    Context alContext;
    String[] mins;
    ArrayAdapter dpMins;
    /**
     * Key for every Alarm lookup, add, update and delete in this dialog.
     */
    int category_id;
    ApplicationSetting settings;
    String mLanguageCode;
    public SpecificAlarmSettings(Context context, int catID) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alContext = context;
        settings = ApplicationSetting.getInstance(context, context.getString(R.string.app_name));

        // Falls back to "ar" when no Language setting is stored. The locale is changed before
        // setContentView so the inflated layout takes that language's strings.
        if (settings.getSetting("Language") == null) {

            mLanguageCode = "ar";
        } else {
            mLanguageCode = settings
                    .getSetting("Language");
        }
        AppLangauge.changelangauge(context,mLanguageCode);

        setContentView(R.layout.specific_alarmsetting);
        // Assigned before initalize(), which reads the alarm with this id.
        category_id = catID;
        initalize();
    }


    private void initalize() {
        tgAlarmActivition = (ToggleButton) findViewById(R.id.specificalarmdialog_sh_alarmactivition);
        tgRememberWithSound = (ToggleButton) findViewById(R.id.specificalarmdialog_sh_rememberwithsound);
        tgRememberWithVibrate = (ToggleButton) findViewById(R.id.specificalarmdialog_sh_rememberwithvibrate);
        spMinutesTime = (Spinner) findViewById(R.id.specificalarmdialog_sp_remembertime);

        tgAlarmActivition.setTypeface(AppFont.getFont(alContext, AppFont.RegularFont));
        tgRememberWithSound.setTypeface(AppFont.getFont(alContext, AppFont.RegularFont));
        tgRememberWithVibrate.setTypeface(AppFont.getFont(alContext, AppFont.RegularFont));
        ((TextView) findViewById(R.id.specificalarmdialog_txt_minute)).setTypeface(AppFont.getFont(alContext, AppFont.RegularFont));
        ((TextView) findViewById(R.id.specificalarmdialog_txt_alarmactivition)).setTypeface(AppFont.getFont(alContext, AppFont.RegularFont));

        ((TextView) findViewById(R.id.specificalarmdialog_txt_rememberwithsound)).setTypeface(AppFont.getFont(alContext, AppFont.RegularFont));

        ((TextView) findViewById(R.id.specificalarmdialog_txt_rememberwithvibrate)).setTypeface(AppFont.getFont(alContext, AppFont.RegularFont));

        ((TextView) findViewById(R.id.specificalarmdialog_txt_remembertime)).setTypeface(AppFont.getFont(alContext, AppFont.RegularFont));

        ((TextView) findViewById(R.id.specificalarmdialog_txt_title)).setTypeface(AppFont.getFont(alContext, AppFont.RegularFont));

        // The object returned by getAlarm replaces the empty one. An id of 0 means nothing is
        // stored for this category.
        Alarm alarm = new Alarm();
        alarm = alarm.getAlarm(alContext, category_id);
        // Activation starts off when nothing is stored. Further down it is turned on whenever
        // sound or vibrate is 1. Example: sound 0 and vibrate 1 give vibrate on and activation on.
        if(alarm.getId()==0)
            tgAlarmActivition.setChecked(false);
        if(alarm.getSound()==1)
        tgRememberWithSound.setChecked(true);
        else
            tgRememberWithSound.setChecked(false);
        if(alarm.getVibrate()==1)
        tgRememberWithVibrate.setChecked(true);
        else
            tgRememberWithVibrate.setChecked(false);

        if(alarm.getSound()==1 || alarm.getVibrate()==1)
            tgAlarmActivition.setChecked(true);


        // Listeners are attached only after the toggles are set, so the setChecked calls above
        // write nothing to the database.
        tgAlarmActivition.setOnCheckedChangeListener(this);
        tgRememberWithSound.setOnCheckedChangeListener(this);
        tgRememberWithVibrate.setOnCheckedChangeListener(this);
        // Spinner positions index into this array, and each entry must parse as an int for the
        // selection handler.
        mins = alContext.getResources().getStringArray(R.array.minutes_intervals);
        dpMins = new ArrayAdapter(alContext,
                android.R.layout.simple_list_item_1, android.R.id.text1, mins);
        spMinutesTime.setAdapter(dpMins);

        // The stored minute is selected before the listener is attached, so opening the dialog
        // writes nothing.
        int index = 0;
        // Compares the stored minute, as text, with each entry. The last match wins, and with no
        // match the index stays 0, the first interval. Example: minute 15 with entries
        // "5","10","15" gives index 2.
        for (int i = 0; i < mins.length; i++) {
            if (mins[i].equalsIgnoreCase("" + alarm.getMinute()))
                index = i;
        }
        spMinutesTime.setSelection(index, false);
        spMinutesTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                ((TextView)spMinutesTime.getChildAt(0)).setGravity(Gravity.CENTER);
                Alarm alarm = new Alarm();
                alarm = alarm.getAlarm(alContext, category_id);
                // With no stored alarm (id below 1), a new one is added with hour -1, the chosen
                // minute and both flag arguments true. Otherwise the existing record keeps its
                // flags and only hour and minute are rewritten.
                if(alarm.getId()<1)
                    alarm.addAlarmForCategory(alContext, category_id, -1,
                            Integer.parseInt(mins[pos]), true, true);
                else {
                    alarm.setHour(-1);
                    alarm.setMinute(Integer.parseInt(mins[pos]));
                    alarm.updateAlarm(alContext, category_id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton toggle, boolean isChecked) {
        // Turning activation on adds a 15-minute alarm with both flags only when none is stored,
        // and leaves an existing alarm as it is. Turning it off deletes the category's alarm.
        if(toggle==tgAlarmActivition){
            Alarm alarm = new Alarm();
            alarm = alarm.getAlarm(alContext, category_id);
            if(isChecked){
                if(alarm.getId()<1) {
                    alarm.addAlarmForCategory(alContext, category_id, -1, 15, true, true);
                    alarm.setVibrate(1);
                    alarm.setSound(1);
                    // When a toggle actually changes state, this fires onCheckedChanged for it.
                    // That handler reloads the just-added alarm and writes its flag as 1.
                    tgRememberWithSound.setChecked(true);
                    tgRememberWithVibrate.setChecked(true);
                }
            }
            else{
                alarm.deleteAlarm(alContext, category_id);
                alarm.setVibrate(0);
                alarm.setSound(0);
                // Unchecking fires the sound and vibrate handlers. After the delete they find no
                // alarm and, with isChecked false, write nothing.
                tgRememberWithSound.setChecked(false);
                tgRememberWithVibrate.setChecked(false);
            }
        }
        else if(toggle == tgRememberWithSound){
            Alarm alarm = new Alarm();
            alarm = alarm.getAlarm(alContext, category_id);
            // With a stored alarm, only the sound flag is updated. Without one, turning it on adds
            // a new 15-minute alarm.
            if(alarm.getId()>=1){
                if(isChecked) {
                    alarm.setSound(1);
                    alarm.updateAlarm(alContext, category_id);
                }
                else {
                    alarm.setSound(0);
                    alarm.updateAlarm(alContext, category_id);
                }
            }
            else if(isChecked){
                alarm.addAlarmForCategory(alContext, category_id, -1, 15, false, true);
            }
        }
        else if(toggle == tgRememberWithVibrate){
            Alarm alarm = new Alarm();
            alarm = alarm.getAlarm(alContext, category_id);
            // Follows the sound branch for the vibrate flag. With no stored alarm, turning it on
            // adds a 15-minute alarm with the two flag arguments in the reverse order from the
            // sound branch.
            if(alarm.getId()>=1){
                if(isChecked) {
                    alarm.setVibrate(1);
                    alarm.updateAlarm(alContext, category_id);
                }
                else {
                    alarm.setVibrate(0);
                    alarm.updateAlarm(alContext, category_id);
                }
            }
            else if(isChecked){
                alarm.addAlarmForCategory(alContext, category_id, -1, 15, true, false);
            }

        }
    }
}
