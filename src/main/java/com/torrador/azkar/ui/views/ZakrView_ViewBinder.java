/*
 * Gives ButterKnife a factory that binds a ZakrView's view fields by building a
 * ZakrView_ViewBinding for the given source.
 */
package com.torrador.azkar.ui.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZakrView_ViewBinder implements ViewBinder<ZakrView> {
  @Override public Unbinder bind(Finder finder, ZakrView target, Object source) {
    return new ZakrView_ViewBinding<>(target, finder, source);
  }
}
