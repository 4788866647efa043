/*
 * Connects a HomeView to its inflated layout. Each of the nine category tiles gets a debounced
 * click listener that calls the target's submit with the clicked view. The constructor also fills
 * the lnrViews and textViews lists from required ids. All binding happens in the constructor, and
 * unbind undoes it by clearing the lists, detaching every listener and dropping the view
 * references. unbind may run only once per instance; a second call throws.
 */
package com.torrador.azkar.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.torrador.azkar.R;

public class HomeView_ViewBinding<T extends HomeView> implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each tile is kept so unbind can remove the click listener set on it.
   */
  private View daynightView;
  private View worshipView;
  private View psychologicalView;
  private View socialView;
  private View monotheismView;
  /**
   * Holds the lnr_home tile, not the target's own homeView field.
   */
  private View homeView;
  private View weatherView;
  private View travelView;
  private View prayView;

  public HomeView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names the member that needs the view and appears in ButterKnife's error if
    // the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.lnr_daynight, "method 'submit'");
    daynightView = view;
    // Debouncing drops a click that comes before the previous click has been re-enabled, so a
    // quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lnr_worship, "method 'submit'");
    worshipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lnr_psychological, "method 'submit'");
    psychologicalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lnr_social, "method 'submit'");
    socialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lnr_monotheism, "method 'submit'");
    monotheismView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lnr_home, "method 'submit'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lnr_weather, "method 'submit'");
    weatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lnr_travel, "method 'submit'");
    travelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lnr_pray, "method 'submit'");
    prayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    // The same tile views are looked up again, typed as LinearLayout, in the order of HomeView's
    // lnrViews annotation.
    target.lnrViews = Utils.listOf(
        finder.findRequiredViewAsType(source, R.id.lnr_daynight, "field 'lnrViews'", LinearLayout.class),
        finder.findRequiredViewAsType(source, R.id.lnr_worship, "field 'lnrViews'", LinearLayout.class),
        finder.findRequiredViewAsType(source, R.id.lnr_psychological, "field 'lnrViews'", LinearLayout.class),
        finder.findRequiredViewAsType(source, R.id.lnr_social, "field 'lnrViews'", LinearLayout.class),
        finder.findRequiredViewAsType(source, R.id.lnr_monotheism, "field 'lnrViews'", LinearLayout.class),
        finder.findRequiredViewAsType(source, R.id.lnr_home, "field 'lnrViews'", LinearLayout.class),
        finder.findRequiredViewAsType(source, R.id.lnr_weather, "field 'lnrViews'", LinearLayout.class),
        finder.findRequiredViewAsType(source, R.id.lnr_travel, "field 'lnrViews'", LinearLayout.class),
        finder.findRequiredViewAsType(source, R.id.lnr_pray, "field 'lnrViews'", LinearLayout.class));
    // Filled in the order of HomeView's textViews annotation, which differs from the tile order
    // above.
    target.textViews = Utils.listOf(
        finder.findRequiredViewAsType(source, R.id.tv_daynight, "field 'textViews'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.tv_travel, "field 'textViews'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.tv_pray, "field 'textViews'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.tv_weather, "field 'textViews'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.tv_monotheim, "field 'textViews'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.tv_home, "field 'textViews'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.tv_social, "field 'textViews'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.tv_worship, "field 'textViews'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.tv_psychological, "field 'textViews'", TextView.class));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the target's lists are null, so initalize must not run on an unbound HomeView.
    target.lnrViews = null;
    target.textViews = null;

    // The listeners capture target, so removing them stops the views from keeping the fragment
    // reachable.
    daynightView.setOnClickListener(null);
    daynightView = null;
    worshipView.setOnClickListener(null);
    worshipView = null;
    psychologicalView.setOnClickListener(null);
    psychologicalView = null;
    socialView.setOnClickListener(null);
    socialView = null;
    monotheismView.setOnClickListener(null);
    monotheismView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    weatherView.setOnClickListener(null);
    weatherView = null;
    travelView.setOnClickListener(null);
    travelView = null;
    prayView.setOnClickListener(null);
    prayView = null;

    this.target = null;
  }
}
