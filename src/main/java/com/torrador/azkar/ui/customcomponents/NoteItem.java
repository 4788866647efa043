/*
 * Builds one list row for a saved note, showing the note text and its tabweb value in the app's
 * regular font. The stored "Language" setting, or "ar" when unset, is applied before the layout is
 * inflated. The row's menu button opens a small popup with two operations: operation 1 looks up
 * the note's zekr and opens the AddNotes dialog for it, and operation 2 removes the note from
 * storage. After a removal, or when the AddNotes dialog reports back, the row tells its own
 * listener operation 2, so the owner can refresh its list.
 */
package com.torrador.azkar.ui.customcomponents;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.Utility.AppLangauge;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.data.Zekr;
import com.torrador.azkar.data.ZekrNote;
import com.torrador.azkar.ui.dialogs.AddNotes;

public class NoteItem extends LinearLayout {
    /**
     * Set through setListener after construction and may stay null; every call site checks for
     * null first. It only ever receives the value 2.
     */
    OnSelectOperationListener listener;
    TextView txt_note;
    TextView txt_categoryName;
    Zekr mYZekr;
    Context myContext;
    ZekrNote notezekr;
    String mLanguageCode;
    ApplicationSetting settings;
    PopupWindow window;
    AddNotes addNotes;

    public NoteItem(final Context context, ZekrNote noteZekr, boolean boolHide) {
        super(context);
        LayoutInflater inflater;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        settings = ApplicationSetting.getInstance(context, context.getResources().getString(R.string.app_name));
        String language;
        // A null setting means no language was saved yet, so Arabic is the default.
        if (settings.getSetting("Language") == null)
            language = "ar";
        else
            language = settings.getSetting("Language");
        // Applied before inflate() below, so the views are created after the language change.
        AppLangauge.changelangauge(context, language);

        inflater.inflate(R.layout.note_custom_row, this);
        myContext = context;
        notezekr = noteZekr;
        // When true the row is display-only: the menu button is gone, so neither edit nor delete
        // can be reached, and the separator line is shown instead.
        if (boolHide)
        {
            findViewById(R.id.noteitem_btn_menu).setVisibility(GONE);
            ((RelativeLayout) findViewById(R.id.relativecontent)).setBackgroundColor(context.getResources().getColor(R.color.transparent));
            findViewById(R.id.line_tab_sep).setVisibility(VISIBLE);
        }
        txt_note = (TextView) findViewById(R.id.note_title);
        txt_categoryName = (TextView) findViewById(R.id.tv_note_Desc);
        // The tabweb value goes into the description view and the note text into the title view.
        txt_categoryName.setText(notezekr.getTabweb());
        txt_note.setText(notezekr.getNoteText());
        txt_note.setTypeface(AppFont.getFont(context, AppFont.RegularFont));
        txt_categoryName.setTypeface(AppFont.getFont(context, AppFont.RegularFont));

        findViewById(R.id.noteitem_btn_menu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Zekr is looked up by the note's zekr ID at click time, not when the row is
                // built, in the table of the note's own category type and language, and is passed
                // to the AddNotes dialog.
                Utility.Suffix = notezekr.getCatID() == 2 ? "HSN" : "Azkar";
                // Suffix is a static field, so the value chosen here stays set for any later code
                // that reads it through Utility.
                Utility.setLangCode(notezekr.getLangCode());
                mYZekr = new Zekr();
                // The empty Zekr only serves to call getAzkarByID; its result replaces it.
                mYZekr = mYZekr.getAzkarByID(myContext, notezekr.getZekrID());
                EditDeletePopupWindow view = new EditDeletePopupWindow(myContext);
                view.setListener(new OnSelectOperationListener() {

                    @Override
                    public void selectedOperation(int selectedID) {

                        // 1 opens the edit dialog and 2 deletes; any other value does nothing and
                        // leaves the popup open.
                        if (selectedID == 1) {
                            addNotes = new AddNotes(myContext, mYZekr, notezekr.getLangCode(), notezekr.getCatID());
                            addNotes.setListener(new OnSelectOperationListener() {

                                @Override
                                public void selectedOperation(int selectedID) {

                                    // Whatever operation the dialog reports, it is passed on as 2,
                                    // the same refresh signal a deletion sends.
                                    if (listener != null)
                                        listener.selectedOperation(2);
                                }
                            });
                            addNotes.show();
                            // window is the field assigned below before the popup is shown, so it
                            // is set by the time the user can pick an operation.
                            window.dismiss();
                        } else if (selectedID == 2) {
                            // The numeric id is turned into a string by concatenation with "".
                            notezekr.RemoveNote(myContext, notezekr.getId() + "");
                            if (listener != null)
                                listener.selectedOperation(2);
                            window.dismiss();
                        }
                    }
                });
                window = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                window.setOutsideTouchable(true);
                // On older Android versions a PopupWindow is closed by outside touches only when
                // it has a background, hence the empty BitmapDrawable.
                window.setBackgroundDrawable(new BitmapDrawable());
                window.showAsDropDown(((ImageButton) findViewById(R.id.noteitem_btn_menu)));

            }
        });

    }

    public void setListener(OnSelectOperationListener listener) {
        this.listener = listener;
    }

}
