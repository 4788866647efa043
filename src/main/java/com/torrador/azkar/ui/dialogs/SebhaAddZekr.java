/*
 * Dialog that adds a new sebha zekr or edits the one passed in (non-null data means edit mode),
 * with an optional alarm time. Two SebhaData objects are involved: sebhaData is the entry being
 * edited, and myData is the record that gets saved. myData is created when the alarm picker opens,
 * or otherwise on save, and carries the alarm id chosen there. Save checks the text and the repeat
 * count, then sets hour and minute from the alarm label, or to "00" with the alarm deleted, before
 * it inserts or updates and notifies the listener. Cancel, and a picker closed without a time,
 * delete any alarm registered under myData's id.
 */
package com.torrador.azkar.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torrador.azkar.Listener.OnDataChanged;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.data.Alarm;
import com.torrador.azkar.data.SebhaData;

public class SebhaAddZekr extends Dialog {

    EditText zekrText,repeatNo;
    Button saveZekr,cancel;
    /**
     * sebhaData is null for a new entry; myData stays null until the picker opens or save runs.
     */
    SebhaData sebhaData, myData;
    /**
     * Its text holds the alarm time. Save and cancel take the hour from the first two characters
     * and the minute from the fourth character on, so it must read like "07:30".
     */
    TextView sebha_alarm;
    CheckBox alarmCheck;
    OnDataChanged onDataChanged;
    Context addContext;

    public SebhaAddZekr(Context context, SebhaData data){
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sebha_add_zekr);
        setCanceledOnTouchOutside(false);

        addContext = context;
        sebhaData = data;

