/*
 * Shows eleven group tiles on tablets and turns a tap into a group selection followed by an
 * automatic selection of a first category. onActivityCreated reads the language setting
 * (defaulting to "ar") and then wires the tiles, which relies on onCreateView having already set
 * hView. onClick maps each tile id to a fixed group id and a localized title. gotoCategoryAzkar
 * then sets the shared static table-name state in Utility and tells the listener which group was
 * chosen. It then loads that group's first sub-group and reports that sub-group's first child
 * category. Nothing is reported until SetFragmentListener has supplied a listener.
 */
package com.torrador.azkar.ui.views.tablet;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrador.azkar.Listener.IFragmentTabletListener;
import com.torrador.azkar.R;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Category;
import com.torrador.azkar.data.Utility;

import java.util.ArrayList;

public class AzkarGroupFragment extends Fragment implements View.OnClickListener {
    View hView;
    ArrayList<Category> listCategories;
    ArrayList<Category> categories;
    Category myCategory;
    ApplicationSetting settings;
    String mLanguageCode;
    /**
     * Stays null until SetFragmentListener is called; gotoCategoryAzkar checks it before
     * reporting.
     */
    IFragmentTabletListener fragmenttabletlistener;

    public AzkarGroupFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        settings = ApplicationSetting.getInstance(getActivity(), getString(R.string.app_name));
        if (settings.getSetting("Language") == null)
            mLanguageCode = "ar";
        else
            mLanguageCode = settings.getSetting("Language");
        initalize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        hView = inflater.inflate(R.layout.azkar_group_tablet_new, container, false);
        return hView;
    }

    /**
     * Each id registered here needs a matching case in onClick, or taps on that tile do nothing.
     */
    void initalize() {
        hView.findViewById(R.id.group_pray).setOnClickListener(this);
        hView.findViewById(R.id.group_day_night).setOnClickListener(this);
        hView.findViewById(R.id.group_mn_koraan).setOnClickListener(this);
        hView.findViewById(R.id.group_tawheed).setOnClickListener(this);
        hView.findViewById(R.id.group_roqia).setOnClickListener(this);
        hView.findViewById(R.id.group_home).setOnClickListener(this);
        hView.findViewById(R.id.group_social).setOnClickListener(this);
        hView.findViewById(R.id.group_doaa).setOnClickListener(this);
        hView.findViewById(R.id.group_travel).setOnClickListener(this);
        hView.findViewById(R.id.group_diif_azkar).setOnClickListener(this);
        hView.findViewById(R.id.group_awared).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Group ids are fixed per tile; for example, a tap on group_day_night opens group 2 with
        // the daynight string as its name. The name argument is not used when reporting.
        switch (v.getId()) {
            case R.id.group_pray:
                gotoCategoryAzkar(getActivity(), 13, getActivity().getResources().getString(R.string.pray));
                break;
            case R.id.group_day_night:
                gotoCategoryAzkar(getActivity(), 2, getActivity().getResources().getString(R.string.daynight));
                break;
            case R.id.group_mn_koraan:
                gotoCategoryAzkar(getActivity(), 22, getActivity().getResources().getString(R.string.home_mn_koraan));
                break;
            case R.id.group_tawheed:
                gotoCategoryAzkar(getActivity(), 11, getActivity().getResources().getString(R.string.monotheism));
                break;
            case R.id.group_roqia:
                gotoCategoryAzkar(getActivity(), 21, getActivity().getResources().getString(R.string.home_rokia));
                break;
            case R.id.group_home:
                gotoCategoryAzkar(getActivity(), 7, getActivity().getResources().getString(R.string.hometxt));
                break;
            case R.id.group_social:
                gotoCategoryAzkar(getActivity(), 6, getActivity().getResources().getString(R.string.social));
                break;
            case R.id.group_doaa:
                gotoCategoryAzkar(getActivity(), 3, getActivity().getResources().getString(R.string.home_doaa));
                break;
            case R.id.group_travel:
                gotoCategoryAzkar(getActivity(), 9, getActivity().getResources().getString(R.string.travel));
                break;
            case R.id.group_diif_azkar:
                gotoCategoryAzkar(getActivity(), 8, getActivity().getResources().getString(R.string.separated_azkar));
                break;
            case R.id.group_awared:
                gotoCategoryAzkar(getActivity(), 5, getActivity().getResources().getString(R.string.psychological));
                break;
        }
    }



    void gotoCategoryAzkar(Context context, int id, String name) {
        System.gc();
        // The fallback here is "Ar", which is passed to Utility.setLangCode as it is.
        // mLanguageCode, used for the lookup below, falls back to "ar" on its own.
        String langcode = settings.getSetting("Language");
        if (langcode == null)
            langcode = "Ar";
        // Suffix and language code must be set before updateTBNames so that TBCategories, read
        // below, is built from the current values.
        Utility.Suffix = "azkar";
        Utility.setLangCode(langcode);
        Utility.updateTBNames();

        // Select the group, then open the first category of its first sub-group
        if (fragmenttabletlistener != null) {
            // The group is reported with parent id 0 and the categories table, before any category
            // lookup runs.
            fragmenttabletlistener.onSelectGroup(id, 0, Utility.TBCategories);
            myCategory = new Category();
            categories = myCategory.getCategoriesFromGroup(getActivity(), id, 0, Utility.TBCategories);
            // Uses the group's first category as the parent, so the group must have at least one
            // category or get(0) throws.
            listCategories = myCategory.getCategoriesByParentID(getActivity(), categories.get(0).getCategoryID(), mLanguageCode);
            // When the first sub-group has no children, no category is reported and the lists stay
            // referenced.
            if(listCategories.size()!=0) {
                fragmenttabletlistener.onSelectCategoryItem(listCategories.get(0).getCategoryName(), Utility.CategoryNormal, listCategories.get(0).getCategoryID());
                categories = null;
                listCategories = null;
                System.gc();
            }
        }
    }

    /**
     * Without a listener, tile taps only update the static Utility table state.
     */
    void SetFragmentListener(IFragmentTabletListener Listener) {
        fragmenttabletlistener = Listener;
    }

}
