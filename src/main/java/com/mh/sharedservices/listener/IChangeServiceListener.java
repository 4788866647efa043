/*
 * Callback contract for service toggles by type, image selection and send presses.
 */
package com.mh.sharedservices.listener;

public interface IChangeServiceListener {
    void onServiceValueChanged(boolean checked, int serviceType);

    void onImageSelected(String imgUrl);

    void onPressSend();
}
