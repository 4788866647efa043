/*
 * Lists the azkar of one user group, named by the "GID" extra, with the group's title in the
 * custom title bar. onCreate reads the extras before initalize(), which loads the group and wires
 * up the title and the list. fillData rebuilds the list on each onResume and whenever the adapter
 * reports an operation. Tapping an item opens ZakrViewTablet or ZakrView depending on screen size,
 * passing the group, category tag, position and language code.
 */
package com.torrador.azkar.ui.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrador.azkar.Listener.ITitleClickListener;
import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.R;
import com.torrador.azkar.data.Group;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.data.Zekr;
import com.torrador.azkar.ui.adaptors.LstAdaptor;
import com.torrador.azkar.ui.customcomponents.CustomTitle;
import com.torrador.azkar.ui.views.tablet.ZakrViewTablet;
import com.asha.nightowllib.NightOwl;

import java.util.ArrayList;

public class AzkarInGroupView extends Activity {
    CustomTitle title;
    ListView lst;
    Bundle bundle;
    int groupID;
    String langCode;
    Group group;
    String cTitle;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            // owlBeforeCreate runs before super.onCreate and owlAfterCreate after setContentView.
            // Together they wrap inflation so NightOwl can apply the current mode.
            NightOwl.owlBeforeCreate(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_viewshared);
        NightOwl.owlAfterCreate(this);
        bundle = getIntent().getExtras();
        // The launching intent must carry extras. A missing GID reads as 0.
        groupID = bundle.getInt("GID");
        langCode = bundle.getString("CatLangCode");
        initalize();
    }

    private void initalize() {
        title = (CustomTitle) findViewById(R.id.lstviewshared_title);
        lst = (ListView) findViewById(R.id.lstviewshared_lst);
        group=new Group();
        // loadGroup takes the id as a string, hence the concatenation. cTitle keeps the title for
        // the tablet screen.
        group=group.loadGroup(this,groupID+"");
        cTitle=group.getGroupTitlet();
        title.intializeComponent(group.getGroupTitlet(), true,true);
        // The search button is shown as a home button, and its handler below returns to
        // MainActivity.
        title.getBtnSearch().setBackgroundResource(R.drawable.ic_home);

        title.setOnTitleClickListener(new ITitleClickListener() {
            @Override
            public void onSearchPressed() {
                Intent i = new Intent(AzkarInGroupView.this, MainActivity.class);

                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// Return to the existing main screen
                startActivity(i);
            }

            @Override
            public void onBackPressed() {
                finish();
            }

            @Override
            public void onAlarmPressed() {

            }

            @Override
            public void onADDPressed() {

            }

        });
        // onResume also calls fillData after onCreate, so the first display loads the list twice.
        fillData();
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // The tablet path also sends CatType 1 and the group title. SelectedIndex is the
                // tapped row, in the order returned by getAzkarInGroup.
                if (Utility.IsTabletSize(AzkarInGroupView.this.getWindowManager())) {
                    Intent intent = new Intent(AzkarInGroupView.this, ZakrViewTablet.class);
                    Bundle iBundle = new Bundle();
                    iBundle.putInt("GroupID", groupID);
                    iBundle.putString("CatSpecification", Utility.CategoryMyGroup);
                    iBundle.putInt("SelectedIndex", pos);
                    iBundle.putString("CatLangCode", langCode);
                    iBundle.putInt("CatType", 1);
                    iBundle.putString("Title", cTitle);
                    intent.putExtras(iBundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AzkarInGroupView.this, ZakrView.class);
                    Bundle iBundle = new Bundle();
                    iBundle.putInt("GroupID", groupID);
                    iBundle.putString("CatSpecification", Utility.CategoryMyGroup);
                    iBundle.putInt("SelectedIndex", pos);
                    iBundle.putString("CatLangCode", langCode);
                    intent.putExtras(iBundle);
                    startActivity(intent);
                }
            }
        });

    }

    private void fillData() {
        ArrayList<Zekr> azkar=new ArrayList<Zekr>();
        Group group=new Group();
        azkar=group.getAzkarInGroup(this, groupID);
        LstAdaptor adaptor= new LstAdaptor(this,8);
        adaptor.setZekrInGroupData(azkar);
        // After a row operation the adapter calls back, and fillData installs a new adapter with
        // freshly loaded rows.
        adaptor.setListener(new OnSelectOperationListener() {
            @Override
            public void selectedOperation(int selectedOperation) {
                fillData();
            }
        });
        lst.setAdapter(adaptor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NightOwl.owlResume(this);
        // Reloads so changes made in the opened screens show on return.
        fillData();
    }
}
