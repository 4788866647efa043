/*
 * Shows a dialog listing the device's ringtones. listRingtones walks the RingtoneManager cursor
 * and fills titles and urls side by side, so one index refers to the same tone in both lists.
 * initalize then gives the titles to an LstAdaptor for the list view.
 */
package com.torrador.azkar.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.ui.adaptors.LstAdaptor;

import java.util.ArrayList;

public class TonesDialog extends Dialog {
    ListView lstTones;
    ArrayList<String> titles;
    ArrayList<String> urls;
    LstAdaptor adaptor;


    public TonesDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shared_lst);
        initalize(context);

    }

    private void initalize(Context context) {
        lstTones = (ListView) findViewById(R.id.selecttone_lst_shared);
        titles = new ArrayList<String>();
        urls = new ArrayList<String>();
        // Both lists must exist before this call because listRingtones appends to them. The
        // adapter receives titles only after they are filled.
        listRingtones(context);
        ((TextView)findViewById(R.id.selecttone_txt_title)).setTypeface(AppFont.getFont(context,AppFont.RegularFont));
        adaptor = new LstAdaptor(context, 0);
        adaptor.setTonesMap(titles, true);
        lstTones.setAdapter(adaptor);
    }

    public void listRingtones(Context context)
    {
        RingtoneManager manager = new RingtoneManager(context);
        // TYPE_RINGTONE limits the cursor to ringtones, leaving out notification and alarm sounds.
        manager.setType(RingtoneManager.TYPE_RINGTONE);
        Cursor cursor = manager.getCursor();

        while (cursor.moveToNext())
        {
            String title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
            String uri = cursor.getString(RingtoneManager.URI_COLUMN_INDEX);

            titles.add(title);
            urls.add(uri);

        }
        // Closed once every row has been read.
        cursor.close();
    }
}
