/*
 * Tests favourites and notes for the first morning zekr in English, reached through the Reader
 * helpers. A favourite is set from the star on the reader's current page, listed on the favourites
 * screen, opened from there and deleted after a confirm dialog; a second tap on the star also
 * removes it. Notes go through the AddNotes dialog opened from the reader, where a blank text
 * deletes the note, and through the notes screen, whose row menu edits or deletes. Storage is
 * checked through ZekrFavourit and ZekrNote by zekr 1 and language En, and the list adapters must
 * follow each change.
 */
package com.torrador.azkar.reader;

import static com.torrador.azkar.reader.Reader.page;
import static com.torrador.azkar.reader.Reader.pager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.torrador.azkar.AppReset;
import com.torrador.azkar.R;
import com.torrador.azkar.Screens;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.data.ZekrFavourit;
import com.torrador.azkar.data.ZekrNote;
import com.torrador.azkar.ui.dialogs.AddNotes;
import com.torrador.azkar.ui.views.ZakrView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritesNotesTest {
    @Rule public final AppReset reset = new AppReset();

    /**
     * Opens the note dialog from the reader, replaces its text and saves; the same helper adds,
     * edits or deletes, depending on whether a note exists and whether the text is blank.
     */
    private static void note(ZakrView reader, String text) {
        Screens.tap(reader.findViewById(R.id.lnr_notes));
        AddNotes dialog = (AddNotes) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.addnote_txt_desc)).setText(text);
        Screens.tap(dialog.findViewById(R.id.addnote_btn));
        Screens.idle();
    }

    /**
     * Reads which drawable resource the image button shows, so the on and off note icons can be
     * told apart.
     */
    private static int icon(View button) {
        return shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aFavouriteIsListedOpensTheReaderAndIsDeletedAfterAsking() throws Exception {
        ZakrView reader = Reader.morning("En");
        Screens.tap(page(reader).getView().findViewById(R.id.zakrview_btn_favoriate));
        Activity favourites = Screens.fromMain("En", R.id.mainfragment_btn_favorite);
        ListView list = Reader.tab(favourites, 0);
        // The one favourite added from the reader must give one row on the first tab.
        assertEquals(1, list.getAdapter().getCount());

        Screens.tapRow(list, 0);
        ZakrView opened = Screens.next();
        assertEquals(Utility.CategoryFavorite, opened.getIntent().getStringExtra("CatSpecification"));
        // Opened from favourites, the reader's pager holds only the favourite zekrs, one here.
        assertEquals(1, pager(opened).getAdapter().getCount());

        // The delete button must ask with the delete_fav message, and only the positive button
        // removes the favourite, from storage and from the shown list.
        Screens.tap(Reader.row(list, 0).findViewById(R.id.delete_fav));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(favourites.getString(R.string.delete_fav), shadowOf(ask).getMessage().toString());
        Screens.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.idle();
        assertEquals(0, new ZekrFavourit(favourites).IsFavourite(1, "En"));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void theFavouriteButtonTappedTwiceRemovesTheFavourite() throws Exception {
        ZakrView reader = Reader.morning("En");
        View star = page(reader).getView().findViewById(R.id.zakrview_btn_favoriate);
        Screens.tap(star);
        // IsFavourite gives 0 when the zekr is not a favourite, so a non-zero value after the
        // first tap and 0 after the second show the toggle. The star's background then goes back
        // to the off drawable.
        assertNotEquals(0, new ZekrFavourit(reader).IsFavourite(1, "En"));
        Screens.tap(star);
        assertEquals(0, new ZekrFavourit(reader).IsFavourite(1, "En"));
        assertEquals(R.drawable.ic_favourite_off, shadowOf(star.getBackground()).getCreatedFromResId());
    }

    @Test
    public void theNoteButtonAddsEditsAndABlankNoteDeletes() throws Exception {
        ZakrView reader = Reader.morning("En");
        note(reader, "After the dawn prayer");
        assertEquals("After the dawn prayer", new ZekrNote().getNote(reader, 1, "En").getNoteText());
        // The notes button's image switches to the on icon once a note exists.
        assertEquals(R.drawable.ic_note_on, icon(reader.findViewById(R.id.zakrview_btn_notes)));

        // Reopening the dialog shows the stored text; it is dismissed unchanged before the edit
        // goes through the helper.
        Screens.tap(reader.findViewById(R.id.lnr_notes));
        assertEquals("After the dawn prayer",
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.addnote_txt_desc)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        note(reader, "Edited");
        assertEquals("Edited", new ZekrNote().getNote(reader, 1, "En").getNoteText());

        // Saving only spaces deletes the note. getNote then gives a note with id 0, the
        // note_deleted toast appears and the icon goes back to off.
        note(reader, "  ");
        assertEquals(0, new ZekrNote().getNote(reader, 1, "En").getId());
        assertEquals(reader.getString(R.string.note_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_note_off, icon(reader.findViewById(R.id.zakrview_btn_notes)));
    }

    @Test
    public void theNotesScreenListsANoteItsMenuEditsItOpensItAndDeletes() throws Exception {
        note(Reader.morning("En"), "Mine");
        Activity notes = Screens.fromMain("En", R.id.mainfragment_btn_note);
        // Tab 0 lists the note, and the title on its row shows the note text.
        ListView list = Reader.tab(notes, 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Mine", ((TextView) Reader.row(list, 0).findViewById(R.id.note_title)).getText().toString());

        // Edited first, while the Hisn tab beside it last set the shared table names.
        Screens.tap(Reader.row(list, 0).findViewById(R.id.noteitem_btn_menu));
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popupdeleteedit_txt_edit));
        AddNotes edit = (AddNotes) ShadowDialog.getLatestDialog();
        EditText text = edit.findViewById(R.id.addnote_txt_desc);
        assertEquals("Mine", text.getText().toString());
        text.setText("Changed");
        Screens.tap(edit.findViewById(R.id.addnote_btn));
        Screens.idle();
        // The edit must update the stored note and leave one row, not add a second.
        assertEquals("Changed", new ZekrNote().getNote(notes, 1, "En").getNoteText());
        assertEquals(1, list.getAdapter().getCount());

        // Opened from notes, the reader gets the note category and a pager holding only the noted
        // zekr.
        Screens.tapRow(list, 0);
        ZakrView opened = Screens.next();
        assertEquals(Utility.CategoryNote, opened.getIntent().getStringExtra("CatSpecification"));
        assertEquals(1, pager(opened).getAdapter().getCount());

        // Delete from the row menu removes the note from storage and its row from the list, with
        // no confirm step in between.
        Screens.tap(Reader.row(list, 0).findViewById(R.id.noteitem_btn_menu));
        Screens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popupdeleteedit_txt_delete));
        Screens.idle();
        assertEquals(0, new ZekrNote().getNote(notes, 1, "En").getId());
        assertEquals(0, list.getAdapter().getCount());
    }
}
