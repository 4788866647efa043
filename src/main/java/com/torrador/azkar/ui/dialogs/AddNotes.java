/*
 * Shows a dialog for writing, changing or deleting the note attached to one zekr in one language.
 * The constructor loads any existing note through ZekrNote.getNote and, when its id is non-zero,
 * prefills the text and switches to edit wording. On save, blank text deletes the existing note;
 * otherwise the note is added or updated. The optional listener receives 3 after a delete, 2 after
 * an add and 1 after an update. The dialog cannot be cancelled away and closes only through its
 * buttons.
 */
package com.torrador.azkar.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.data.Zekr;
import com.torrador.azkar.data.ZekrNote;

/**
 * AddNote Dialog extends Dialog to Add/Edit notes to Zekr
 *
 */
public class AddNotes extends Dialog {

    Zekr myZekr;
    Context myContext;
    ZekrNote notesObj;
    Button add;
    EditText txtMyNote;
    OnSelectOperationListener listener;
    /**
     * Constructor
     * @param context Context
     * @param zekr Zekr to add the note to it
     */
    public AddNotes(Context context, Zekr zekr, final String langCode, final int CatID) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.add_note);
        myZekr = zekr;
        myContext = context;
        // Replaced a few lines below by the note that getNote returns for this zekr and language.
        notesObj = new ZekrNote();
        // Back presses and outside taps do not close the dialog, so each exit goes through a
        // button.
        this.setCancelable(false);

        add = (Button) findViewById(R.id.addnote_btn);

        txtMyNote = (EditText) findViewById(R.id.addnote_txt_desc);

        notesObj = notesObj.getNote(myContext,
                zekr.getID(), langCode);
        // An id of 0 is read as no stored note; any other id means edit mode.
        if (notesObj.getId() != 0) {
            add.setText(myContext.getString(R.string.edit));
            ((TextView) findViewById(R.id.addnote_txt_title))
                    .setText(myContext
                            .getString(R.string.update_note));
            txtMyNote.setText(notesObj.getNoteText());
        }

        ((TextView) findViewById(R.id.addnote_txt_title)).setTypeface(AppFont
                .getFont(context, AppFont.RegularFont));
        // The note body uses the zekr font, while the title and buttons use the regular font.
        txtMyNote.setTypeface(AppFont.getFont(context, AppFont.ZakrFont));
        add.setTypeface(AppFont.getFont(context, AppFont.RegularFont));

        ((Button) findViewById(R.id.addnote_btn_cancel)).setTypeface(AppFont
                .getFont(context, AppFont.RegularFont));

        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saving empty text is the delete action, not an error.
                if (txtMyNote.getText().toString().trim()
                        .equals("")) {
                    if (notesObj.getId() != 0) {
                        // The id to remove is fetched again from storage rather than taken from
                        // notesObj.
                        notesObj.RemoveNote(
                                myContext,
                                "" + notesObj
                                        .getNote(myContext,
                                                myZekr.getID(), langCode).getId());
                        if(listener != null)
                            listener.selectedOperation(3);
                        Toast.makeText(
                                myContext,
                                myContext.getResources().getString(
                                        R.string.note_deleted),
                                Toast.LENGTH_LONG).show();
                        AddNotes.this.dismiss();
                    } else {
                        // Blank text with no stored note leaves nothing to delete, so the dialog
                        // stays open with a hint.
                        Toast.makeText(
                                myContext,
                                myContext.getResources().getString(
                                        R.string.add_note_first),
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Storage is queried again here, so the choice between add and update depends
                    // on the current stored state, not on what the constructor saw.
                    if (notesObj.getNote(myContext,
                            myZekr.getID(), langCode)
                            .getId() == 0) {
                        // The loaded note object is reused to carry the new text and zekr id.
                        notesObj.setNoteText(txtMyNote.getText().toString());
                        notesObj.setZekrID(myZekr.getID());
                        notesObj.AddNote(myContext, langCode, CatID);
                        if(listener != null)
                            listener.selectedOperation(2);
                        Toast.makeText(
                                myContext,
                                myContext.getResources().getString(
                                        R.string.note_added),
                                Toast.LENGTH_LONG).show();
                    } else {
                        // Updates by the freshly looked-up id, passing the untrimmed text.
                        notesObj.UpdateNote(
                                myContext,
                                txtMyNote
                                        .getText().toString(),
                                "" + notesObj.getNote(myContext,
                                        myZekr.getID(), langCode).getId());
                        if(listener != null)
                            listener.selectedOperation(1);
                        Toast.makeText(
                                myContext,
                                myContext.getResources().getString(
                                        R.string.note_updated),
                                Toast.LENGTH_LONG).show();
                    }
                    // Both add and update close the dialog. The delete branch closes it itself,
                    // and the blank case with no note keeps it open.
                    AddNotes.this.dismiss();
                }
            }
        });

        ((Button) findViewById(R.id.addnote_btn_cancel))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AddNotes.this.dismiss();
                    }
                });
    }

    /**
     * listener to dialog events
     * @param listener OnSelectOperationListener
     */
    public void setListener(OnSelectOperationListener listener){
        this.listener = listener;
    }


}
