package com.torrador.azkar.ui.views;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.torrador.azkar.R;
import com.asha.nightowllib.NightOwl;

/**
 * About the app: its name, description, maker and copyright.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NightOwl.owlBeforeCreate(this);
        super.onCreate(savedInstanceState);
        TextView about = new TextView(this);
        about.setPadding(32, 32, 32, 32);
        about.setText(getString(R.string.app_name) + "\n\n" + getString(R.string.app_description) + "\n\n"
                + getString(R.string.company_developed) + "\n" + getString(R.string.Copyright));
        setContentView(about);
        NightOwl.owlAfterCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NightOwl.owlResume(this);
    }
}
