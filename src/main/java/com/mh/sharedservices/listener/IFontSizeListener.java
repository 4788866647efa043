/*
 * Single-method callback contract that reports a new font size as an integer.
 */
package com.mh.sharedservices.listener;

public interface IFontSizeListener {
    void onFontSizeChanged(int fontSize);
}
