/*
 * Lets ButterKnife bind ZakrViewShow by creating a ZakrViewShow_ViewBinding for the given target,
 * finder and source.
 */
package com.torrador.azkar.ui.customcomponents;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZakrViewShow_ViewBinder implements ViewBinder<ZakrViewShow> {
  @Override
  public Unbinder bind(Finder finder, ZakrViewShow target, Object source) {
    return new ZakrViewShow_ViewBinding<>(target, finder, source);
  }
}
