/*
 * Screen-side callbacks through which the presenter hands the view a SebhaData item to display.
 */
package com.torrador.azkar.ui.views.sabha;

import com.torrador.azkar.data.SebhaData;

public interface ISabhaView {

    public void updateZekrUI(SebhaData sebhaData);

    public void updateProgress();

    public void onDataDone();

    public void onGetItemWithID(SebhaData sebhaData);
}
