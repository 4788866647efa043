/*
 * Dialog listing all saved sebha azkar, where an entry can be picked, edited or deleted and a new
 * one added. Tapping a row passes its id to the item listener and closes the dialog. Edit and add
 * open SebhaAddZekr, pass its data-changed callback on to this dialog's own listener, and close
 * the list. A delete reloads the list in place and then tells the item listener.
 */
package com.torrador.azkar.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.torrador.azkar.Listener.OnDataChanged;
import com.torrador.azkar.Listener.OnSebhaItemListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.data.SebhaData;
import com.torrador.azkar.ui.adaptors.LstAdaptor;

import java.util.ArrayList;

public class Sebha_azkar extends Dialog {

    ListView azkar_list;
    ArrayList<SebhaData> allData;
    TextView addTxt;
    Context sebhaContext;
    LstAdaptor adapter;
    SebhaAddZekr addZekr;
    /**
     * Used to call getAllSebhaAzkar and, after an edit click, holds the entry being edited.
     */
    SebhaData data;
    OnDataChanged onDataChanged;
    OnSebhaItemListener sebhaItemListener;

    public Sebha_azkar(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sebha_azkar);
        sebhaContext = context;

        initalize();
    }

    private void initalize() {

        allData = new ArrayList<>();
        data = new SebhaData();
        allData = data.getAllSebhaAzkar(sebhaContext);

        addTxt = (TextView)findViewById(R.id.add_txt);
        addTxt.setTypeface(AppFont.getFont(sebhaContext, AppFont.RegularFont));
        TextView title = (TextView) findViewById(R.id.sebha_azkar_title);
        title.setTypeface(AppFont.getFont(sebhaContext, AppFont.RegularFont));

        //ListView
        azkar_list = (ListView) findViewById(R.id.azkarlist);

        // List type of the sebha azkar rows
        adapter = new LstAdaptor(sebhaContext, 13);
        adapter.setSebhaListener(new OnSebhaItemListener() {
            @Override
            public void itemClicked(int id) {

                if(sebhaItemListener != null)
                    sebhaItemListener.itemClicked(id);
                dismiss();

            }

            @Override
            public void editClicked(int id) {

                // Scans for the entry with the clicked id. If several match, the last one wins; if
                // none does, data keeps its earlier value, which is never null, so the editor
                // still opens in edit mode.
                for(int i=0; i<allData.size(); i++){
                    if(allData.get(i).getId() == id){
                        data = allData.get(i);
                    }
                }

                // The list closes right after the editor opens, so a save reaches the caller only
                // through onDataChanged. That field is read when the save fires, so a listener set
                // after this point still receives it.
                addZekr = new SebhaAddZekr(sebhaContext, data);
                addZekr.show();
                addZekr.setOnDataChangedListener(new OnDataChanged() {
                    @Override
                    public void dataChanged() {

                        if(onDataChanged != null)
                            onDataChanged.dataChanged();
                    }
                });

                dismiss();
            }

            @Override
            public void deletClicked() {
                // The list is reloaded before the item listener is told, so the deletion already
                // shows when the caller reacts.
                refreshList();

                if(sebhaItemListener != null)
                    sebhaItemListener.deletClicked();
            }
        });

        adapter.setSebhaData(allData);
        azkar_list.setAdapter(adapter);

        addTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Null data puts the editor into add mode.
                addZekr = new SebhaAddZekr(sebhaContext, null);
                addZekr.show();
                addZekr.setOnDataChangedListener(new OnDataChanged() {
                    @Override
                    public void dataChanged() {

                        if(onDataChanged != null)
                            onDataChanged.dataChanged();
                    }
                });

                dismiss();
            }
        });

   }

    /**
     * Fetches the entries again through getAllSebhaAzkar, hands the new list to the adapter and
     * sets it on the ListView again so the rows redraw.
     */
    public void refreshList(){

        allData = data.getAllSebhaAzkar(sebhaContext);

        adapter.notifyDataSetChanged();
        adapter.setSebhaData(allData);
        azkar_list.setAdapter(adapter);
    }

    public void setSebhaItemListener(OnSebhaItemListener listener){
        this.sebhaItemListener = listener;
    }

    public void setOnDataChangedListener(OnDataChanged change){
        this.onDataChanged = change;
    }
}
