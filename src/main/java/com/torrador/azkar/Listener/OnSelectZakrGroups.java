package com.torrador.azkar.Listener;

import java.util.ArrayList;

public interface OnSelectZakrGroups {
    /**
     * Passes the chosen group IDs together with a flag telling whether the zekr already had groups.
     */
    void onSelectGroupsForZakr(ArrayList<Integer> zakrGroupIDs, boolean hadGroups);
}
