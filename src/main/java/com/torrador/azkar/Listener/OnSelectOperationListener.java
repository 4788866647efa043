/*
 * Single callback reporting the integer position of the selected operation.
 */
package com.torrador.azkar.Listener;

public interface OnSelectOperationListener {
    void selectedOperation(int pos);
}
