/*
 * Shows the user's notes in two tabs, one per content set, each a NoteFragment told which language
 * and tab number to use. The settings language picks the tab order and the tab selected first, and
 * NightOwl calls bracket creation and resume to apply its theme.
 */
package com.torrador.azkar.ui.views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.torrador.azkar.Listener.ITitleClickListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.Utility.AppLangauge;
import com.torrador.azkar.astuetz.PagerSlidingTabStrip;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.ui.adaptors.TabsFragmentPagerAdapter;
import com.torrador.azkar.ui.customcomponents.CustomTitle;
import com.torrador.azkar.ui.views.fragments.NoteFragment;
import com.asha.nightowllib.NightOwl;

import java.util.ArrayList;
import java.util.List;

public class NoteActivity extends FragmentActivity {
	TabsFragmentPagerAdapter tabsFragmentPagerAdapter;
	ViewPager viewPager;
	String mLanguageCode;
	CustomTitle mCustomTitle;
	ApplicationSetting settings;
	PagerSlidingTabStrip pagerSlidingTabStrip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// NightOwl needs this before super.onCreate and owlAfterCreate after setContentView.
		NightOwl.owlBeforeCreate(this);
		super.onCreate(savedInstanceState);
		settings = ApplicationSetting.getInstance(this.getApplicationContext(),
				getString(R.string.app_name));
		intialize();
	}

	@Override
	protected void onResume() {
		super.onResume();
		NightOwl.owlResume(this);
	}

	private void intialize() {
		// No stored language means Arabic, as in MainView.
		if (settings.getSetting("Language") == null) {
			mLanguageCode = "ar";

		} else {
			mLanguageCode = settings
					.getSetting("Language");
		}

		AppLangauge.changelangauge(getApplicationContext(), mLanguageCode);
		setContentView(R.layout.tabs_activity);
		NightOwl.owlAfterCreate(this);
		// setup custom title
		mCustomTitle = (CustomTitle) findViewById(R.id.tabs_custom_title);
		// Only the title's back action does something: it finishes this screen.
		mCustomTitle.intializeComponent(getResources().getString(R.string.notes),
				true, false);
		mCustomTitle.setOnTitleClickListener(new ITitleClickListener() {

			@Override
			public void onSearchPressed() {

			}

			@Override
			public void onBackPressed() {
				NoteActivity.this.finish();
			}

			@Override
			public void onADDPressed() {

			}

			@Override
			public void onAlarmPressed() {

			}

		});

		NoteFragment azkarNoteFragment = new NoteFragment();
		Bundle azkarNoteBundle = new Bundle();
		// The Azkar fragment gets the app language and tab number 1.
		azkarNoteBundle.putString("HesnLang",
				mLanguageCode);
		azkarNoteBundle
				.putInt("tabCurrentPos",
						1);
		azkarNoteFragment.setArguments(azkarNoteBundle);

		NoteFragment hisnNoteFragment = new NoteFragment();
		Bundle hisnNoteBundle = new Bundle();
		// The Hisn fragment gets the stored HesnLang code and tab number 2.
		hisnNoteBundle.putString("HesnLang",
				settings.getSetting("HesnLang"));
		hisnNoteBundle
				.putInt("tabCurrentPos",
						2);
		hisnNoteFragment.setArguments(hisnNoteBundle);
		
		List<Fragment> fragments = new ArrayList<Fragment>();
		List<String> titles = new ArrayList<String>();

		// Arabic puts Hisn first and Azkar second; fragments and titles are added in the same
		// order so each title matches its page.
		if (mLanguageCode.equalsIgnoreCase("ar")) {
			fragments.add(hisnNoteFragment);
			fragments.add(azkarNoteFragment);

			titles.add(getString(R.string.hesnelmuslim));
			titles.add(getString(R.string.alazkar));
		} else {
			fragments.add(azkarNoteFragment);
			fragments.add(hisnNoteFragment);

			titles.add(getString(R.string.alazkar));
			titles.add(getString(R.string.hesnelmuslim));

		}

		tabsFragmentPagerAdapter = new TabsFragmentPagerAdapter(
				this.getSupportFragmentManager(), fragments, titles);
		viewPager = (ViewPager) findViewById(R.id.pager);
		pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs_titles);
		viewPager.setAdapter(tabsFragmentPagerAdapter);
		pagerSlidingTabStrip.setViewPager(viewPager);
		pagerSlidingTabStrip.setActivateTextColor(getResources().getColor(R.color.green2));
		pagerSlidingTabStrip.setTypeface(
		AppFont.getFont(this.getApplicationContext(),
			AppFont.BoldFont), Typeface.NORMAL);

		// Arabic selects item 1, the Azkar tab; other languages stay on item 0, also Azkar.
		if (mLanguageCode.equalsIgnoreCase("ar")) {
			viewPager.setCurrentItem(1);

		}
	}

}
