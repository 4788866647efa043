/*
 * Shows the user's favourites in two swipeable tabs, each a FavoriteFragment set up through its
 * arguments: an Azkar tab (tabCurrentPos 1) and a Hisn tab (tabCurrentPos 2). onCreate loads the
 * shared ApplicationSetting, then intialize switches to the stored language before inflating the
 * layout and building the tabs. Whether that language is Arabic decides both the tab order and
 * which tab opens first. The night-mode hooks are called before super.onCreate, after
 * setContentView, and again in onResume.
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
import com.torrador.azkar.ui.views.fragments.FavoriteFragment;
import com.asha.nightowllib.NightOwl;

import java.util.ArrayList;
import java.util.List;

public class FavouriteActivity extends FragmentActivity {
    CustomTitle mCustomTitle;
    ApplicationSetting settings;
    /**
     * Language code read from settings, or "ar" when none is stored; it chooses the tab order and
     * the first tab and is passed to the Azkar tab.
     */
    String mLanguageCode;
    TabsFragmentPagerAdapter tabsFragmentPagerAdapter;
    ViewPager viewPager;
    PagerSlidingTabStrip pagerSlidingTabStrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate; its partner owlAfterCreate is called in intialize once
        // the layout is set.
        NightOwl.owlBeforeCreate(this);
        super.onCreate(savedInstanceState);
        // Loaded before intialize, which reads both the Language and the HesnLang settings from
        // it.
        settings = ApplicationSetting.getInstance(getApplicationContext(),
                getString(R.string.app_name));
        intialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NightOwl.owlResume(this);
    }

    private void intialize() {
        // A missing Language setting falls back to Arabic.
        if (settings.getSetting("Language") == null) {
            mLanguageCode = "ar";
        } else {
            mLanguageCode = settings.getSetting("Language");
        }
        // The language is switched before the layout is inflated and before the title and tab
        // strings are read.
        AppLangauge.changelangauge(getApplicationContext(),
                mLanguageCode);
        setContentView(R.layout.tabs_activity);
        NightOwl.owlAfterCreate(this);
        mCustomTitle = (CustomTitle) findViewById(R.id.tabs_custom_title);

        mCustomTitle.intializeComponent(
                getResources().getString(R.string.favourite), true, false);
        // Only the back action does anything on this screen; it closes the activity, and the other
        // title actions are empty.
        mCustomTitle
                .setOnTitleClickListener(new ITitleClickListener() {

                    @Override
                    public void onSearchPressed() {
                    }

                    @Override
                    public void onBackPressed() {
                        finish();
                    }

                    @Override
                    public void onADDPressed() {
                    }

                    @Override
                    public void onAlarmPressed() {
                    }
                });
        FavoriteFragment azkarFavoriteFragment = new FavoriteFragment();
        Bundle azkarFavoriteBundle = new Bundle();
        // The Azkar tab receives the app language under the HesnLang key.
        azkarFavoriteBundle.putString("HesnLang", mLanguageCode);
        azkarFavoriteBundle.putInt("tabCurrentPos",1);
        azkarFavoriteFragment.setArguments(azkarFavoriteBundle);

        FavoriteFragment hisnFavoriteFragment = new FavoriteFragment();
        Bundle hisnFavoriteBundle = new Bundle();
        // This tab takes its language from the separate "HesnLang" setting, not from
        // mLanguageCode.
        hisnFavoriteBundle.putString("HesnLang", settings.getSetting("HesnLang"));
        hisnFavoriteBundle.putInt("tabCurrentPos",2);
        hisnFavoriteFragment.setArguments(hisnFavoriteBundle);

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        // Titles are added in the same order as fragments, so index i of each list describes the
        // same tab; Arabic gets Hisn first and Azkar second.
        if (mLanguageCode.equalsIgnoreCase("ar")) {
            fragments.add(hisnFavoriteFragment);
            fragments.add(azkarFavoriteFragment);
            titles.add(getString(R.string.hesnelmuslim));
            titles.add(getString(R.string.alazkar));

        } else {
            fragments.add(azkarFavoriteFragment);
            fragments.add(hisnFavoriteFragment);
            titles.add(getString(R.string.alazkar));
            titles.add(getString(R.string.hesnelmuslim));
        }

        tabsFragmentPagerAdapter = new TabsFragmentPagerAdapter(
                getSupportFragmentManager(), fragments, titles);
        viewPager = (ViewPager) findViewById(R.id.pager);

        pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs_titles);

        viewPager.setAdapter(tabsFragmentPagerAdapter);

        // The strip reads its tabs from the pager, so the pager's adapter is set first.
        pagerSlidingTabStrip.setViewPager(viewPager);
        pagerSlidingTabStrip.setActivateTextColor(getResources().getColor(R.color.green2));

        pagerSlidingTabStrip.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.BoldFont),
                Typeface.NORMAL);

        // Both orders open on Azkar: in Arabic the list is [Hisn, Azkar], so item 1 is Azkar, and
        // otherwise the default item 0 is already Azkar.
        if (mLanguageCode.equalsIgnoreCase("ar")) {
            viewPager.setCurrentItem(1);
        }
    }
}
