/*
 * Static helpers that return a view's left, top, right or bottom edge, adding the view's current
 * translation on that axis when MenuDrawer.USE_TRANSLATIONS is set and returning the plain layout
 * edge otherwise.
 */
package com.torrador.net.simonvt.menudrawer;

import android.view.View;

/** Provides backwards-compatible access to Honeycomb property methods. */
final class ViewHelper {

    private ViewHelper() {
    }
    
    public static int getLeft(View view) {
        // The float sum is cast to int, so a fractional translation is truncated, e.g. left 10
        // plus translation 2.7 gives 12.
        return MenuDrawer.USE_TRANSLATIONS ? (int) (view.getLeft() + view.getTranslationX()) : view.getLeft();
    }

    public static int getTop(View view) {
        return MenuDrawer.USE_TRANSLATIONS ? (int) (view.getTop() + view.getTranslationY()) : view.getTop();
    }

    public static int getRight(View view) {
        return MenuDrawer.USE_TRANSLATIONS ? (int) (view.getRight() + view.getTranslationX()) : view.getRight();
    }

    public static int getBottom(View view) {
        return MenuDrawer.USE_TRANSLATIONS ? (int) (view.getBottom() + view.getTranslationY()) : view.getBottom();
    }

}
