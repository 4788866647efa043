/*
 * Walks the user's own azkar list through its life. The list opens from the main screen empty,
 * gains an entry through the add dialog, is edited through the row's popup menu, opens the reader
 * and is deleted. The helpers work together: enter fills and submits whichever dialog is latest,
 * list finds the screen's list view, and menu opens the first row's popup and taps one of its
 * items. Each step depends on the one before, since the same single row is edited, read and
 * deleted.
 */
package com.torrador.azkar.lists;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrador.azkar.AppReset;
import com.torrador.azkar.R;
import com.torrador.azkar.Screens;
import com.torrador.azkar.data.Azkary;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.ui.views.AzkaryView;
import com.torrador.azkar.ui.views.ZakrView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AzkaryTest {
    @Rule public final AppReset reset = new AppReset();

    /**
     * Works on the latest shown dialog, so it serves both the add dialog and the edit dialog,
     * which use the same field and button ids.
     */
    private static void enter(String text, String count) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.azkary_text)).setText(text);
        ((EditText) dialog.findViewById(R.id.azkary_rebeatnum)).setText(count);
        Screens.tap(dialog.findViewById(R.id.addgroup_btn_add));
        Screens.idle();
    }

    private static ListView list(AzkaryView screen) {
        return (ListView) screen.findViewById(R.id.lstviewshared_lst);
    }

    /**
     * Always acts on row 0. The popup is taken as the application's latest popup window, so it
     * must be the one the menu button has just opened.
     */
    private static void menu(AzkaryView screen, int item) {
        Screens.tap(Screens.row(list(screen), 0).findViewById(R.id.groupitem_btn_menu));
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(item));
        Screens.idle();
    }

    @Test
    public void ownAzkarAreAddedEditedReadAndDeleted() throws Exception {
        AzkaryView screen = Screens.fromMain("En", R.id.home_azkary_textview);
        assertEquals(0, list(screen).getCount());
        Screens.tap(screen.findViewById(R.id.fab));
        // A blank text must be refused with the enter_azkary toast and add nothing, which is why
        // the count is 1, not 2, after the next entry.
        enter(" ", "3");
        assertEquals(screen.getString(R.string.enter_azkary), ShadowToast.getTextOfLatestToast());
        enter("Glory be to Allah", "33");
        assertEquals(1, list(screen).getCount());

        // The edit dialog must open filled with the stored text; the text is trimmed before the
        // compare, so only the words are checked.
        menu(screen, R.id.popupdeleteedit_txt_edit);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Glory be to Allah", ((EditText) edit.findViewById(R.id.azkary_text)).getText().toString().trim());
        enter("Praise be to Allah", "10");
        TextView row = (TextView) Screens.row(list(screen), 0).findViewById(R.id.groupitem_txt_name);
        assertEquals("Praise be to Allah", row.getText().toString().trim());
        // Reading back through Azkary shows that the new repeat count reached storage, not only
        // the row's text.
        assertEquals(10, new Azkary().getAzkary(screen).get(0).getRepeatnum());

        // Tapping the row starts the reader with the Azkary category and the tapped index, 0 here;
        // the -1 default would show a missing extra.
        Screens.tapRow(list(screen), 0);
        Intent reader = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZakrView.class.getName(), reader.getComponent().getClassName());
        assertEquals(Utility.CategoryAzkary, reader.getStringExtra("CatSpecification"));
        assertEquals(0, reader.getIntExtra("SelectedIndex", -1));
        // The reader is started from that intent, so opening it with these extras is exercised
        // before the entry is deleted.
        Screens.start(reader);

        menu(screen, R.id.popupdeleteedit_txt_delete);
        assertEquals(0, list(screen).getCount());
    }
}
