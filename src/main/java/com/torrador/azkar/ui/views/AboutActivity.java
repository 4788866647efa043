/*
 * Builds the about screen as one padded TextView in code, with NightOwl hooks placed around
 * creation and in onResume.
 */
package com.torrador.azkar.ui.views;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.torrador.azkar.R;
import com.asha.nightowllib.NightOwl;

/**
 * About the app: its name and installed version, description, maker and copyright.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The NightOwl calls bracket creation: this one before super.onCreate, owlAfterCreate
        // after setContentView, once the views exist.
        NightOwl.owlBeforeCreate(this);
        super.onCreate(savedInstanceState);
        TextView about = new TextView(this);
        // The padding is 32 raw pixels on each side, not dp.
        about.setPadding(32, 32, 32, 32);
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package info can't be read, about_version is formatted with an empty
            // version.
            version = "";
        }
        about.setText(getString(R.string.appname_final) + "\n" + getString(R.string.about_version, version)
                + "\n\n" + getString(R.string.app_description) + "\n" + getString(R.string.about_description)
                + "\n\n" + getString(R.string.company_developed) + "\n" + getString(R.string.about_developer)
                + "\n\n" + getString(R.string.Copyright) + "\n" + getString(R.string.about_copyright));
        setContentView(about);
        NightOwl.owlAfterCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NightOwl.owlResume(this);
    }
}
