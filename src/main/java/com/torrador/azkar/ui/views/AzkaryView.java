/*
 * Lists the user's own azkar. The ADDAzkary dialog opens from both the title bar's add button and
 * a floating button, and each copy reloads the list through fillData when the dialog reports an
 * operation. fillData loads the rows through Azkary and installs a new LstAdaptor, whose own
 * operation callback also reloads. Tapping a row opens ZakrViewTablet or ZakrView with the Azkary
 * category and the row position. onResume only reapplies the theme and does not reload the list.
 */
package com.torrador.azkar.ui.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.torrador.azkar.Listener.ITitleClickListener;
import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.R;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Azkary;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.data.Zekr;
import com.torrador.azkar.ui.adaptors.LstAdaptor;
import com.torrador.azkar.ui.customcomponents.CustomTitle;
import com.torrador.azkar.ui.dialogs.ADDAzkary;
import com.torrador.azkar.ui.views.tablet.ZakrViewTablet;
import com.asha.nightowllib.NightOwl;

import java.util.ArrayList;

public class AzkaryView extends Activity {
    CustomTitle title;
    ListView lst;
    ArrayList<Zekr> Azkarylst;
    ImageButton floatingActionButton;
    private ApplicationSetting settings;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Wraps inflation together with owlAfterCreate below, which follows setContentView.
        NightOwl.owlBeforeCreate(this);

        super.onCreate(savedInstanceState);

        settings=ApplicationSetting.getInstance(getApplicationContext(),getString(R.string.app_name));

        setContentView(R.layout.azkary_view);
        NightOwl.owlAfterCreate(this);

        initalize();

    }

    private void initalize() {
        title = (CustomTitle) findViewById(R.id.lstviewshared_title);
        lst = (ListView) findViewById(R.id.lstviewshared_lst);
        title.intializeComponent(getString(R.string.azkary), true, false);
        title.setOnTitleClickListener(new ITitleClickListener() {
            @Override
            public void onSearchPressed() {

            }

            @Override
            public void onBackPressed() {
                AzkaryView.this.finish();
            }

            @Override
            public void onADDPressed() {

                // Built the same way as the floating button's dialog below, with null as the
                // second argument. Its listener reloads the list after an operation.
                ADDAzkary dlg=new ADDAzkary(AzkaryView.this,null);
                dlg.setListener(new OnSelectOperationListener() {
                    @Override
                    public void selectedOperation(int op) {
                        fillData();
                    }
                });
                dlg.show();
            }

            @Override
            public void onAlarmPressed() {

            }

        });
        floatingActionButton=(ImageButton) findViewById(R.id.fab);
        // Opens the same add dialog as the title bar's add button.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ADDAzkary dlg=new ADDAzkary(AzkaryView.this,null);
                dlg.setListener(new OnSelectOperationListener() {
                    @Override
                    public void selectedOperation(int op) {
                        fillData();
                    }
                });
                dlg.show();
                dlg.show();
            }
        });
        fillData();
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // On tablets the intent also carries CatType 1 and the screen title. On phones
                // only the category and the tapped position are sent.
                if (Utility.IsTabletSize(AzkaryView.this.getWindowManager())) {
                    Intent intent = new Intent(AzkaryView.this, ZakrViewTablet.class);
                    Bundle iBundle = new Bundle();
                    iBundle.putString("CatSpecification", Utility.CategoryAzkary);
                    iBundle.putInt("SelectedIndex", pos);
                    iBundle.putInt("CatType", 1);
                    iBundle.putString("Title", getString(R.string.azkary));
                    intent.putExtras(iBundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AzkaryView.this, ZakrView.class);
                    Bundle iBundle = new Bundle();
                    iBundle.putString("CatSpecification", Utility.CategoryAzkary);
                    iBundle.putInt("SelectedIndex", pos);
                    intent.putExtras(iBundle);
                    startActivity(intent);
                }
            }
        });

    }

    private void fillData() {

        // The empty list is replaced at once by getAzkaryinAzkar's result, which row positions
        // index into.
        Azkarylst = new ArrayList<Zekr>();
        Azkary myzekr = new Azkary();
        Azkarylst = myzekr.getAzkaryinAzkar(this);
        // Every call builds a new adapter rather than updating the old one. Its callback reruns
        // fillData after a row operation.
        LstAdaptor adaptor = new LstAdaptor(this, 9);
        adaptor.setZekrData(Azkarylst);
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
        // Only the theme is refreshed here, so the list shows what fillData last loaded.
        NightOwl.owlResume(this);
    }
}
