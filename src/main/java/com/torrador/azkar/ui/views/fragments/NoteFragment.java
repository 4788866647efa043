/*
 * Lists saved notes for one category and opens the tapped note in a zekr viewer. onActivityCreated
 * reads the "HesnLang" and "tabCurrentPos" arguments. Position 1 maps to category 1 with the notes
 * title, and position 2 maps to category 2 with the Hisn notes title. onResume reloads the list
 * through filldata and attaches the item click listener. Both filldata and the click handler set
 * Utility's static suffix and language before using data, because other screens change that shared
 * state.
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
import com.torrador.azkar.data.ZekrNote;
import com.torrador.azkar.ui.adaptors.LstAdaptor;
import com.torrador.azkar.ui.views.ZakrView;
import com.torrador.azkar.ui.views.tablet.ZakrViewTablet;

import java.util.ArrayList;

public class NoteFragment extends Fragment {

    View rootView;
    ListView lst;
    /**
     * fav_lst and adaptor are never assigned here; the list shown is lst with noteAdaptor.
     */
    private ListView fav_lst;
    /**
     * Replaced with a freshly loaded list on each filldata call.
     */
    ArrayList<ZekrNote> mynotes = new ArrayList<ZekrNote>();
    ZekrNote zekrnote;
    LstAdaptor adaptor, noteAdaptor;
    String langCode;
    /**
     * CatID stays 0 and title stays null for any tab position other than 1 or 2, so no suffix is
     * set for such a tab.
     */
    int CatID = 0, tabCurrentPos;
    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_note, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments() must be non-null, so this fragment has to be created with an arguments
        // bundle.
        langCode = getArguments().getString("HesnLang");
        tabCurrentPos = getArguments().getInt("tabCurrentPos");

        lst = (ListView) rootView.findViewById(R.id.lstviewshared_lst);

        if (tabCurrentPos == 2) {
            CatID = 2;
            title = getResources().getString(R.string.hesn_musilm_notes);
        } else if (tabCurrentPos == 1) {
            CatID = 1;
            title = getResources().getString(R.string.notes);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // filling data in the list
        filldata();

        // The listener is set again on every resume; setting it replaces the previous one rather
        // than adding a second.
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {

                // Resets Utility's shared suffix on each tap, since another screen may have
                // changed it after the list was loaded.
                if (CatID == 1)
                    Utility.Suffix = "Azkar";
                else if (CatID == 2)
                    Utility.Suffix = "HSN";

                Utility.setLangCode(langCode);
                Utility.updateTBNames();

                // Tablets also receive "CatType" and "Title"; phones get only the category spec,
                // the selected index and the language.
                if (Utility.IsTabletSize(getActivity().getWindowManager())) {
                    Intent intent = new Intent(getActivity(),
                            ZakrViewTablet.class);
                    Bundle iBundle = new Bundle();
                    iBundle.putString("CatSpecification",
                            Utility.CategoryNote);
                    // pos is the row position in the adapter, so it indexes the notes in the order
                    // they were loaded.
                    iBundle.putInt("SelectedIndex", pos);

                    iBundle.putString("CatLangCode", langCode);
                    iBundle.putInt("CatType", CatID);
                    iBundle.putString("Title", title);

                    intent.putExtras(iBundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ZakrView.class);
                    Bundle iBundle = new Bundle();
                    iBundle.putString("CatSpecification",
                            Utility.CategoryNote);
                    iBundle.putInt("SelectedIndex", pos);
                    iBundle.putString("CatLangCode", langCode);

                    intent.putExtras(iBundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Loads the notes for the current language and CatID and binds them to a new adapter. It sets
     * the static suffix and language first, since ZekrNote reads data after updateTBNames has run.
     */
    private void filldata() {
        if (CatID == 1)
            Utility.Suffix = "Azkar";
        else if (CatID == 2)
            Utility.Suffix = "HSN";

        Utility.setLangCode(langCode);
        Utility.updateTBNames();
        zekrnote = new ZekrNote();
        zekrnote.setNoteContext(getActivity());

        mynotes = zekrnote.getazkarNotes(langCode, CatID);
        // A new adapter is built on every reload instead of updating the old one.
        noteAdaptor = new LstAdaptor(getActivity(),
                6, false);
        noteAdaptor.setZekrNotes(mynotes);
        // Any operation on a note calls filldata again, which reloads the notes and installs a new
        // adapter, so the list shows the change.
        noteAdaptor.setListener(new OnSelectOperationListener() {

            @Override
            public void selectedOperation(int op) {
                // reload the notes after an operation on one of them
                filldata();
            }
        });
        // A divider height of 0 removes the gap between rows.
        lst.setDividerHeight(0);
        lst.setAdapter(noteAdaptor);
    }

}
