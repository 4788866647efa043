/*
 * Shows a time picker dialog. The constructor builds the view and may preset the picker. OK passes
 * the picked hour and minute to the listener given through setTimeListener and then closes the
 * dialog, while Cancel closes it with no callback. Touching outside the dialog does not close it.
 */
package com.torrador.azkar.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.torrador.azkar.Listener.ITimeListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;

public class TimeDialog extends Dialog {
    private ITimeListener listener;
    TimePicker timePicker;

    public TimeDialog(Context context, int hour, int miniute) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.time_dialog);
        this.setCanceledOnTouchOutside(false);

        ((Button)findViewById(R.id.timedialog_btn_ok)).setTypeface(AppFont.getFont(context,AppFont.RegularFont));
        ((Button)findViewById(R.id.timedialog_btn_cancel)).setTypeface(AppFont.getFont(context,AppFont.RegularFont));
        ((TextView)findViewById(R.id.timedialog_txt_title)).setTypeface(AppFont.getFont(context,AppFont.RegularFont));

        timePicker= (TimePicker) findViewById(R.id.timedialog_timePicker1);

        // Only a positive hour presets the picker, so an hour of 0 or below leaves the picker's
        // default time. The minute is applied only together with the hour.
        if(hour>0){
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(miniute);
        }
        initalize();
    }

    private void initalize() {
        (findViewById(R.id.timedialog_btn_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // With no listener set, OK only closes the dialog.
               if(listener!=null)
                   listener.onTimeSet(timePicker.getCurrentHour(),timePicker.getCurrentMinute());
                dismiss();
            }
        });

        (findViewById(R.id.timedialog_btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The listener is read when OK is clicked, so it can be set any time before then.
     */
    public void setTimeListener(ITimeListener lsitener){
        this.listener=lsitener;
    }
}
