package com.mh.sharedservices.listener;

/**
 * Implementers receive value changes, image selections and send presses through this one callback
 * set.
 */
public interface IChangeServiceListener {
    void onServiceValueChanged(boolean fromUser, int value);

    void onImageSelected(String imgUrl);

    void onPressSend();
}
