/*
 * Hosts the app's settings menu. On creation it applies the stored language, inflates the layout
 * between the NightOwl create hooks, gives every menu label the regular font and sends all their
 * clicks to one onClick switch keyed by view id. Each entry opens a settings dialog, starts
 * another screen, fires a share or mail chooser, or hands a remote or bundled page to
 * Utility.openWebSite. Choosing a language rebuilds the activity so onCreate runs again and reads
 * the new stored code. Both back paths, hardware key and title bar, return to MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.torrador.azkar.ui.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torrador.azkar.Listener.ILangaugeListener;
import com.torrador.azkar.Listener.ITitleClickListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.Utility.AppLangauge;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.ui.customcomponents.CustomTitle;
import com.torrador.azkar.ui.dialogs.AlarmSettings;
import com.torrador.azkar.ui.dialogs.CounterSetting;
import com.torrador.azkar.ui.dialogs.CountryAndTimingSettings;
import com.torrador.azkar.ui.dialogs.LangaugePopup;
import com.asha.nightowllib.NightOwl;

import java.util.ArrayList;

public class Settings extends Activity implements View.OnClickListener {
    TextView SettingsFragment_language_choosing;
	TextView SettingsFragment_tell_our_friend;
	TextView SettingsFragment_contact_us;
	TextView SettingsFragment_follow_us_twitter;
	TextView SettingsFragment_foloow_us_fb;
	TextView SettingsFragment_visit_our_site;
	TextView SettingsFragment_app_evalution;
	TextView SettingsFragment_app_description;
	TextView SettingsFragment_app_library;
	TextView SettingsFragment_app_about;
	TextView SettingsFragment_company_developed;
	TextView SettingsFragment_Copyright;
    TextView txtShowSetting;
    TextView SettingsFragment_country_setting;
    TextView SettingsFragment_counter_setting;
    TextView SettingsFragment_alarm_setting;
    boolean  willRestart=false;
    String[] Langauges;
    ArrayList<String> langauges;
    /**
     * Language code read in onCreate; it stays "ar" when no Language setting has been stored.
     */
    String mLanguageCode="";
    /**
     * Shared settings store fetched in onCreate under the app_name string; the language lookup
     * depends on it being assigned first.
     */
    ApplicationSetting settings;
    /**
     * Title bar whose callbacks are wired in intitalize; only its back callback does anything.
     */
    CustomTitle mCustomTitle;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        // NightOwl's before-create hook runs ahead of super.onCreate, and its after-create hook is
        // called in intitalize right after setContentView, so the library sees the activity both
        // before and after its views exist.
        NightOwl.owlBeforeCreate(this);
		super.onCreate(savedInstanceState);
        settings= ApplicationSetting.getInstance(this,getString(R.string.app_name));
        // A null value means no language was ever saved; then only the field falls back to "ar"
        // and AppLangauge.changelangauge is not called, so the current locale is left as it is.
        String lang= settings.getSetting("Language");
        if (lang==null)
            mLanguageCode="ar";
        else {
            mLanguageCode = settings.getSetting("Language");
            // Runs before intitalize inflates the layout, so any locale change made here is in
            // place when the layout's strings are resolved.
            AppLangauge.changelangauge(getApplicationContext(),mLanguageCode);
        }
        intitalize();
	}


	/**
	 * Inflates the settings layout and wires every label; it relies on onCreate having applied the
	 * language first. The products label is looked up by id each time it is needed instead of
	 * being kept in a field.
	 */
	void intitalize()
	{
		 setContentView(R.layout.settings_view);
        NightOwl.owlAfterCreate(this);
        SettingsFragment_language_choosing=(TextView)  findViewById(R.id.SettingsFragment_language_choosing);
		SettingsFragment_tell_our_friend=(TextView)  findViewById(R.id.SettingsFragment_tell_our_friend);
		SettingsFragment_contact_us=(TextView)  findViewById(R.id.SettingsFragment_contact_us);
		SettingsFragment_follow_us_twitter=(TextView)  findViewById(R.id.SettingsFragment_follow_us_twitter);
		SettingsFragment_foloow_us_fb=(TextView)  findViewById(R.id.SettingsFragment_foloow_us_fb);
		SettingsFragment_visit_our_site=(TextView)  findViewById(R.id.SettingsFragment_visit_our_site);
		SettingsFragment_app_evalution=(TextView)  findViewById(R.id.SettingsFragment_app_evalution);
		SettingsFragment_app_description=(TextView)  findViewById(R.id.SettingsFragment_app_description);
		SettingsFragment_app_library=(TextView)  findViewById(R.id.SettingsFragment_app_library);
		SettingsFragment_app_about=(TextView)  findViewById(R.id.SettingsFragment_app_about);
		SettingsFragment_company_developed=(TextView)  findViewById(R.id.SettingsFragment_company_developed);
		SettingsFragment_Copyright=(TextView)  findViewById(R.id.SettingsFragment_Copyright);
        txtShowSetting=(TextView)  findViewById(R.id.SettingsFragment_txt_showsettings);
        SettingsFragment_country_setting=(TextView)  findViewById(R.id.SettingsFragment_txt_country_setting);
        SettingsFragment_counter_setting=(TextView)  findViewById(R.id.SettingsFragment_txt_counter_setting);
        SettingsFragment_alarm_setting=(TextView)  findViewById(R.id.SettingsFragment_txt_alarm_setting);

        mCustomTitle=(CustomTitle)findViewById(R.id.customtitle);

		// Every label, the products label included, gets the same AppFont.RegularFont typeface.
		SettingsFragment_language_choosing.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));
		SettingsFragment_tell_our_friend.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));
		SettingsFragment_contact_us.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));
		SettingsFragment_follow_us_twitter.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));
		SettingsFragment_foloow_us_fb.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));
		SettingsFragment_visit_our_site.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));
		SettingsFragment_app_evalution.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));
		SettingsFragment_app_description.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));
		SettingsFragment_app_library.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));
		SettingsFragment_app_about.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));
		SettingsFragment_company_developed.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));
		SettingsFragment_Copyright.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));
		txtShowSetting.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));
        SettingsFragment_country_setting.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));
        SettingsFragment_counter_setting.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));
        SettingsFragment_alarm_setting.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));
        ((TextView)findViewById(R.id.SettingsFragment_txt_products)).setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

        // All labels share this activity as their click listener and onClick tells them apart by
        // view id, so a new menu entry needs both a listener here and a case there.
        SettingsFragment_language_choosing.setOnClickListener(this);
		SettingsFragment_tell_our_friend.setOnClickListener(this);
		SettingsFragment_contact_us.setOnClickListener(this);
		SettingsFragment_follow_us_twitter.setOnClickListener(this);
		SettingsFragment_foloow_us_fb.setOnClickListener(this);
		SettingsFragment_visit_our_site.setOnClickListener(this);
		SettingsFragment_app_evalution.setOnClickListener(this);
		SettingsFragment_app_description.setOnClickListener(this);
		SettingsFragment_app_library.setOnClickListener(this);
		SettingsFragment_app_about.setOnClickListener(this);
		SettingsFragment_company_developed.setOnClickListener(this);
		SettingsFragment_Copyright.setOnClickListener(this);
        txtShowSetting.setOnClickListener(this);
        SettingsFragment_country_setting.setOnClickListener(this);
        SettingsFragment_counter_setting.setOnClickListener(this);
        SettingsFragment_alarm_setting.setOnClickListener(this);
        ((TextView)findViewById(R.id.SettingsFragment_txt_products)).setOnClickListener(this);
        willRestart=true;

        // Title text comes from the action_settings string; of the four callbacks below only back
        // has a body.
        mCustomTitle.intializeComponent(getResources().getString(R.string.action_settings), true, false);
        mCustomTitle.setOnTitleClickListener(new ITitleClickListener() {
            @Override
            public void onSearchPressed() {

            }

            @Override
            public void onBackPressed() {
                // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task the
                // activities above it, this one included, are finished and MainActivity is shown
                // again instead of being stacked on top of this screen.
                Intent i = new Intent(Settings.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }

            @Override
            public void onADDPressed() {

            }

            @Override
            public void onAlarmPressed() {

            }
        });
	}

	@Override
	public void onClick(View v) {

        // Dispatches on the id of the clicked label; ids with no case fall to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.SettingsFragment_language_choosing:
                // The dismiss callback set below decides how a newly chosen language takes effect.
                LangaugePopup langaugePopup = new LangaugePopup(this, false);

                langaugePopup.setDismissListener(new ILangaugeListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onDismiss() {

                            // recreate() exists from API 11 on and reruns onCreate, which rereads
                            // the Language setting and applies it before the layout is inflated
                            // again.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                Settings.this.recreate();
                            } else {
                                // Below API 11 the same effect comes from finishing and restarting
                                // with the original intent; overridePendingTransition(0, 0) after
                                // finish and again after startActivity suppresses the closing and
                                // opening animations so the swap looks like an in-place refresh.
                                Intent intent = getIntent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                finish();
                                overridePendingTransition(0, 0);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            }

                    }

                    @Override
                    public void onCancelled() {

                    }
                });
                langaugePopup.show();
                break;
            case R.id.SettingsFragment_txt_showsettings:
                // Font size and theme live on their own screen.
                startActivity(new Intent(this, ShowSettings.class));
                break;
            case R.id.SettingsFragment_txt_country_setting:
                // Country, counter and alarm entries open dialogs over this screen rather than new
                // activities.
                CountryAndTimingSettings countryAndTimingSettings = new CountryAndTimingSettings(this, 0);
                countryAndTimingSettings.show();
                break;
            case R.id.SettingsFragment_txt_counter_setting:
                CounterSetting counterSetting = new CounterSetting(this);
                counterSetting.show();
                break;
            case R.id.SettingsFragment_txt_alarm_setting:
                AlarmSettings alarmSettings = new AlarmSettings(this, 0);
                alarmSettings.show();
                break;
            case R.id.SettingsFragment_tell_our_friend:
                // Plain-text share: subject and body come from string resources, and createChooser
                // with a null title makes the system show its app picker every time instead of
                // reusing a default.
                Intent tellIntent = new Intent(Intent.ACTION_SEND);
                tellIntent.setType("text/plain");
                tellIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_tell_friend_subject));
                tellIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_tell_friend_text));
                Intent mailerToFriend = Intent.createChooser(tellIntent, null);
                startActivity(mailerToFriend);
                break;
            case R.id.SettingsFragment_contact_us:
                Intent contactIntent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type narrows the picker to mail apps; EXTRA_EMAIL must be a
                // String array of recipients, and the app's final name is used as subject.
                contactIntent.setType("message/rfc822");
                contactIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.appname_final));
                contactIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@company.example"});
                Intent mailerToUS = Intent.createChooser(contactIntent, null);
                startActivity(mailerToUS);
                break;
            case R.id.SettingsFragment_follow_us_twitter:
                // Remote pages go through Utility.openWebSite with the app name as title and 2 as
                // the last argument; the bundled pages further down pass 1 instead.
                Utility.openWebSite("http://twitter.com/example_handle", getResources().getString(R.string.Azkar_app_name), this, 2);
                break;
            case R.id.SettingsFragment_foloow_us_fb:
                Utility.openWebSite("https://www.facebook.com/example.page/ ", getResources().getString(R.string.Azkar_app_name), this, 2);
                break;
            case R.id.SettingsFragment_visit_our_site:
                Utility.openWebSite("http://company.example/", getResources().getString(R.string.Azkar_app_name), this, 2);
                break;
            case R.id.SettingsFragment_app_evalution:
                Utility.openWebSite("http://play.google.com/store/apps/details?id=com.torrador.azkar", getResources().getString(R.string.Azkar_app_name), this, 2);
                break;
            case R.id.SettingsFragment_app_description: {
                String url = "file:///android_asset/Static_Pages/AppSpecs_ar.html";
                Utility.openWebSite(url, getResources().getString(R.string.app_description), this, 1);
                break;
            }
            case R.id.SettingsFragment_app_library: {
                String url = "file:///android_asset/Static_Pages/Sources_ar.html";
                Utility.openWebSite(url, getResources().getString(R.string.app_library), this, 1);
                break;
            }
            case R.id.SettingsFragment_app_about:

                // About and products open full activities rather than pages.
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.SettingsFragment_txt_products:
                startActivity(new Intent(this, ProductsView.class));
                break;
            case R.id.SettingsFragment_company_developed: {
                String url = "file:///android_asset/Static_Pages/Company_ar.html";
                Utility.openWebSite(url, getResources().getString(R.string.company_developed), this, 1);
                break;
            }
            case R.id.SettingsFragment_Copyright: {
                String url = "file:///android_asset/Static_Pages/Copyright_ar.html";
                Utility.openWebSite(url, getResources().getString(R.string.Copyright), this, 1);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started first and only then does super.onBackPressed finish this
        // activity, so back lands on MainActivity even when Settings was not opened from it.
        Intent i=new Intent(this,MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        super.onBackPressed();
    }

    /**
     * Starts a fresh Settings instance and then finishes this one; FLAG_ACTIVITY_NO_ANIMATION
     * together with overridePendingTransition(0,0) keeps the swap free of transition animations.
     */
    void Refresh()
    {
        Intent i = new Intent(this, Settings.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
        overridePendingTransition(0,0);
        finish();
    }
    /**
     * Holds the last progress dialog built by onCreateDialog.
     */
    ProgressDialog mProgressDialog;
    private static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS: //we set this to 0
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Download Azkar Sound ...");
                mProgressDialog.setIndeterminate(false); //shows how long to go
                mProgressDialog.setMax(100);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                dialog=mProgressDialog;
                break;
            default:
                dialog = null;
        }
        return dialog;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // NightOwl's resume hook runs after super.onResume on every return to this screen.
        NightOwl.owlResume(this);
    }

}
