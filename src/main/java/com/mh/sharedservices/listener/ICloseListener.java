/*
 * Single-method callback contract that tells its implementer a send was pressed.
 */
package com.mh.sharedservices.listener;

public interface ICloseListener {
    void onPressSend();
}
