/*
 * Binds IntroductionView's views. The constructor finds four required views by id through finder,
 * gives each a debounced listener that calls target.submit with the clicked view, and stores them
 * in order as target.zekr. unbind reverses this, detaching the listeners and dropping every
 * reference; a second unbind throws.
 */
package com.torrador.azkar.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.torrador.azkar.R;

/**
 * Fills IntroductionView's four entry views and routes each entry's click to submit.
 */
public class IntroductionView_ViewBinding<T extends IntroductionView> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These four references are kept only so unbind can detach their listeners.
   */
  private View hassView;
  private View fadlView;
  private View tahzerView;
  private View tasvehView;

  public IntroductionView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws when the id is missing from source; the description names the binding in that error.
    view = finder.findRequiredView(source, R.id.zekr_hass, "method 'submit'");
    hassView = view;
    // Debouncing drops rapid repeat clicks. submit receives the clicked view itself, so it must
    // tell the four entries apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    view = finder.findRequiredView(source, R.id.zekr_fadl, "method 'submit'");
    fadlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    view = finder.findRequiredView(source, R.id.zekr_tahzer, "method 'submit'");
    tahzerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    view = finder.findRequiredView(source, R.id.zekr_tasveh, "method 'submit'");
    tasvehView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    // The order follows the ids in @BindViews.
    target.zekr = Utils.listOf(
        finder.findRequiredViewAsType(source, R.id.zekr_hass, "field 'zekr'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.zekr_fadl, "field 'zekr'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.zekr_tahzer, "field 'zekr'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.zekr_tasveh, "field 'zekr'", TextView.class));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null target marks bindings that were already cleared, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the list first so target no longer holds the views.
    target.zekr = null;

    hassView.setOnClickListener(null);
    hassView = null;
    fadlView.setOnClickListener(null);
    fadlView = null;
    tahzerView.setOnClickListener(null);
    tahzerView = null;
    tasvehView.setOnClickListener(null);
    tasvehView = null;

    // Clearing target is what makes a later unbind throw.
    this.target = null;
  }
}
