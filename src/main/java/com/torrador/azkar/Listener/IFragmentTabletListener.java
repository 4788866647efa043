/*
 * Callbacks passing a selected item's title, subtitle and position, or a group's counts and name.
 */
package com.torrador.azkar.Listener;

public interface IFragmentTabletListener {
    void onSelectCategoryItem(String title, String subTitle, int pos);

    void onSelectGroup(int itemsSize, int groupCount, String groupName);
}