        initialize();
    }

    private void initialize() {

        zekrText = (EditText)findViewById(R.id.zekrtxt);
        repeatNo =(EditText)findViewById(R.id.repeatno);
        saveZekr = (Button)findViewById(R.id.save);
        cancel = (Button)findViewById(R.id.cancel);
        sebha_alarm =(TextView) findViewById(R.id.sebha_alarm);
        alarmCheck = (CheckBox)findViewById(R.id.alarm_checkbox);

        setFonts(addContext);

        // An hour above zero marks an entry with an alarm, since save writes "00" when none is
        // set. It is checked before the listener is attached, so editing does not open the picker.
        if(sebhaData != null && Integer.parseInt(sebhaData.getHour())>0)
            alarmCheck.setChecked(true);

        // Checking the box opens the picker. Unchecking does nothing right away; save then clears
        // the time and deletes the alarm.
        alarmCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if(isChecked){
                    openAlarmDialog();
                }

            }
        });

        if(sebhaData != null){

            TextView add_title = (TextView) findViewById(R.id.add_title);
            add_title.setText(addContext.getResources().getString(R.string.edit_zekr));
            saveZekr.setText(addContext.getResources().getString(R.string.edit));
            zekrText.setText(sebhaData.getSebha_zekr());
            repeatNo.setText(""+sebhaData.getCount());
            // Shown as "hour:minute", the same form that save parses back.
            sebha_alarm.setText(sebhaData.getHour()+":"+sebhaData.getMinute());
            // In edit mode, entries with ids 1 through 8 keep their text fixed, so only the count
            // and the alarm can change.
            if(sebhaData.getId() > 0 && sebhaData.getId() < 9)
                zekrText.setFocusable(false);
        }

        sebha_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the box is off, tapping the label checks it, and the check listener then
                // opens the picker; either path reaches openAlarmDialog once.
                if(alarmCheck.isChecked()){
                    openAlarmDialog();
                }
                else{
                    alarmCheck.setChecked(true);
                }

            }
        });

        saveZekr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both fields must be non-blank after trimming, and the count must parse to more
                // than zero; a count of 0 shows the repeat-number message instead.
                if(!zekrText.getText().toString().trim().isEmpty()
                        && !repeatNo.getText().toString().trim().isEmpty()){
                        if(Integer.parseInt(repeatNo.getText().toString().trim()) > 0){

                            // myData already exists when the alarm picker was opened, carrying the
                            // alarm id chosen there; otherwise an edited entry keeps its own.
                            if(myData == null) {
                                myData = new SebhaData();
                                if(sebhaData != null)
                                    myData.setAlarm_id(sebhaData.getAlarm_id());
                            }

                            myData.setSebha_zekr(zekrText.getText().toString());
                            myData.setCount(Integer.parseInt(repeatNo.getText().toString()));

                            // With the alarm on, a label of "07:30" gives hour "07" and minute
                            // "30".
                            if(alarmCheck.isChecked()){
                                myData.setHour(sebha_alarm.getText().toString().substring(0, 2));
                                myData.setMinute(sebha_alarm.getText().toString().substring(3));
                            }
                            else{
                                // With the alarm off, the entry is stored as "00":"00" and its
                                // alarm id is deleted and reset to 0; initialize reads an hour of
                                // "00" as no alarm.
                                myData.setHour("00");
                                myData.setMinute("00");

                                Alarm a = new Alarm();
                                a.deleteAlarm(addContext, myData.getAlarm_id());
                                myData.setAlarm_id(0);
                            }

                            if(sebhaData != null){
                                // The update matches on the edited entry's id. The alarm id passed
                                // is myData's, which may be a new one from the picker, the entry's
                                // own id, or 0.
                                myData.updateSebhaZekr(addContext, ""+sebhaData.getId(), ""+myData.getAlarm_id(), myData.getSebha_zekr(), myData.getCount(), myData.getHour(), myData.getMinute());

                                Toast.makeText(addContext, addContext.getResources().getString(R.string.zekr_updated), Toast.LENGTH_LONG).show();
                            }
                            else{
                                myData.addSebhaZekr(addContext);
                                Toast.makeText(addContext, addContext.getResources().getString(R.string.zekr_added), Toast.LENGTH_LONG).show();
                            }

                            // The dialog closes first, and the listener runs after the data is
                            // saved.
                            dismiss();

                            if(onDataChanged != null)
                                onDataChanged.dataChanged();
                        }
                        else{
                            Toast.makeText(addContext, addContext.getResources().getString(R.string.enter_repeatno), Toast.LENGTH_LONG).show();
                        }
                    }
                    else{
                        Toast.makeText(addContext, addContext.getResources().getString(R.string.entertxt_repeatno), Toast.LENGTH_LONG).show();
                    }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In edit mode, an unchanged time just closes the dialog. A changed time means the
                // picker ran, so the alarm under myData's id is deleted and the id reset before
                // closing.
                if(sebhaData != null){
                    if(sebhaData.getHour().equals(sebha_alarm.getText().toString().substring(0, 2))
                            && sebhaData.getMinute().equals(sebha_alarm.getText().toString().substring(3)))
                        dismiss();
                    else{
                        Alarm a = new Alarm();
                        a.deleteAlarm(addContext, myData.getAlarm_id());
                        myData.setAlarm_id(0);
                    }
                }
                else if(myData != null){
                    Alarm a = new Alarm();
                    a.deleteAlarm(addContext, myData.getAlarm_id());
                    myData.setAlarm_id(0);
                }

                dismiss();
            }
        });

    }

    /**
     * Opens the time picker for an alarm id: the edited entry's own id if it is above 0, otherwise
     * a newly derived one. myData is replaced on every call. When the picker closes with a time,
     * the label shows that time; with none, the alarm is deleted and the id reset to 0.
     */
    private void openAlarmDialog() {

        myData = new SebhaData();
        if(sebhaData != null && sebhaData.getAlarm_id() > 0)
            myData.setAlarm_id(sebhaData.getAlarm_id());
        else{
            // A new alarm id is one past the highest in use: ids 10001 and 10003 give 10004.
            // Entries with id 0 have no alarm and never raise highestAlarmId.
            int highestAlarmId = 0;
            if(myData.getAllSebhaAzkar(addContext).size() > 0)
                for(int i=0; i<myData.getAllSebhaAzkar(addContext).size(); i++){
                    if(myData.getAllSebhaAzkar(addContext).get(i).getAlarm_id() > highestAlarmId){
                        myData.setAlarm_id(myData.getAllSebhaAzkar(addContext).get(i).getAlarm_id() + 1);
                        highestAlarmId = myData.getAllSebhaAzkar(addContext).get(i).getAlarm_id();
                    }
                }

            // No existing alarm: start from the base alarm id
            if(highestAlarmId == 0)
               myData.setAlarm_id(10001);
        }

        final AlarmSettings settings = new AlarmSettings(addContext, myData.getAlarm_id());
        settings.show();

        settings.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A null time from the picker is treated as no alarm chosen.
                if(settings.getTime() != null)
                    sebha_alarm.setText(settings.getTime());
                else{
                    Alarm a = new Alarm();
                    a.deleteAlarm(addContext, myData.getAlarm_id());
                    myData.setAlarm_id(0);
                }
           }
        });

    }

    private void setFonts(Context addContext) {

        TextView add_title = (TextView) findViewById(R.id.add_title);
        add_title.setTypeface(AppFont.getFont(addContext, AppFont.RegularFont));

        TextView zekr_text = (TextView) findViewById(R.id.zekr_text);
        zekr_text.setTypeface(AppFont.getFont(addContext, AppFont.RegularFont));

        TextView repeat_txt = (TextView) findViewById(R.id.repeat_txt);
        repeat_txt.setTypeface(AppFont.getFont(addContext, AppFont.RegularFont));

        TextView sebha_alarm_txt = (TextView) findViewById(R.id.sebha_alarm_txt);
        sebha_alarm_txt.setTypeface(AppFont.getFont(addContext, AppFont.RegularFont));

        saveZekr.setTypeface(AppFont.getFont(addContext, AppFont.RegularFont));
        cancel.setTypeface(AppFont.getFont(addContext, AppFont.RegularFont));
        repeatNo.setTypeface(AppFont.getFont(addContext, AppFont.RegularFont));
        zekrText.setTypeface(AppFont.getFont(addContext, AppFont.RegularFont));
    }

    /**
     * Called only after a successful save, once the dialog has been dismissed.
     */
    public void setOnDataChangedListener(OnDataChanged change) {
        this.onDataChanged = change;
    }
}
