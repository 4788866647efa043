package com.torrador.azkar.Listener;

import java.util.ArrayList;

public interface OnSelectZakrGroups {
    /**
     * Passes the chosen group IDs together with the pAllown flag.
     */
    void onSelectGroupsForZakr(ArrayList<Integer> zakrGroupID, boolean pAllown);
}
