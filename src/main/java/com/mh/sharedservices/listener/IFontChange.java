/*
 * Callback contract that passes a chosen font's name and type as two strings.
 */
package com.mh.sharedservices.listener;

public interface IFontChange {
    void onFontChanged(String fontName,String fontType);
}
