/*
 * Shows the home screen: a grid of category tiles and an image slider. onActivityCreated reads the
 * language setting and finds each tile's TextView. It gives each one the regular app font and puts
 * the click listener on the TextView's parent, so the whole tile is tappable. Most tiles call
 * gotoCategoryAzkar with a fixed group id and a title read from resources; the Hisn and Azkary
 * tiles open their activities directly. The slider is rebuilt in initSlider on every onResume and
 * its auto-cycling is stopped in onStop, so sliderLayout only exists once the fragment has been
 * resumed.
 */
package com.torrador.azkar.ui.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.ui.views.AzkaryView;
import com.torrador.azkar.ui.views.HisnActivity;
import com.torrador.azkar.ui.views.tablet.ZakrViewTablet;
import com.asha.nightowllib.NightOwl;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

public class HomeFragment extends Fragment {

    /**
     * Set in onCreateView and used by onActivityCreated for every lookup, so onActivityCreated
     * depends on onCreateView having run first.
     */
    View rootView;

    /**
     * Each of these views sits inside a parent tile that receives the click; the TextView itself
     * only carries the font.
     */
    TextView hesnTextView, asmaaTextView, fwaadTextView, knoozTextView, fdaalTextView, mnKoraanTextView, dayNightTextView, salahTextView, azkaryTextView, tawhed,
            rokiaTextView, homeTextView, socialTextView, awaredElnafsTextView, azkarMotafrekaTextView, safarTextView, doaaTextView;
    LinearLayout sliderContainer;
    SliderLayout sliderLayout;

    /**
     * Kept so gotoCategoryAzkar can read the language setting again at tap time.
     */
    ApplicationSetting settings;
    /**
     * Holds the stored "Language" setting, or "ar" when none is stored.
     */
    String mLanguageCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Settings are looked up under the app's name string, so they resolve to the same instance
        // as elsewhere only if the same name is passed.
        settings = ApplicationSetting.getInstance(getActivity(), getString(R.string.app_name));
        // A missing "Language" setting returns null here, which selects the "ar" fallback; any
        // stored value, including an empty one, is used as is.
        if (settings.getSetting("Language") == null) {
            mLanguageCode = "ar";
        } else {
            mLanguageCode = settings.getSetting("Language");
        }

