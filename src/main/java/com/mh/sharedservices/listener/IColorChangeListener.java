/*
 * Single-method callback contract that hands its implementer a new color as a string.
 */
package com.mh.sharedservices.listener;

public interface IColorChangeListener {
    void onColorChanged(String color);
}
