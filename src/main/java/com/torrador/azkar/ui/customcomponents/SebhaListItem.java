/*
 * Shows one sebha entry as a row with its zekr text and edit and delete controls, and reports each
 * action to an OnSebhaItemListener by the entry's id. Delete first asks for confirmation through
 * an AskDialog. Only on OK does it remove the entry from storage and then call deletClicked.
 * Entries with ids 1 to 8 have their delete control hidden. Until a listener is set, taps on the
 * row and on edit are ignored, while a confirmed delete still removes the entry.
 */
package com.torrador.azkar.ui.customcomponents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrador.azkar.Listener.OnSebhaItemListener;
import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.data.SebhaData;
import com.torrador.azkar.ui.dialogs.AskDialog;

public class SebhaListItem extends LinearLayout {

    TextView zekr_text, edit, delete;
    Context context;
    OnSebhaItemListener sebhaItemListener;
    RelativeLayout sebha_item;
    AskDialog dialog;

    public SebhaListItem(Context context, final SebhaData data) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this row and findViewById
        // in init can find them.
        inflater.inflate(R.layout.sebha_lst_item, this, true);
        // init has to run before setTextFont and the click listeners below, because it is what
        // finds the views they use.
        init(data);
        setTextFont(context);

        sebha_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A tap on the whole row reports only the entry id; what that opens is left to the
                // listener.
                if (sebhaItemListener != null)
                    sebhaItemListener.itemClicked(data.getId());
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog = new AskDialog(context, context.getResources().getString(R.string.delete), context.getResources().getString(R.string.delete_from_sebha));
                dialog.setListener(new OnSelectOperationListener() {

                    @Override
                    public void selectedOperation(int selectedID) {
                        // 1 is the confirm choice; any other value closes the dialog without
                        // deleting.
                        if (selectedID == 1) {// ok
                            // The entry is removed using its id as a string before the listener is
                            // told, so a refresh run from deletClicked no longer sees it.
                            data.removeSebhaZekr(context, data.getId() + "");
                            if (sebhaItemListener != null)
                                sebhaItemListener.deletClicked();
                        } else {
                            dialog.dismiss();
                        }

                    }
                });
                dialog.show();
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (sebhaItemListener != null)
                    sebhaItemListener.editClicked(data.getId());
            }
        });
    }

    private void setTextFont(Context context) {
        zekr_text.setTypeface(AppFont.getFont(context, AppFont.RegularFont));
        delete.setTypeface(AppFont.getFont(context, AppFont.RegularFont));
        edit.setTypeface(AppFont.getFont(context, AppFont.RegularFont));
    }

    /**
     * Binds the views and the zekr text. INVISIBLE keeps the hidden delete control's space, so
     * built-in rows keep the same layout as user rows.
     */
    private void init(SebhaData data) {
        zekr_text = (TextView) findViewById(R.id.zekr_txt);
        zekr_text.setText(data.getSebha_zekr());
        delete = (TextView) findViewById(R.id.delete);
        edit = (TextView) findViewById(R.id.edit);
        sebha_item = (RelativeLayout) findViewById(R.id.sebha_item);
        // built-in entries (ids 1..8) cannot be deleted
        if (data.getId() > 0 && data.getId() < 9)
            delete.setVisibility(View.INVISIBLE);
    }

    public void setSebhaItemListener(OnSebhaItemListener sebhaItemListener) {
        this.sebhaItemListener = sebhaItemListener;
    }
}
