/*
 * Lets ButterKnife build a ZakrViewFragment_ViewBinding, which fills the target fragment's view
 * fields from source.
 */
package com.torrador.azkar.ui.views.tablet;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZakrViewFragment_ViewBinder implements ViewBinder<ZakrViewFragment> {
  @Override public Unbinder bind(Finder finder, ZakrViewFragment target, Object source) {
    return new ZakrViewFragment_ViewBinding<>(target, finder, source);
  }
}
