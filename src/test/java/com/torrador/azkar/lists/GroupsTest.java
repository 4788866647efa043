/*
 * Tests the user's groups screen and adding a zekr to groups from the reader. The first test adds
 * and renames groups through one dialog and checks the toast after each submit. It then links
 * zekrs to groups through Group directly, opens a group, removes one zekr and opens the reader
 * from that group. The second test seeds two groups into the database and links zekr 5 to one of
 * them. It then goes from the main screen to the groups, a group, the reader and the add-to-group
 * dialog, to check which toggles start on and what is stored after adding.
 */
package com.torrador.azkar.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torrador.azkar.AppReset;
import com.torrador.azkar.R;
import com.torrador.azkar.Screens;
import com.torrador.azkar.data.Group;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.db.DBHelper;
import com.torrador.azkar.ui.dialogs.AddZakrToGroup;
import com.torrador.azkar.ui.views.AzkarInGroupView;
import com.torrador.azkar.ui.views.GroupsView;
import com.torrador.azkar.ui.views.ZakrView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    @Rule public final AppReset reset = new AppReset();

    /**
     * Submits the latest dialog and returns the latest toast text, so the outcome of each submit
     * is checked by its message: a blank name, a new one, a duplicate or an update.
     */
    private static String enter(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.addgroup_ed_add)).setText(name);
        Screens.tap(dialog.findViewById(R.id.addgroup_btn_add));
        Screens.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.lstviewshared_lst);
    }

    /**
     * zekrId + "" turns the int into the string form that getZakrGroups takes; the result lists
     * group ids, each followed by a comma, such as "1,13,".
     */
    private static String groupsOf(int zekrId) {
        return new Group().getZakrGroups(RuntimeEnvironment.getApplication(), zekrId + "");
    }

    @Test
    public void groupsAreAddedRenamedAndOpened() throws Exception {
        GroupsView groups = Screens.fromMain("En", R.id.mainfragment_btn_my_groups);
        Screens.tap(groups.findViewById(R.id.fab));
        // A name of spaces counts as empty and the dialog stays up, so the next enter reuses it
        // without tapping the button again.
        assertEquals(groups.getString(R.string.enter_groupname), enter("  "));
        assertEquals(groups.getString(R.string.group_added), enter("Morning"));
        Screens.tap(groups.findViewById(R.id.fab));
        // Spaces around a name are dropped before the duplicate check, so " Morning " clashes with
        // Morning, and the dialog again stays open for Travel.
        assertEquals(groups.getString(R.string.group_added_before), enter(" Morning "));
        assertEquals(groups.getString(R.string.group_added), enter("Travel"));
        assertEquals(2, list(groups).getCount());

        // The second row is Travel. Its edit dialog must refuse Morning as a duplicate and then
        // accept Journey with the group_updated toast.
        Screens.tap(Screens.row(list(groups), 1).findViewById(R.id.groupitem_btn_menu));
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popupdeleteedit_txt_edit));
        assertEquals(groups.getString(R.string.group_added_before), enter("Morning"));
        assertEquals(groups.getString(R.string.group_updated), enter("Journey"));
        TextView second = (TextView) Screens.row(list(groups), 1).findViewById(R.id.groupitem_txt_name);
        assertEquals("Journey", second.getText().toString());

        // Group ids are read back in list order, Morning then Journey. Zekrs are linked directly:
        // 2 and 5 to Morning, and 5 also to Journey, so Morning shows two rows.
        Group group = new Group();
        int morning = group.getAllGroups(groups).get(0).getId();
        int journey = group.getAllGroups(groups).get(1).getId();
        group.AddZekrToGroup(groups, 2, morning);
        group.AddZekrToGroup(groups, 5, morning);
        group.AddZekrToGroup(groups, 5, journey);
        Screens.tapRow(list(groups), 0);
        AzkarInGroupView inGroup = Screens.next();
        assertEquals(2, list(inGroup).getCount());

        // Deleting from a group asks first. Confirming removes only zekr 5's link to Morning, so
        // its groups string keeps Journey alone, as the Journey id followed by a comma.
        Screens.tap(Screens.row(list(inGroup), 1).findViewById(R.id.delete_zekr));
        Screens.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Screens.idle();
        assertEquals(1, list(inGroup).getCount());
        assertEquals(journey + ",", groupsOf(5));

        // The reader opened from a group must receive the group category, the group's id and the
        // tapped index 0.
        Screens.tapRow(list(inGroup), 0);
        Intent reader = shadowOf(inGroup).getNextStartedActivity();
        assertEquals(ZakrView.class.getName(), reader.getComponent().getClassName());
        assertEquals(Utility.CategoryMyGroup, reader.getStringExtra("CatSpecification"));
        assertEquals(morning, reader.getIntExtra("GroupID", 0));
        assertEquals(0, reader.getIntExtra("SelectedIndex", -1));
    }

    @Test
    public void theReaderPageShowsOnlyTheZekrsGroupsCheckedAndAddsTheCheckedOnes() throws Exception {
        // Groups 1 and 13 are inserted straight into myGroups, and zekr 5 is linked to 13 before
        // any screen opens, so the screens read them as stored data.
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication(), Utility.DBName);
        db.openDataBase();
        db.getDB().execSQL("insert into myGroups values (1, 'One'), (13, 'Thirteen')");
        db.close();
        new Group().AddZekrToGroup(RuntimeEnvironment.getApplication(), 5, 13);

        GroupsView groups = Screens.fromMain("En", R.id.mainfragment_btn_my_groups);
        // Row 1 is the group Thirteen, whose first zekr opens in the reader. The dialog rows
        // follow the group order, so row 0, One, starts unchecked and row 1, Thirteen, starts
        // checked.
        Screens.tapRow(list(groups), 1);
        AzkarInGroupView inGroup = Screens.next();
        Screens.tapRow(list(inGroup), 0);
        ZakrView reader = Screens.next();
        Screens.tap(reader.findViewById(R.id.btn_addgroub));
        Screens.idle();

        AddZakrToGroup dialog = (AddZakrToGroup) ShadowDialog.getLatestDialog();
        LinearLayout rows = (LinearLayout) dialog.findViewById(R.id.zakrgroupadd_lnr_generic);
        ToggleButton one = (ToggleButton) rows.getChildAt(0).findViewById(R.id.zakrgrouponoff_tg_onoff);
        assertFalse(one.isChecked());
        assertTrue(((ToggleButton) rows.getChildAt(1).findViewById(R.id.zakrgrouponoff_tg_onoff)).isChecked());
        // Checking One and adding stores the new link beside the existing one, giving "1,13,", and
        // does not repeat 13.
        Screens.tap(one);
        Screens.tap(dialog.findViewById(R.id.zakrgroupadd_btn_add));
        Screens.idle();
        assertEquals(reader.getString(R.string.zekr_added), ShadowToast.getTextOfLatestToast());
        assertEquals("1,13,", groupsOf(5));
    }
}
