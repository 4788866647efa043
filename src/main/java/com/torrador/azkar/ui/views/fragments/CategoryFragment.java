/*
 * An activity that reads a group ID, group name, parent ID and table name from its launching
 * intent, loads the matching categories and shows them in an expandable list titled with the group
 * name. onCreate must fetch settings before calling initalize, because initalize reads the
 * language setting through it. initalize then inflates the layout, wires the title bar and list,
 * and fills categories, after which onCreate builds the adapter and opens the first group. Tapping
 * a child loads that group's sub-categories and starts ZakrView with the chosen one. Night-mode
 * hooks run before creation, after the content view is set, and on resume.
 */
package com.torrador.azkar.ui.views.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.torrador.azkar.Listener.ITitleClickListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppLangauge;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Category;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.ui.adaptors.ExpandableListAdapter;
import com.torrador.azkar.ui.customcomponents.CustomTitle;
import com.torrador.azkar.ui.views.ZakrView;
import com.asha.nightowllib.NightOwl;

import java.util.ArrayList;

/* This is Category Activity
*/
public class CategoryFragment extends Activity {

    /**
     * Extras of the launching intent; the keys GID, GName, parentID and TBName are read from it.
     */
    Bundle bundle;
    int gID;
    String gName;
    int pID = 0;
    /**
     * Table name passed straight to getCategoriesFromGroup together with gID and pID.
     */
    String tbname;
    ExpandableListView expListView;
    ExpandableListAdapter listAdapter;
    ArrayList<Category> categories;
    /**
     * Refilled on each child click with the sub-categories of the tapped group, then indexed by
     * the child position.
     */
    ArrayList<Category> listCategories;
    CustomTitle mCustomTitle;
    ApplicationSetting settings;
    Category myCategory;

    /**
     * Language currently selected
     */
    String mLanguageCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Apply Night Mode
        NightOwl.owlBeforeCreate(this) ;
        super.onCreate(savedInstanceState);

        // initilaize setting
        settings = ApplicationSetting.getInstance(this, getString(R.string.app_name));
        // Must follow the settings lookup, and must run before the next lines because it assigns
        // expListView and categories.
        initalize();
        // Create adaptor with the loaded categories
        listAdapter = new ExpandableListAdapter(this, categories, listCategories, mLanguageCode);
        expListView.setAdapter(listAdapter);
        // Opens the first group so its children show without a tap.
        expListView.expandGroup(0);

    }

    private void initalize() {

        bundle = getIntent().getExtras();
        // Bundle.getInt yields 0 for a missing key, so pID stays 0 when no parentID is given.
        gID = bundle.getInt("GID");
        gName = bundle.getString("GName");
        pID = bundle.getInt("parentID");
        tbname = bundle.getString("TBName");

        // Get Selected language
        if (settings.getSetting("Language") == null) {
            // Arabic is the default when no language has been stored.
            mLanguageCode = "ar";
        } else {
            mLanguageCode = settings.getSetting("Language");
        }
        // The locale is changed before setContentView so the layout inflates with resources of the
        // chosen language.
        AppLangauge.changelangauge(CategoryFragment.this, mLanguageCode);

        // The layout must be set before any findViewById call below and before owlAfterCreate.
        setContentView(R.layout.category_view);
        //Android Night Mode
        NightOwl.owlAfterCreate(this);

        // Initialize Title
        mCustomTitle = (CustomTitle) findViewById(R.id.lstviewshared_title);
        mCustomTitle.intializeComponent(gName, true, false);

        // Receive event from title button
        mCustomTitle.setOnTitleClickListener(new ITitleClickListener() {
            @Override
            public void onSearchPressed() {
                // No Operation

            }

            @Override
            public void onBackPressed() {
                // Close Activity
                finish();

            }

            @Override
            public void onAlarmPressed() {
                // No Operation

            }

            @Override
            public void onADDPressed() {
                // No Operation

            }
        });

        expListView = (ExpandableListView) findViewById(R.id.lstviewshared_lst);

        // Remove Diverider between groups
        expListView.setDividerHeight(0);

        myCategory = new Category();
        // get data from handler
        categories = myCategory.getCategoriesFromGroup(this, gID, pID, tbname);


        // Set adaptor to sublist of category

        expListView.setAdapter(listAdapter);

        // Listenter when clicking on child of list
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // The tapped group's category ID is read by groupPosition, and its children are
                // fetched in the current language; for example, tapping the second child of the
                // third group reads categories.get(2) and then listCategories.get(1).
                listCategories = myCategory.getCategoriesByParentID(CategoryFragment.this, categories.get(groupPosition).getCategoryID(), mLanguageCode);

                Intent i = new Intent(CategoryFragment.this, ZakrView.class);
                Bundle bundle = new Bundle();
                bundle.putInt("CategoryID", listCategories.get(childPosition).getCategoryID());
                bundle.putString("CatSpecification", Utility.CategoryNormal);
                bundle.putString("CategoryName", listCategories.get(childPosition).getCategoryName());
                bundle.putString("CatLangCode", mLanguageCode);
                i.putExtras(bundle);
                startActivity(i);

                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });


    }

    @Override
    protected void onResume() {

        super.onResume();

        NightOwl.owlResume(this);
    }

}
