/*
 * Callback contract that joins operation-state toggles with color, font and font-size
 * notifications, whose signatures match the single-purpose listeners.
 */
package com.mh.sharedservices.listener;

public interface IOperationsListener {
    void onOperationStateChanged(int state, boolean isChecked);
    void onColorChanged(String newColor);
    void onFontChanged(String fontName,String fontType);
    void onFontSizeChanged(int fontSize);
}
