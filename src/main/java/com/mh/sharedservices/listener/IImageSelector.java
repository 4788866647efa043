/*
 * Single-method callback contract that reports a selected image by its integer position.
 */
package com.mh.sharedservices.listener;

public interface IImageSelector {
    void onImageSelect(int pos);
}
