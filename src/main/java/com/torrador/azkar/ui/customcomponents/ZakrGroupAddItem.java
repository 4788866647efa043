/*
 * Shows one group as a row with its title and an on/off toggle. The toggle starts from
 * addedBefore, and the row listens to its own toggle so that getState always returns the latest
 * choice.
 */
package com.torrador.azkar.ui.customcomponents;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.data.Group;

public class ZakrGroupAddItem extends LinearLayout implements
        CompoundButton.OnCheckedChangeListener {

    boolean checked = false;
    ToggleButton btn;

    public ZakrGroupAddItem(Context context, Group myGroup, boolean addedBefore) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.zakr_group_onoff, this);

        TextView txtGroupName = (TextView) findViewById(R.id.zakrgrouponoff_txt_gname);
        txtGroupName.setText(myGroup.getGroupTitlet());
        txtGroupName.setTypeface(AppFont.getFont(context, AppFont.RegularFont));


        // The state is set before the listener is attached, so setChecked here does not call
        // onCheckedChanged for the initial value.
        checked = addedBefore;
        btn = (ToggleButton) findViewById(R.id.zakrgrouponoff_tg_onoff);
        btn.setChecked(checked);
        btn.setOnCheckedChangeListener(this);

    }

    public boolean getState() {

        return checked;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only this row's own toggle may change the stored state.
        if (buttonView == btn) {
            checked = isChecked;
        }

    }

}
