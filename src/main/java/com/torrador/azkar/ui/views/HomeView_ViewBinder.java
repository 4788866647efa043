/*
 * Lets ButterKnife bind a HomeView by creating a HomeView_ViewBinding for the given finder and
 * source.
 */
package com.torrador.azkar.ui.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeView_ViewBinder implements ViewBinder<HomeView> {
    @Override
    public Unbinder bind(Finder finder, HomeView target, Object source) {
        return new HomeView_ViewBinding<>(target, finder, source);
    }
}
