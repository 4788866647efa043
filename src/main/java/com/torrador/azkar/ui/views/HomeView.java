/*
 * Home screen fragment with a set of category tiles and a text line that shows a new random zekr
 * every 30 seconds. onCreateView inflates and binds the views, then onActivityCreated reads the
 * language and calls initalize to style the labels and start the timer. Each tile click passes a
 * fixed category id and title to gotoCategoryAzkar, which opens the category screen. The timer is
 * started in initalize and onResume. It is stopped when a category opens and in every teardown
 * callback. showRandomZekr cancels any previous Timer before making a new one, so at most one
 * runs.
 */
package com.torrador.azkar.ui.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.business.AzkarParser;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.data.Zekr;
import com.torrador.azkar.ui.views.fragments.CategoryFragment;
import com.torrador.azkar.ui.views.tablet.ZakrViewTablet;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeView extends Fragment {
    @BindViews({R.id.lnr_daynight, R.id.lnr_worship, R.id.lnr_psychological,
            R.id.lnr_social, R.id.lnr_monotheism, R.id.lnr_home, R.id.lnr_weather, R.id.lnr_travel, R.id.lnr_pray})
    List<LinearLayout> lnrViews;

    @BindViews({R.id.tv_daynight, R.id.tv_travel, R.id.tv_pray, R.id.tv_weather, R.id.tv_monotheim, R.id.tv_home, R.id.tv_social, R.id.tv_worship, R.id.tv_psychological})
    List<TextView> textViews;
    float fontsize;
    String mLanguageCode;
    ApplicationSetting settings;
    View homeView;
    TextView txtRandomZakr;
    double latitude, longitude;
    TimerTask timerTask;
    /**
     * The only Timer reference; showRandomZekr cancels it before replacing it, so no earlier Timer
     * keeps running.
     */
    Timer timer;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        settings = ApplicationSetting.getInstance(getActivity(), getString(R.string.app_name));
        // A missing Language setting falls back to Arabic.
        if (settings.getSetting("Language") == null) {
            mLanguageCode = "ar";
        } else {
            mLanguageCode = settings.getSetting("Language");
        }
        initalize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeView = inflater.inflate(R.layout.main_fragmentnew, container, false);
        // Binding fills textViews and wires the tile clicks; this must happen before
        // onActivityCreated calls initalize.
        ButterKnife.bind(this, homeView);
        return homeView;
    }

    void initalize() {
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        }

        // Only Arabic sets a fixed label size, 18sp on tablet-size screens and 14sp otherwise;
        // other languages keep the sizes from the layout.
        if (mLanguageCode.equalsIgnoreCase("ar")) {
            if (Utility.IsTabletSize(getActivity().getWindowManager())) {
                fontsize = 18;
            } else {
                fontsize = 14;
            }
            for (int i = 0; i < textViews.size(); i++) {
                textViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
            }

        }


        txtRandomZakr = (TextView) homeView.findViewById(R.id.mainfragment_txt_randomzakr);
        txtRandomZakr.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        // The first refresh fires after 30 s. On first show onResume then calls this again, and
        // that call cancels the Timer made here.
        showRandomZekr(true);
    }

    // Starts refreshing the random zekr every 30 seconds, or stops it
    private void showRandomZekr(final boolean play) {
        // A cancelled java.util.Timer cannot schedule again, so each start creates a new Timer
        // after cancelling the old one.
        if (timer != null) timer.cancel();
        if (play) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on a background thread, so the text update is posted to the
                    // UI thread; if the fragment has left its activity, getActivity() is null, the
                    // exception is swallowed, and that tick is skipped.
                    try {
                        ((MainView) getActivity()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Zekr randZekr = new Zekr();
                                // A home zekr is fetched for the stored language, passed through
                                // pureHaidth, and any empty h1 pair is removed before display.
                                String txt = AzkarParser.pureHaidth(randZekr.getHomeAzkar(getActivity(), settings.getSetting("Language")).getZekrText()).replace("<h1></h1>", "");
                                txtRandomZakr.setText(txt);
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            };
            // Both the first delay and the period are 30000 ms, so the text changes at 30 s, 60 s,
            // 90 s and so on.
            timer.scheduleAtFixedRate(timerTask, 30000, 30000);
        } else {
            if (timerTask != null) timerTask.cancel();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        showRandomZekr(true);
    }

    @OnClick({R.id.lnr_psychological, R.id.lnr_worship, R.id.lnr_daynight, R.id.lnr_home, R.id.lnr_monotheism, R.id.lnr_social, R.id.lnr_pray, R.id.lnr_travel, R.id.lnr_weather})
    public void submit(View v) {
        // Each tile sends a fixed category id and its localized title; the weather tile uses the
        // separated_azkar string.
        switch (v.getId()) {
            case R.id.lnr_psychological:
                gotoCategoryAzkar(getActivity(), 5, getActivity().getResources().getString(R.string.psychological));
                break;
            case R.id.lnr_worship:
                gotoCategoryAzkar(getActivity(), 3, getActivity().getResources().getString(R.string.worship));
                break;
            case R.id.lnr_daynight:
                gotoCategoryAzkar(getActivity(), 2, getActivity().getResources().getString(R.string.daynight));
                break;
            case R.id.lnr_home:
                gotoCategoryAzkar(getActivity(), 7, getActivity().getResources().getString(R.string.hometxt));
                break;
            case R.id.lnr_monotheism:
                gotoCategoryAzkar(getActivity(), 11, getActivity().getResources().getString(R.string.monotheism));
                break;
            case R.id.lnr_social:
                gotoCategoryAzkar(getActivity(), 6, getActivity().getResources().getString(R.string.social));
                break;
            case R.id.lnr_pray:
                gotoCategoryAzkar(getActivity(), 13, getActivity().getResources().getString(R.string.pray));
                break;
            case R.id.lnr_travel:
                gotoCategoryAzkar(getActivity(), 9, getActivity().getResources().getString(R.string.travel));
                break;
            case R.id.lnr_weather:
                gotoCategoryAzkar(getActivity(), 8, getActivity().getResources().getString(R.string.separated_azkar));
                break;
        }
    }

    void gotoCategoryAzkar(Context context, int id, String name) {
        Intent i;
        // Tablet-size screens open ZakrViewTablet; other screens use the second target with the
        // same extras.
        if (Utility.IsTabletSize(getActivity().getWindowManager())) {
            i = new Intent(getActivity(), ZakrViewTablet.class);
        } else {
            i = new Intent(context, CategoryFragment.class);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("GID", id);
        bundle.putString("GName", name);
        String langcode = settings.getSetting("Language");
        // When no language is stored, "Ar" is passed to Utility here.
        if (langcode == null) {
            langcode = "Ar";
        }
        // These static Utility values are set before updateTBNames runs, and TBCategories is read
        // only after it, then sent as TBName.
        Utility.Suffix = "azkar";
        Utility.setLangCode(langcode);
        Utility.updateTBNames();
        bundle.putString("TBName", Utility.TBCategories);
        i.putExtras(bundle);
        startActivity(i);
        // Stops the refresh while another screen is in front; onResume starts it again on return.
        showRandomZekr(false);
    }

    /**
     * Every teardown callback stops the refresh, and onResume starts it again. Repeating the stop
     * does no harm, since cancelling a timer or task that is already cancelled has no effect.
     */
    @Override
    public void onPause() {
        super.onPause();
        showRandomZekr(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        showRandomZekr(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        showRandomZekr(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showRandomZekr(false);
    }


}
