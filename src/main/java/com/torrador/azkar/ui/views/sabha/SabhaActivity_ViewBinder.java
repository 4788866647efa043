/*
 * Links SabhaActivity to ButterKnife: bind builds a SabhaActivity_ViewBinding, which fills the
 * view fields at once, and returns it for clearing them later.
 */
package com.torrador.azkar.ui.views.sabha;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SabhaActivity_ViewBinder implements ViewBinder<SabhaActivity> {
    @Override
    public Unbinder bind(Finder finder, SabhaActivity target, Object source) {
        return new SabhaActivity_ViewBinding<>(target, finder, source);
    }
}
