/*
 * Connects SabhaActivity to a SabhaModel it creates: load requests look items up in the model and
 * push them to the activity, and the counter calls read or change the model's count, max and angle
 * directly.
 */
package com.torrador.azkar.ui.views.sabha;

import android.content.Context;

import com.torrador.azkar.data.SebhaData;

public class SabhaPresenter implements ISebhaPresenter {
    SabhaActivity sView;
    Context sContext;
    SabhaModel model;

    public SabhaPresenter(SabhaActivity view, Context context){
        sView = view;
        sContext = context;
        model = new SabhaModel(context);

    }

    @Override
    public void onZekrTextClick() {

    }

    @Override
    public void onProgressClick() {

    }

    @Override
    public void onRequireLoadData(int id) {
        // Refreshes the cached list so getDataAtIndex(0) reads current data; an id of 0 means none
        // was given.
        model.getAllData();
        if(id!=0)
            sView.updateZekrUI(model.getDataWithID(id));
        else
        sView.updateZekrUI(model.getDataAtIndex(0));

    }

    @Override
    public void onRequireItemWithID(int id) {
        SebhaData item = model.getDataWithID(id);
        // Reset before notifying, so the activity reads a count of 0 inside onGetItemWithID.
        model.setCount(0);

        sView.onGetItemWithID(item);
    }



    @Override
    public int getCurrentCount() {
        return model.getCount();
    }

    @Override
    public void updateCounter(int incremanteVal) {
        model.setCount(model.getCount()+incremanteVal);
    }

    @Override
    public int getMaxVal() {
        return model.getMax();
    }

    @Override
    public void updateCounterWithMax(int maxVal) {
        model.setMax(maxVal);
    }

    @Override
    public float getAngle() {
        return model.getAngle();
    }
}
