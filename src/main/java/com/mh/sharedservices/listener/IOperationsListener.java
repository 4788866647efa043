package com.mh.sharedservices.listener;

/**
 * Its last three methods match the single-method color, font and size listeners.
 */
public interface IOperationsListener {
    void onOperationStateChanged(int currentImgPosition, boolean isSelected);
    void onColorChanged(String newColor);
    void onFontChanged(String font,String fontStyle);
    void onFontSizeChanged(int percentage);
}
