/*
 * A fragment that lists favourites of one kind, chosen by the tabCurrentPos argument: position 1
 * gives type 1 and the favourite title, position 2 gives type 2 and the Hisn favourite title.
 * onActivityCreated reads the arguments and sets type and title, and onResume reloads the list
 * each time the fragment returns to the front. Before each load and each tap, the static Utility
 * suffix and language are set to match the type and only then is updateTBNames called. A tap opens
 * ZakrViewTablet or ZakrView depending on screen size, passing the tapped position.
 */
package com.torrador.azkar.ui.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.R;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.data.Zekr;
import com.torrador.azkar.data.ZekrFavourit;
import com.torrador.azkar.ui.adaptors.LstAdaptor;
import com.torrador.azkar.ui.views.ZakrView;
import com.torrador.azkar.ui.views.tablet.ZakrViewTablet;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment {

    private ListView fav_lst;
    private String title;
    ZekrFavourit fav;
    ArrayList<Zekr> azkar = new ArrayList<Zekr>();
    LstAdaptor adaptor;
    String langCode;
    /**
     * Stays 0 for any other tab position, in which case neither suffix branch runs.
     */
    int CatType = 0;
    View rootView ;
    int tabCurrentPos ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_favorite, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Both HesnLang and tabCurrentPos must be in the arguments given when the fragment was
        // created.
        langCode = getArguments().getString("HesnLang");
        tabCurrentPos = getArguments().getInt("tabCurrentPos");
        fav_lst = (ListView) rootView.findViewById(R.id.lstviewshared_lst);

        if (tabCurrentPos == 2) {
            CatType = 2;
            title = getResources().getString(R.string.hesn_muslm_favourite);
        } else if (tabCurrentPos == 1) {
            CatType = 1;
            title = getResources().getString(R.string.favourite);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The data is reloaded on every resume, not only once, so the list reflects changes made
        // while another screen was shown.
        filldata();

        fav_lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int pos, long id) {
                // Utility's fields are static, so they are set again at tap time instead of
                // relying on the values filldata left behind.
                if (CatType == 1) {
                    Utility.Suffix = "Azkar";
                } else if (CatType == 2) {
                    Utility.Suffix = "HSN";
                }
                Utility.setLangCode(langCode);
                Utility.updateTBNames();

                if (Utility.IsTabletSize(getActivity()
                        .getWindowManager())) {
                    Intent intent = new Intent(
                            getActivity(),
                            ZakrViewTablet.class);

                    Bundle iBundle = new Bundle();
                    iBundle.putString("CatSpecification", Utility.CategoryFavorite);
                    iBundle.putString("CatLangCode", langCode);
                    // Only the tablet launch carries CatType and Title; the phone launch sends the
                    // specification, language and index alone.
                    iBundle.putInt("CatType", CatType);
                    // The list position is sent as the index, so it must match the order of the
                    // favourites loaded for the same type and language.
                    iBundle.putInt("SelectedIndex", pos);
                    iBundle.putString("Title", title);

                    intent.putExtras(iBundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(
                            getActivity(), ZakrView.class);
                    Bundle iBundle = new Bundle();
                    iBundle.putString("CatSpecification", Utility.CategoryFavorite);
                    iBundle.putString("CatLangCode", langCode);
                    iBundle.putInt("SelectedIndex", pos);

                    intent.putExtras(iBundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void filldata() {
        if (CatType == 1) {
            Utility.Suffix = "Azkar";
        } else if (CatType == 2) {
            Utility.Suffix = "HSN";
        }
        Utility.setLangCode(langCode);
        Utility.updateTBNames();

        fav = new ZekrFavourit(getActivity());
        azkar = fav.getFavorites(langCode, CatType);

        adaptor = new LstAdaptor(getActivity(), 5, true);
        adaptor.setZekrData(azkar);
        // Any operation the adapter reports causes a full reload, building a new adapter and
        // binding it to the list.
        adaptor.setListener(new OnSelectOperationListener() {

            @Override
            public void selectedOperation(int op) {
                filldata();
            }
        });


        fav_lst.setDividerHeight(0);
        fav_lst.setAdapter(adaptor);

    }

}
