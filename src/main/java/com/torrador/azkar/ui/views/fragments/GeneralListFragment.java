/*
 * A retained fragment whose list content is chosen by the host through UpdateGeneralList: the
 * category specification selects favourites, notes, search results, the user's own azkar or the
 * azkar of a group, and each branch builds a fresh LstAdaptor. initalize then binds that adapter
 * and forwards taps to the tablet listener as a position. onCreateView and onResume apply the
 * stored language (Arabic if none) to the activity. UpdateGeneralList reads hView, so it has to be
 * called after onCreateView.
 */
package com.torrador.azkar.ui.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrador.azkar.Listener.IFragmentTabletListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppLangauge;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Azkary;
import com.torrador.azkar.data.Group;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.data.Zekr;
import com.torrador.azkar.data.ZekrFavourit;
import com.torrador.azkar.data.ZekrNote;
import com.torrador.azkar.ui.adaptors.LstAdaptor;

import java.util.ArrayList;

/*This is General List Fragment
 * shows favourites, notes, search results, azkary or the azkar of a group
 * */
public class GeneralListFragment extends Fragment {

    /**
     * Compared case-insensitively against the Utility category constants in UpdateGeneralList.
     */
    String categoryType;
    View hView;
    LstAdaptor adaptor;
    ListView lst;
    ZekrNote zekrnote;
    ArrayList<ZekrNote> mynotes = new ArrayList<ZekrNote>();
    IFragmentTabletListener ifragmentTabletListener;
    ArrayList<Zekr> azkar = new ArrayList<Zekr>();
    int GeneralCatType = 0;
    ApplicationSetting settings;
    //Language currently selected
    String mLanguageCode;
    String langCode;
    int tabCurrentPos ;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        settings = ApplicationSetting.getInstance(getActivity(), getString(R.string.app_name));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Retaining keeps this instance and its fields, such as adaptor, across configuration
        // changes, while the view is still recreated.
        setRetainInstance(true);
        settings = ApplicationSetting.getInstance(getActivity(), getString(R.string.app_name));

        //Get Select Language
        if (settings.getSetting("Language") == null) {
            mLanguageCode = "ar";
        } else {
            mLanguageCode = settings.getSetting("Language");
        }

        AppLangauge.changelangauge(getActivity(), mLanguageCode);

        hView = inflater.inflate(R.layout.generallist_view, container, false);
        return hView;
    }

    private void initalize() {

        lst = (ListView) hView.findViewById(R.id.general_lst);
        lst.setDividerHeight(0);

        lst.setAdapter(adaptor);

        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int pos, long id) {

                // Without a registered listener taps do nothing; only the position is passed, with
                // both name strings left empty.
                if (ifragmentTabletListener != null) {
                    ifragmentTabletListener.onSelectCategoryItem("", "", pos);
                }


            }

        });


    }

    public void SetFragmentTabletListener(IFragmentTabletListener fragmentTabletListener) {
        ifragmentTabletListener = fragmentTabletListener;

    }

    /**
     * If the specification matches no branch, adaptor keeps whatever an earlier call built before
     * initalize binds it. The azkar parameter shadows the field, so the search branch hands the
     * given list to the adapter and leaves the field unchanged.
     */
    public void UpdateGeneralList(String catSpecification, int GroupID, int CatType, String SearchWord, ArrayList<Zekr> azkar) {
        categoryType = catSpecification;
        GeneralCatType = CatType;

        if (categoryType.equalsIgnoreCase(Utility.CategoryFavorite)) {
            filldataFavourite(CatType);

        } else if (categoryType.equalsIgnoreCase(Utility.CategoryNote)) {

            filldataNotes(GeneralCatType);

        } else if (categoryType.equalsIgnoreCase(Utility.CategorySearch)) {

            adaptor = new LstAdaptor(getActivity(), 5, false);
            adaptor.setZekrData(azkar);


        } else if (categoryType.equalsIgnoreCase(Utility.CategoryAzkary)) {

            fillDataAzkary();
        } else if (categoryType.equalsIgnoreCase(Utility.CategoryMyGroup)) {
            // GroupID is read only by this branch; the other branches ignore it.
            fillDataAzkarinGroup(GroupID);
        }

        // Runs after every branch, so the list view is looked up and rebound on each call.
        initalize();
    }


    private void fillDataAzkarinGroup(int groupID) {

        Group group = new Group();

        final ArrayList<Zekr> groupAzkar = group.getAzkarInGroup(getActivity(), groupID);

        //Set data to adaptor
        adaptor = new LstAdaptor(getActivity(), 5, false);
        adaptor.setZekrData(groupAzkar);

    }

    private void filldataFavourite(int CatType) {

        azkar = new ArrayList<Zekr>();
        ZekrFavourit myzekr = new ZekrFavourit(getActivity());
        // An empty language string is passed, so only CatType selects which favourites are loaded.
        azkar = myzekr.getFavorites("", CatType);

        adaptor = new LstAdaptor(getActivity(), 5, false);
        adaptor.setZekrData(azkar);

    }

    private void filldataNotes(int CatType) {

        zekrnote = new ZekrNote();
        zekrnote.setNoteContext(getActivity());
        mynotes = zekrnote.getazkarNotes("", CatType);
        // The adapter receives the note objects; the matching azkar are kept in the field
        // separately.
        azkar = zekrnote.getAllNotes(getActivity(), "", CatType);
        adaptor = new LstAdaptor(getActivity(), 6, true);
        adaptor.setZekrNotes(mynotes);

    }


    private void fillDataAzkary() {

        azkar = new ArrayList<Zekr>();
        Azkary myzekr = new Azkary();
        azkar = myzekr.getAzkaryinAzkar(getActivity());

        adaptor = new LstAdaptor(getActivity(), 5, false);
        adaptor.setZekrData(azkar);


    }

    /**
     * Maps several character variants onto shared base characters and deletes one character
     * entirely, so strings differing only in those variants become equal. The replacements run in
     * order, so each later rule works on the output of the earlier ones.
     */
    String NormalizeSearchText(String SearchText) {
        String Normal;
        Normal = SearchText.replaceAll("\u0623", "\u0627");
        Normal = Normal.replaceAll("\u0622", "\u0627");
        Normal = Normal.replaceAll("\u0625", "\u0627");
        Normal = Normal.replaceAll("\u0626\u0621", "\u0621");
        Normal = Normal.replaceAll("\u0624", "\u0621");
        Normal = Normal.replaceAll("\u0649", "\u064a");
        Normal = Normal.replaceAll("\u0629", "\u0647");
        Normal = Normal.replaceAll("\u0640", "");

        return Normal;
    }

    @Override
    public void onResume() {
        super.onResume();

        //Get Select Language
        if (settings.getSetting("Language") == null) {
            mLanguageCode = "ar";
        } else {
            mLanguageCode = settings.getSetting("Language");
        }

        AppLangauge.changelangauge(getActivity(), mLanguageCode);


    }

}
