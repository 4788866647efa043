/*
 * Builds one row of a tone list by inflating the tone_item layout into this LinearLayout, showing
 * the given title in the app's regular font and optionally hiding both icons.
 */
package com.torrador.azkar.ui.customcomponents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;

public class ToneItem extends LinearLayout {

    public ToneItem(Context context, String Title , boolean willShowIcon) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.tone_item, this);


        TextView txtTitle = (TextView) findViewById(R.id.toneitem_txt_title);
        txtTitle.setText(Title);
        txtTitle.setTypeface(AppFont.getFont(context, AppFont.RegularFont));

        // When icons are off, the first icon becomes INVISIBLE so it still keeps its space, while
        // the second is GONE and takes no space at all.
        if(!willShowIcon){
            ( (ImageView) findViewById(R.id.toneitem_imageView1)).setVisibility(View.INVISIBLE);
            ( (ImageView) findViewById(R.id.toneitem_imageView2)).setVisibility(View.GONE);
        }
    }

}