        // The same four steps repeat for every tile below: find the TextView, set the font, cast
        // its parent to ViewGroup and attach the listener there, so a tap anywhere on the tile
        // counts.
        hesnTextView = (TextView) rootView.findViewById(R.id.home_hesn_textview);
        hesnTextView.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        ((ViewGroup) hesnTextView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens HisnActivity with no extras, unlike the category tiles, which go through
                // gotoCategoryAzkar.
                startActivity(new Intent(getActivity(), HisnActivity.class));
            }
        });

        asmaaTextView = (TextView) rootView.findViewById(R.id.home_asmaa_textview);
        asmaaTextView.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        ((ViewGroup) asmaaTextView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The integer becomes the "GID" extra and the string the "GName" extra; the title
                // is read from resources when the tap happens, not when the listener is created.
                gotoCategoryAzkar(getActivity(), 24, getActivity().getResources().getString(R.string.home_asmaa));
            }
        });

        fwaadTextView = (TextView) rootView.findViewById(R.id.home_fawaad_textview);
        fwaadTextView.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        ((ViewGroup) fwaadTextView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCategoryAzkar(getActivity(), 15, getActivity().getResources().getString(R.string.home_fawaad));
            }
        });

        knoozTextView = (TextView) rootView.findViewById(R.id.home_knooz_textview);
        knoozTextView.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        ((ViewGroup) knoozTextView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCategoryAzkar(getActivity(), 14, getActivity().getResources().getString(R.string.home_knoz));
            }
        });

        fdaalTextView = (TextView) rootView.findViewById(R.id.home_fdaal_textview);
        fdaalTextView.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        ((ViewGroup) fdaalTextView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCategoryAzkar(getActivity(), 20, getActivity().getResources().getString(R.string.home_fdaal));
            }
        });

        mnKoraanTextView = (TextView) rootView.findViewById(R.id.home_mn_koraan_textview);
        mnKoraanTextView.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        ((ViewGroup) mnKoraanTextView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCategoryAzkar(getActivity(), 22, getActivity().getResources().getString(R.string.home_mn_koraan));
            }
        });

        dayNightTextView = (TextView) rootView.findViewById(R.id.home_day_night_textview);
        dayNightTextView.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        ((ViewGroup) dayNightTextView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCategoryAzkar(getActivity(), 2, getActivity().getResources().getString(R.string.daynight));
            }
        });

        salahTextView = (TextView) rootView.findViewById(R.id.home_salah_textview);
        salahTextView.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        ((ViewGroup) salahTextView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCategoryAzkar(getActivity(), 13, getActivity().getResources().getString(R.string.pray));
            }
        });

        azkaryTextView = (TextView) rootView.findViewById(R.id.home_azkary_textview);
        azkaryTextView.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        ((ViewGroup) azkaryTextView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AzkaryView directly with no extras, bypassing the category lookup.
                startActivity(new Intent(getActivity(), AzkaryView.class));
            }
        });

        tawhed = (TextView) rootView.findViewById(R.id.home_tawhed_textview);
        tawhed.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        ((ViewGroup) tawhed.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCategoryAzkar(getActivity(), 11, getActivity().getResources().getString(R.string.monotheism));
            }
        });

        rokiaTextView = (TextView) rootView.findViewById(R.id.home_rokia_textview);
        rokiaTextView.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        ((ViewGroup) rokiaTextView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCategoryAzkar(getActivity(), 21, getActivity().getResources().getString(R.string.home_rokia));
            }
        });

        homeTextView = (TextView) rootView.findViewById(R.id.home_beet_textview);
        homeTextView.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        ((ViewGroup) homeTextView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCategoryAzkar(getActivity(), 7, getActivity().getResources().getString(R.string.hometxt));
            }
        });

        socialTextView = (TextView) rootView.findViewById(R.id.home_elakat_egtmaia_textview);
        socialTextView.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        ((ViewGroup) socialTextView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCategoryAzkar(getActivity(), 6, getActivity().getResources().getString(R.string.social));
            }
        });

        awaredElnafsTextView = (TextView) rootView.findViewById(R.id.home_awared_nafs_textview);
        awaredElnafsTextView.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        ((ViewGroup) awaredElnafsTextView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCategoryAzkar(getActivity(), 5, getActivity().getResources().getString(R.string.psychological));
            }
        });

        azkarMotafrekaTextView = (TextView) rootView.findViewById(R.id.home_azkar_motafareka_textview);
        azkarMotafrekaTextView.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        ((ViewGroup) azkarMotafrekaTextView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCategoryAzkar(getActivity(), 8, getActivity().getResources().getString(R.string.separated_azkar));
            }
        });

        safarTextView = (TextView) rootView.findViewById(R.id.home_safar_textview);
        safarTextView.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        ((ViewGroup) safarTextView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCategoryAzkar(getActivity(), 9, getActivity().getResources().getString(R.string.travel));
            }
        });

        doaaTextView = (TextView) rootView.findViewById(R.id.home_dooa_textview);
        doaaTextView.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        ((ViewGroup) doaaTextView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCategoryAzkar(getActivity(), 3, getActivity().getResources().getString(R.string.home_doaa));
            }
        });

        // Slider
        sliderContainer = (LinearLayout) rootView.findViewById(R.id.slider_container);

        // Giving this view a listener makes it clickable, so taps that land on it are consumed
        // here and do nothing.
        rootView.findViewById(R.id.dummy_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no work
            }
        });
    }

    /**
     * Builds the slider from scratch on each call: clears the container, adds a new SliderLayout
     * filling it, and adds ten slides in order 01 to 10. Each slide uses the night drawable or the
     * day drawable depending on the current NightOwl mode.
     */
    public void initSlider() {
        // Any non-zero NightOwl mode counts as night; for example, mode 0 picks slider_01 through
        // slider_10, while any other mode picks the "_night" variants.
        boolean isNight = NightOwl.owlCurrentMode() != 0 ? true : false;

        // Without this, each onResume would stack another SliderLayout in the container, because
        // initSlider runs on every resume.
        sliderContainer.removeAllViews();
        sliderLayout = new SliderLayout(getActivity());
        sliderLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        sliderContainer.addView(sliderLayout);

        sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        // Slide transitions take 1000 ms.
        sliderLayout.setSliderTransformDuration(1000, null);
        // The first automatic slide change comes after 30000 ms, and later changes follow every
        // 30000 ms after that.
        sliderLayout.startAutoCycle(30000, 30000, true);

        // CenterInside scales each image to fit entirely within the slider, and the order of the
        // addSlider calls fixes the display order.
        DefaultSliderView defaultSliderView = new DefaultSliderView(getActivity());
        defaultSliderView.image(isNight ? R.drawable.slider_01_night : R.drawable.slider_01)
                .setScaleType(BaseSliderView.ScaleType.CenterInside);
        sliderLayout.addSlider(defaultSliderView);

        DefaultSliderView defaultSliderView1 = new DefaultSliderView(getActivity());
        defaultSliderView1.image(isNight ? R.drawable.slider_02_night : R.drawable.slider_02)
                .setScaleType(BaseSliderView.ScaleType.CenterInside);
        sliderLayout.addSlider(defaultSliderView1);

        DefaultSliderView defaultSliderView2 = new DefaultSliderView(getActivity());
        defaultSliderView2.image(isNight ? R.drawable.slider_03_night : R.drawable.slider_03)
                .setScaleType(BaseSliderView.ScaleType.CenterInside);
        sliderLayout.addSlider(defaultSliderView2);

        DefaultSliderView defaultSliderView3 = new DefaultSliderView(getActivity());
        defaultSliderView3.image(isNight ? R.drawable.slider_04_night : R.drawable.slider_04)
                .setScaleType(BaseSliderView.ScaleType.CenterInside);
        sliderLayout.addSlider(defaultSliderView3);

        DefaultSliderView defaultSliderView4 = new DefaultSliderView(getActivity());
        defaultSliderView4.image(isNight ? R.drawable.slider_05_night : R.drawable.slider_05)
                .setScaleType(BaseSliderView.ScaleType.CenterInside);
        sliderLayout.addSlider(defaultSliderView4);

        DefaultSliderView defaultSliderView5 = new DefaultSliderView(getActivity());
        defaultSliderView5.image(isNight ? R.drawable.slider_06_night : R.drawable.slider_06)
                .setScaleType(BaseSliderView.ScaleType.CenterInside);
        sliderLayout.addSlider(defaultSliderView5);

        DefaultSliderView defaultSliderView6 = new DefaultSliderView(getActivity());
        defaultSliderView6.image(isNight ? R.drawable.slider_07_night : R.drawable.slider_07)
                .setScaleType(BaseSliderView.ScaleType.CenterInside);
        sliderLayout.addSlider(defaultSliderView6);

        DefaultSliderView defaultSliderView7 = new DefaultSliderView(getActivity());
        defaultSliderView7.image(isNight ? R.drawable.slider_08_night : R.drawable.slider_08)
                .setScaleType(BaseSliderView.ScaleType.CenterInside);
        sliderLayout.addSlider(defaultSliderView7);

        DefaultSliderView defaultSliderView8 = new DefaultSliderView(getActivity());
        defaultSliderView8.image(isNight ? R.drawable.slider_09_night : R.drawable.slider_09)
                .setScaleType(BaseSliderView.ScaleType.CenterInside);
        sliderLayout.addSlider(defaultSliderView8);

        DefaultSliderView defaultSliderView9 = new DefaultSliderView(getActivity());
        defaultSliderView9.image(isNight ? R.drawable.slider_10_night : R.drawable.slider_10)
                .setScaleType(BaseSliderView.ScaleType.CenterInside);
        sliderLayout.addSlider(defaultSliderView9);

    }

    /**
     * Builds the intent for a category screen. The target is ZakrViewTablet when Utility reports a
     * tablet-sized window and CategoryFragment otherwise. The extras carry the group id as "GID",
     * the title as "GName" and the category table name as "TBName".
     */
    void gotoCategoryAzkar(Context context, int id, String name) {
        Intent i;
        if (Utility.IsTabletSize(getActivity().getWindowManager())) {
            i = new Intent(getActivity(), ZakrViewTablet.class);
        } else {
            i = new Intent(context, CategoryFragment.class);
        }
        // "GID" and "GName" come straight from the tile that was tapped.
        Bundle bundle = new Bundle();
        bundle.putInt("GID", id);
        bundle.putString("GName", name);

        // The language is read again on each tap rather than taken from mLanguageCode. When
        // unset, it defaults to "Ar" here.
        String langcode = settings.getSetting("Language");
        if (langcode == null) {
            langcode = "Ar";
        }

        // Utility's suffix and language are static and shared; NoteFragment sets the suffix to
        // "Azkar" or "HSN". They are therefore written again here, just before updateTBNames, so
        // the table name read next matches this screen.
        Utility.Suffix = "azkar";
        Utility.setLangCode(langcode);
        Utility.updateTBNames();

        // Read only after updateTBNames has run with the suffix and language set above.
        String tbname = Utility.TBCategories;

        bundle.putString("TBName", tbname);
        i.putExtras(bundle);
        startActivity(i);
    }

    /**
     * Calling initSlider here means a change of night mode made elsewhere is applied when the user
     * returns to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        initSlider();
    }

    /**
     * sliderLayout is created in initSlider during onResume, which always comes before onStop in
     * the fragment lifecycle, so it is set by the time this runs.
     */
    @Override
    public void onStop() {
        super.onStop();
        sliderLayout.stopAutoCycle();

    }
}
