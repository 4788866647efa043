/*
 * Shows an introduction screen with four text entries. Each entry opens a bundled HTML page from
 * the app's assets through Utility.openWebSite. onCreate applies NightOwl theming around layout
 * inflation, then ButterKnife fills the zekr list, and only then does intialize set up the fonts
 * and the custom title bar. The title bar's back action finishes the activity. Its other actions
 * do nothing.
 */
package com.torrador.azkar.ui.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrador.azkar.Listener.ITitleClickListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.ui.customcomponents.CustomTitle;
import com.asha.nightowllib.NightOwl;

import java.util.List;

public class IntroductionView extends Activity{
	
    /**
     * ButterKnife fills this list in the order the ids are listed, when bind runs. It stays unset
     * until then, so intialize must not run earlier.
     */
    @BindViews({R.id.zekr_hass,R.id.zekr_fadl,R.id.zekr_tahzer,R.id.zekr_tasveh} ) List<TextView> zekr ;
    ApplicationSetting settings ;
    CustomTitle mCustomTitle ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NightOwl.owlBeforeCreate(this);
		super.onCreate(savedInstanceState);
		settings = ApplicationSetting.getInstance(this, getString(R.string.app_name));
		setContentView(R.layout.introduction);
        NightOwl.owlAfterCreate(this);
		// Binding has to follow setContentView, because the four bound ids only exist once the
		// introduction layout is inflated.
		ButterKnife.bind(this);
		intialize();
	}

    @Override
    protected void onResume() {
        super.onResume();
        NightOwl.owlResume(this);
    }

    private void intialize()
	{
		mCustomTitle =(CustomTitle) findViewById(R.id.sharedview_com_title);
		mCustomTitle.intializeComponent(getResources().getString(R.string.introduction), true, false);

		// Every bound entry gets the regular app font. If an id is added to @BindViews, the loop
		// covers it with no other change.
		for (int i = 0 ;i<zekr.size();i++)
		{
			zekr.get(i).setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));
		}

		// Only onBackPressed acts here; it closes this screen. Search, alarm and add presses are
		// received and ignored.
		mCustomTitle.setOnTitleClickListener(new ITitleClickListener() {

			@Override
			public void onSearchPressed() {

			}

			@Override
			public void onBackPressed() {
				IntroductionView.this.finish();
			}

			@Override
			public void onAlarmPressed() {
			}

			@Override
			public void onADDPressed() {

			}
		});
	}

    /**
     * ButterKnife routes clicks on all four entries here. The switch picks the asset page and the
     * title string by the id of the clicked view.
     */
    @OnClick( {R.id.zekr_hass,R.id.zekr_fadl,R.id.zekr_tahzer,R.id.zekr_tasveh})
	public void submit(View v) {

        switch(v.getId())
        {

            case R.id.zekr_hass:


               String hassUrl = "file:///android_asset/Static_Pages/ZekrHass.html";
               Utility.openWebSite(hassUrl,getResources().getString(R.string.zekr_hass),
                       getApplicationContext(),1);

                break;
            case R.id.zekr_fadl:
                String fadlUrl = "file:///android_asset/Static_Pages/ZekrFadl.html";
                Utility.openWebSite(fadlUrl, getResources().getString(R.string.zekr_fadl),
                        getApplicationContext(),1);

                break;
            case R.id.zekr_tahzer:

                String tahzerUrl =  "file:///android_asset/Static_Pages/ZekrTahzer.html";
                Utility.openWebSite(tahzerUrl,getResources().getString(R.string.zekr_tahzer),
                        getApplicationContext(),1);
                break;
            case R.id.zekr_tasveh:
                String tasbehUrl =  "file:///android_asset/Static_Pages/ZekrTasbeh.html";
                Utility.openWebSite(tasbehUrl, getResources().getString(R.string.zekr_tasbeh),
                        getApplicationContext(),1);
                break;
        }
	}
}
