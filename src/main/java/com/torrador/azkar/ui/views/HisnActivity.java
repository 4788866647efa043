/*
 * Hosts HisnElmuslimFragment under a custom title bar whose back action closes the activity.
 * onCreate sets up night mode around setContentView, wires the title, and then puts a new fragment
 * into the container. Because replace runs on every onCreate, a recreated activity shows a fresh
 * fragment in place of any restored one.
 */
package com.torrador.azkar.ui.views;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.torrador.azkar.Listener.ITitleClickListener;
import com.torrador.azkar.R;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.ui.customcomponents.CustomTitle;
import com.torrador.azkar.ui.views.fragments.HisnElmuslimFragment;
import com.asha.nightowllib.NightOwl;

public class HisnActivity extends FragmentActivity {

    ApplicationSetting settings;
    private CustomTitle mCustomTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and paired with owlAfterCreate once the layout exists.
        NightOwl.owlBeforeCreate(this);
        super.onCreate(savedInstanceState);

        settings = ApplicationSetting.getInstance(getApplicationContext(),
                getString(R.string.app_name));

        setContentView(R.layout.activity_hisn);

        NightOwl.owlAfterCreate(this);

        mCustomTitle = (CustomTitle) findViewById(R.id.hisn_title);
        // Only back has behaviour here; search, alarm and add are left empty.
        mCustomTitle.intializeComponent(getString(R.string.hesnelmuslim), true, false);
        mCustomTitle.setOnTitleClickListener(new ITitleClickListener() {
            @Override
            public void onSearchPressed() {

            }

            @Override
            public void onBackPressed() {
                finish();
            }

            @Override
            public void onAlarmPressed() {

            }

            @Override
            public void onADDPressed() {

            }
        });

        // The container is looked up in activity_hisn, so this transaction must come after
        // setContentView.
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.replace(R.id.hisn_container, new HisnElmuslimFragment());
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NightOwl.owlResume(this);
    }
}
