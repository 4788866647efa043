/*
 * Builds a popup menu of five text entries whose labels and visibility depend on a menu type, and
 * reports taps to a listener as numeric operation codes. Before inflating, the constructor reads
 * the stored "Language" setting, falling back to "ar", and applies it through AppLangauge.
 * initalize then finds the views, sets the regular font, adjusts them for the type and wires each
 * entry to its code.
 */
package com.torrador.azkar.ui.customcomponents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.Utility.AppLangauge;
import com.torrador.azkar.business.ApplicationSetting;

public class ZakrMenuPopup extends LinearLayout {

    TextView txtAddorRemoveToGroup;
    TextView txtShare;
    TextView txtCopy;
    TextView txtShowsetting;
    TextView txtGroups;
    OnSelectOperationListener listener;
    LinearLayout zekrPopupContainer;

    int menuType;
    String mLanguageCode;
    ApplicationSetting settings;

    Context zContext;

    public ZakrMenuPopup(Context context, int Type) {
        super(context);
        settings = ApplicationSetting.getInstance(context, context.getString(R.string.app_name));
        // When no Language value is stored, "ar" is used.
        if (settings.getSetting("Language") == null)
            mLanguageCode = "ar";
        else
            mLanguageCode = settings.getSetting("Language");
        // This is called before inflation and before initalize reads any string, so any locale
        // change it makes already applies to them.
        AppLangauge.changelangauge(context, mLanguageCode);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.zakrview_popup, this);
        // zContext must be set before initalize, which uses it for every font and string lookup.
        zContext = context;
        menuType = Type;
        initalize(menuType);

    }

    private void initalize(int type) {

        zekrPopupContainer = (LinearLayout) this
                .findViewById(R.id.layer_zakepopup_container);

        txtAddorRemoveToGroup = (TextView) this
                .findViewById(R.id.zakrviewpopup_txt_addtomygroups);
        txtShare = (TextView) this.findViewById(R.id.zakrviewpopup_txt_share);
        txtCopy = (TextView) this.findViewById(R.id.zakrviewpopup_txt_copy);
        txtShowsetting = (TextView) this
                .findViewById(R.id.zakrviewpopup_txt_showsetting);
        txtGroups = (TextView) this
                .findViewById(R.id.zakrviewpopup_txt_groups);

        txtAddorRemoveToGroup.setTypeface(AppFont.getFont(zContext,
                AppFont.RegularFont));
        txtCopy.setTypeface(AppFont.getFont(zContext, AppFont.RegularFont));
        txtShare.setTypeface(AppFont.getFont(zContext, AppFont.RegularFont));
        txtShowsetting.setTypeface(AppFont.getFont(zContext,
                AppFont.RegularFont));
        txtGroups.setTypeface(AppFont.getFont(zContext, AppFont.RegularFont));

        // Type 0 hides only the groups entry. Type 1 relabels three entries and shows only those
        // three. Type 2 relabels all five entries. Type 3 hides the add/remove and groups entries.
        // Any other value leaves the layout's defaults.
        if (type == 0) {
            txtGroups.setVisibility(View.GONE);
        } else if (type == 1) {

            txtAddorRemoveToGroup.setText(zContext.getString(R.string.search));
            txtCopy.setText(zContext.getString(R.string.notes));
            txtShare.setText(zContext.getString(R.string.favourite));
            txtShowsetting.setVisibility(View.GONE);
            txtGroups.setVisibility(View.GONE);

        } else if (type == 2) {

            txtAddorRemoveToGroup.setText(zContext.getString(R.string.search));
            txtCopy.setText(zContext.getString(R.string.notes));
            txtShare.setText(zContext.getString(R.string.favourite));
            txtShowsetting.setText(zContext.getString(R.string.azkary));
            txtGroups.setText(zContext.getString(R.string.groups));

        } else if (type == 3) {
            txtAddorRemoveToGroup.setVisibility(View.GONE);
            txtGroups.setVisibility(View.GONE);
        }

        // Codes are tied to views, not labels. The first entry always sends 1, copy sends 3, share
        // 2, show-setting 4 and groups 5. So with type 1 or 2, the entry labelled search still
        // sends 1, notes sends 3 and favourite sends 2.
        txtAddorRemoveToGroup.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Taps made before setListener is called are ignored.
                if (listener != null)
                    listener.selectedOperation(1);

            }
        });

        txtCopy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.selectedOperation(3);

            }
        });

        txtShare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.selectedOperation(2);

            }
        });

        txtShowsetting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.selectedOperation(4);

            }
        });
        txtGroups.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.selectedOperation(5);

            }
        });

    }

    /**
     * The handlers read this field on each tap, so the listener can be set after construction, and
     * passing null silences the menu.
     */
    public void setListener(OnSelectOperationListener Listener) {
        this.listener = Listener;
    }

}
