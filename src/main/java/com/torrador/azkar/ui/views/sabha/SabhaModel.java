/*
 * Holds the loaded zekr list and the tap counter state: count, maximum and the degrees the wheel
 * moves per count. getAllData reloads and caches the list, getDataAtIndex reads that cache, and
 * setMax keeps the angle in step with the maximum.
 */
package com.torrador.azkar.ui.views.sabha;

import android.content.Context;

import com.torrador.azkar.data.SebhaData;

import java.util.ArrayList;

public class SabhaModel {
    Context mContext;
    SebhaData sebhaData;
    private int count;
    private int max;
    private float angle;
    ArrayList<SebhaData> allData;


    public SabhaModel(Context context){
        mContext = context;
        count = 0;
        // The angle stays 0, not 360/max, until setMax is first called.
        max = 1;
        angle = 0;
        sebhaData = new SebhaData();
    }

    public ArrayList<SebhaData> getAllData() {
        allData = sebhaData.getAllSebhaAzkar(mContext);
        return allData;
    }
    public SebhaData getDataAtIndex(int index) {
        SebhaData item;
        if (allData == null) {
            allData = getAllData();
        }
        if (allData.size() > 0) {
            item = allData.get(index);
        } else {
            item = null;
        }
        return item;

    }


    /**
     * Returns the last item with a matching id, or null if none matches.
     */
    public SebhaData getDataWithID(int id){
        SebhaData sebhadata = null;
        for (int i=0;i<getAllData().size();i++){
            if(getAllData().get(i).getId()== id)
            sebhadata = getAllData().get(i);
        }
        return sebhadata;
    }
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        // Float division: a max of 4 gives 90 degrees per count, and a max of 0 yields Infinity
        // instead of throwing.
        setAngle(360f/max);
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
