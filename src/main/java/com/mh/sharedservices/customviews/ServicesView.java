/*
 * A row of two check boxes with tappable labels and a send button; check changes and send presses
 * are reported to the IChangeServiceListener given to initalizeViews. initalizeViews must run
 * before the hide and change methods, because it fills the view fields they use. A checked box
 * turns its label to the highlight color and an unchecked one to gray. Tapping a label flips its
 * box, which then reports through the same check-change path.
 */
package com.mh.sharedservices.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mh.sharedservices.R;
import com.torrador.azkar.Utility.AppFont;
import com.mh.sharedservices.listener.IChangeServiceListener;

public class ServicesView extends LinearLayout implements View.OnClickListener {

    /**
     * Service ids passed to onServiceValueChanged; only TashkelService and TabweebService are sent
     * from this view.
     */
    public static final int TashkelService = 1;
    public static final int TabweebService = 2;
    public static final int TakhregService = 3;
    public static final int SandService = 4;


    public ServicesView(Context context) {
        super(context);
        // The context is saved first because the listeners and the font setup read it.
        tsContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.text_service_view, this);
    }

    Context tsContext;
    IChangeServiceListener listener;
    Button btnSend;
    CheckBox chTashkel, chTabweeb;
    TextView txtTashkel, txtTabweeb;
    /**
     * The label strings become the texts beside the two boxes; listener may be null, and then
     * checks and sends are not reported.
     */
    public void initalizeViews(boolean isText, IChangeServiceListener listener, String labTashkel, String labTabweb) {
        this.listener = listener;

        btnSend = (Button) findViewById(R.id.textservice_btn_send);
        chTashkel = (CheckBox) findViewById(R.id.textservice_ch_tashkel);
        chTabweeb = (CheckBox) findViewById(R.id.textservice_ch_tabweb);
        txtTashkel = (TextView) findViewById(R.id.textservice_txt_tashkel);
        txtTabweeb = (TextView) findViewById(R.id.textservice_txt_tabweeb);
        txtTabweeb.setText(labTabweb);
        txtTashkel.setText(labTashkel);

        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(ServicesView.this.listener != null)
                    ServicesView.this.listener.onPressSend();
            }
        });

        chTashkel
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // The label color is changed only inside this null check, so with no
                        // listener a checked box leaves its label color as it was.
                        if(ServicesView.this.listener != null) {
                            ServicesView.this.listener.onServiceValueChanged(isChecked, TashkelService);
                            if (isChecked) {
                                txtTashkel.setTextColor(tsContext.getResources()
                                        .getColor(R.color.button_highlighted));
                            } else {
                                txtTashkel.setTextColor(tsContext.getResources()
                                        .getColor(R.color.gray));
                            }
                        }
                    }
                });
        chTabweeb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if(ServicesView.this.listener != null) {
                    ServicesView.this.listener.onServiceValueChanged(isChecked, TabweebService);

                    if (isChecked) {
                        txtTabweeb.setTextColor(tsContext.getResources().getColor(
                                R.color.button_highlighted));
                    } else {
                        txtTabweeb.setTextColor(tsContext.getResources().getColor(
                                R.color.gray));
                    }
                }
            }
        });

        txtTabweeb.setTypeface(AppFont.getFont(tsContext, AppFont.RegularFont));
        txtTashkel.setTypeface(AppFont.getFont(tsContext, AppFont.RegularFont));
        btnSend.setTypeface(AppFont.getFont(tsContext, AppFont.RegularFont));


        txtTabweeb.setOnClickListener(this);
        txtTashkel.setOnClickListener(this);

    }

    /**
     * Hides only the check box; its label stays visible and, when tapped, still flips the hidden
     * box.
     */
    public void hideTashkel()
    {
        chTashkel.setVisibility(GONE);
    }
    public void hideTabweeb()
    {
        chTabweeb.setVisibility(GONE);
    }

    /**
     * Replaces the box's drawable with resID and clears its background so only that drawable
     * shows, then replaces the label text.
     */
    public void changeTashkelButton(int resID, String labTashkel)
    {
        chTashkel.setButtonDrawable(resID);
        chTashkel.setBackgroundResource(android.R.color.transparent);
        txtTashkel.setText(labTashkel);

    }
    public void changeTabweebButton(int resID, String labTabweeb)
    {
        chTabweeb.setButtonDrawable(resID);
        chTabweeb.setBackgroundResource(android.R.color.transparent);
        txtTabweeb.setText(labTabweeb);
    }
    public void changeBackground(int color)
    {
        setBackgroundColor(color);
    }


    /**
     * Each label acts as part of its box: setChecked fires the box's check-change listener, so the
     * service is reported the same way as when the box itself is tapped.
     */
    @Override
    public void onClick(final View v) {
        if(v == txtTabweeb){
            if(chTabweeb.isChecked())
                chTabweeb.setChecked(false);
            else
                chTabweeb.setChecked(true);
        }else if(v == txtTashkel){
            if(chTashkel.isChecked())
                chTashkel.setChecked(false);
            else
                chTashkel.setChecked(true);
        }
    }

}
