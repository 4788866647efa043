/*
 * Shows one zekr as a row inside a group's list, with its text passed through
 * AzkarParser.pureHaidth and rendered as HTML in the regular font. Tapping the delete icon opens a
 * confirm dialog. Agreeing removes the zekr from the group whose ID the hosting activity received
 * as the "GID" intent extra. It then reports operation code 2 to the listener, if one was set with
 * setListener.
 */
package com.torrador.azkar.ui.customcomponents;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.business.AzkarParser;
import com.torrador.azkar.data.Group;
import com.torrador.azkar.data.Zekr;

public class ZakrInGroupItem extends LinearLayout {
    TextView txtTitle;
    OnSelectOperationListener listener;
    Context myContext;
    Zekr zekrInGroup;

    public ZakrInGroupItem(Context context, Zekr myZekr) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.zekringroup_item, this);
        this.txtTitle = (TextView) findViewById(R.id.zekritem_txt_title);
        // The context is kept so the click handlers can build the dialog, read strings and reach
        // the hosting activity later.
        myContext = context;

        zekrInGroup = myZekr;

        String content = AzkarParser.pureHaidth(myZekr.getZekrText());
        txtTitle.setText(Html.fromHtml(content));
        txtTitle.setTypeface(AppFont.getFont(context, AppFont.RegularFont));


        ((ImageView) findViewById(R.id.delete_zekr)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(myContext);
                dialog.setMessage(myContext.getResources().getString(R.string.delete_from_group));
                dialog.setPositiveButton(myContext.getResources().getString(R.string.agree), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the link to the listed group ("GID" of the hosting screen) is removed.
                        Group group = new Group();
                        // The context is cast to Activity, so this item must be created with an
                        // Activity context. When the intent has no "GID" extra, the default 0 is
                        // passed as the group ID.
                        group.removeZekrFromGroup(myContext, zekrInGroup.getID(),
                                ((Activity) myContext).getIntent().getIntExtra("GID", 0));
                        // The listener is optional. With none set, the removal still happens but
                        // no one is notified.
                        if (listener != null) {
                            listener.selectedOperation(2);
                        }
                    }
                });
                dialog.setNegativeButton(myContext.getResources().getString(R.string.not_agree), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog and removes nothing.
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });


    }


    /**
     * This may be called after construction, since the delete handler reads the field at click
     * time.
     */
    public void setListener(OnSelectOperationListener Listener) {
        this.listener = Listener;
    }

}
