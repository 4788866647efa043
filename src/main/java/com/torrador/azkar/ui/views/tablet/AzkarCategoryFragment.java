/*
 * Shows the categories of one group as an expandable list on tablets and passes the child category
 * the user taps to the tablet listener. onCreateView only inflates the layout; the list is built
 * in initalize, which the UpdateAzkarCategoryFragmentView overloads call after setting the group
 * id, table name and the group to expand. initalize reads the language setting, lets any fragment
 * arguments override the group fields, loads the top-level categories and expands one of them. A
 * child tap reloads that group's children by parent id and reports the chosen child's name and id.
 */
package com.torrador.azkar.ui.views.tablet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.torrador.azkar.Listener.IFragmentTabletListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppLangauge;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Category;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.ui.adaptors.ExpandableListAdapter;

import java.util.ArrayList;

public class AzkarCategoryFragment extends Fragment {

    View hView;
    IFragmentTabletListener fragmenttabletlistener;
    ExpandableListView expListView;
    ExpandableListAdapter listAdapter;

    ArrayList<Category> listCategories;
    ArrayList<Category> categories;
    ApplicationSetting settings;
    Bundle bundle;
    int gID;
    /**
     * Parent id passed to the group lookup; both update methods reset it to 0 before loading.
     */
    int pID = 0;
    String tbname;
    Category myCategory;
    String gName;
    String mLanguageCode;
    /**
     * Position of the group expanded after loading; 0 expands the first group.
     */
    private int sort=0;
    public AzkarCategoryFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        hView = inflater.inflate(R.layout.azkar_category_tablet, container, false);
        return hView;
    }



    /**
     * Needs hView from onCreateView, so it must run after the view is created. Each call builds a
     * new adapter and sets a new click listener.
     */
    public void initalize() {
        settings = ApplicationSetting.getInstance(getActivity(), getString(R.string.app_name));
        if (settings.getSetting("Language") == null)
            mLanguageCode = "ar";
        else
            mLanguageCode = settings.getSetting("Language");
        // Arguments are read after the update methods set gID, pID and tbname, so when arguments
        // exist their values replace the ones just passed in.
        bundle = getArguments();
        if (bundle != null) {
            gID = bundle.getInt("GID");
            pID = bundle.getInt("parentID");
            tbname = bundle.getString("TBName");
        }
        AppLangauge.changelangauge(getActivity(), mLanguageCode);
        expListView = (ExpandableListView) hView.findViewById(R.id.lstviewshared_lst);

        expListView.setDividerHeight(0);

        myCategory = new Category();

        categories = myCategory.getCategoriesFromGroup(getActivity(), gID, pID, tbname);

        listAdapter = new ExpandableListAdapter(getActivity(), categories, listCategories, mLanguageCode);

        expListView.setAdapter(listAdapter);
        // With sort = 2 the third group in categories is expanded; the value must be a valid group
        // position.
        expListView.expandGroup(sort);
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                Boolean handled = false;

                for (int i = 0; i < expListView.getChildCount(); i++) {

                }

                // The false flag selects the child without asking the list to expand its group.
                expListView.setSelectedChild(groupPosition, childPosition, false);

                // Load the children of the clicked group and report the selected child
                listCategories = myCategory.getCategoriesByParentID(getActivity(), categories.get(groupPosition).getCategoryID(), mLanguageCode);
                // childPosition indexes into the freshly loaded list, so its order must match the
                // order the adapter shows under that group.
                if (fragmenttabletlistener != null) {
                    fragmenttabletlistener.onSelectCategoryItem(listCategories.get(childPosition).getCategoryName(), Utility.CategoryNormal, listCategories.get(childPosition).getCategoryID());
                    listCategories = null;
                    System.gc();
                    handled = true;
                }

                // True only when a listener received the selection; with no listener the tap is
                // not reported and false is returned.
                return handled;
            }

        });
    }

    /**
     * Until this is called the listener is null and child taps are not reported.
     */
    void SetFragmentListener(IFragmentTabletListener Listener) {
        fragmenttabletlistener = Listener;
    }

    /**
     * Always expands the first group, because sort is reset to 0.
     */
    public void UpdateAzkarCategoryFragmentView(int GID, String TableName) {
        this.gID = GID;

        this.pID = 0;
        this.tbname = TableName;
        this.sort=0;
        initalize();
    }
    /**
     * Same as the two-argument form, but expands the group at position sort.
     */
    public void UpdateAzkarCategoryFragmentView(int GID, String TableName,int sort) {
        this.gID = GID;

        this.pID = 0;
        this.tbname = TableName;
        this.sort=sort;
        initalize();
    }
}
