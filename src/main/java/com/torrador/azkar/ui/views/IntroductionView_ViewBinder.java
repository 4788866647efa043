/*
 * Binds an IntroductionView by returning a new IntroductionView_ViewBinding for the target, finder
 * and source, used as the Unbinder.
 */
package com.torrador.azkar.ui.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IntroductionView_ViewBinder implements ViewBinder<IntroductionView> {
  @Override
  public Unbinder bind(Finder finder, IntroductionView target, Object source) {
    return new IntroductionView_ViewBinding<>(target, finder, source);
  }
}
