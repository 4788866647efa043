/*
 * Operations the screen calls to load items by id and to read or advance the tap counter, its
 * maximum and per-tap angle.
 */
package com.torrador.azkar.ui.views.sabha;

public interface ISebhaPresenter {
    public void onZekrTextClick();
    public void onProgressClick();
    public void onRequireLoadData(int id);
    public void onRequireItemWithID(int id);
    public int getCurrentCount();
    public void updateCounter(int incremanteVal);
    public int getMaxVal();
    public void updateCounterWithMax(int maxVal);
    public float getAngle();
}
