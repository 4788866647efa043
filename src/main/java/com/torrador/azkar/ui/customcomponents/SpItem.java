package com.torrador.azkar.ui.customcomponents;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;

/**
 * Spinner row showing one title in the app's regular font. title is shown as given text, not
 * looked up as a resource id.
 */
public class SpItem extends LinearLayout {

    public SpItem(Context context, String title) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sp_shared_item, this);
        ((TextView) findViewById(R.id.spsharedtitle_txt_title)).setText(title);
        ((TextView) findViewById(R.id.spsharedtitle_txt_title)).setTypeface(AppFont.getFont(context, AppFont.RegularFont));
    }
}
