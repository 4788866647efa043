/*
 * Lists the user's groups and opens AzkarInGroupView for the tapped one. A group can be added
 * through the ADDGroup dialog from either the title bar's add action or the floating button.
 * fillData reloads every group and sets a new adapter each time it runs. It is the callback for
 * the dialog and for operations started from the list rows, so any change redraws the whole list.
 * The groups field is shared by the adapter and the row click handler, which looks up the tapped
 * position in it.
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
import com.torrador.azkar.data.Group;
import com.torrador.azkar.ui.adaptors.LstAdaptor;
import com.torrador.azkar.ui.customcomponents.CustomTitle;
import com.torrador.azkar.ui.dialogs.ADDGroup;
import com.asha.nightowllib.NightOwl;

import java.util.ArrayList;

public class GroupsView extends Activity {
    CustomTitle title;
    ListView lst;
    /**
     * Last list loaded by fillData; it is replaced on every reload, and row clicks index into it.
     */
    ArrayList<Group> groups;
    private ImageButton floatingActionButton;
    String langCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NightOwl.owlBeforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.azkary_view);
        NightOwl.owlAfterCreate(this);
        // Runs after setContentView because it looks up the title, list and button in the inflated
        // layout.
        initalize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NightOwl.owlResume(this);
    }

    private void initalize() {
        title = (CustomTitle) findViewById(R.id.lstviewshared_title);
        lst = (ListView) findViewById(R.id.lstviewshared_lst);
        title.intializeComponent(getString(R.string.groups), true, false);
        title.setOnTitleClickListener(new ITitleClickListener() {
            @Override
            public void onSearchPressed() {

            }

            @Override
            public void onBackPressed() {
                finish();
            }

            @Override
            public void onADDPressed() {
                // Whatever operation the dialog reports, the list is reloaded from storage.
                ADDGroup addGroup = new ADDGroup(GroupsView.this, null);
                addGroup.setListener(new OnSelectOperationListener() {
                    @Override
                    public void selectedOperation(int op) {
                        fillData();
                    }
                });
                addGroup.show();
            }

            @Override
            public void onAlarmPressed() {

            }
        });

        floatingActionButton = (ImageButton) findViewById(R.id.fab);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same dialog flow as the title bar's add action, so both entry points refresh the
                // list the same way.
                ADDGroup addGroup = new ADDGroup(GroupsView.this, null);
                addGroup.setListener(new OnSelectOperationListener() {
                    @Override
                    public void selectedOperation(int op) {
                        fillData();
                    }
                });
                addGroup.show();
            }
        });

        // The click listener reads the groups field at click time, so a tap uses the list from the
        // most recent reload.
        fillData();
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Intent i = new Intent(GroupsView.this, AzkarInGroupView.class);
                Bundle bundle = new Bundle();
                // pos is looked up in the groups list last given to the adapter, and the matching
                // group's id is sent as GID.
                bundle.putInt("GID", groups.get(pos).getId());
                bundle.putString("CatLangCode", langCode);
                i.putExtras(bundle);
                startActivity(i);
            }
        });
    }

    private void fillData() {
        groups = new ArrayList<Group>();
        Group group = new Group();
        groups = group.getAllGroups(GroupsView.this);
        // A new adapter is built on each reload and replaces the old one on the ListView.
        LstAdaptor adaptor = new LstAdaptor(this, 7);
        adaptor.setGroups(groups);
        // Operations started from a row call fillData again, so the list shows their result.
        adaptor.setListener(new OnSelectOperationListener() {
            @Override
            public void selectedOperation(int op) {
                fillData();
            }
        });
        lst.setAdapter(adaptor);
    }

}
