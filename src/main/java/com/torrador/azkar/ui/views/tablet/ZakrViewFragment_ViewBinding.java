/*
 * Binds the view fields of ZakrViewFragment to views found by id in the inflated layout and clears
 * them again on unbind. The constructor does all lookups at once through ButterKnife's Finder.
 * Every lookup is a required one, so a layout missing any of these ids fails during binding, not
 * later on first use. unbind sets each of the same fields back to null and then drops the target
 * reference. As a result, the binding can be cleared exactly once.
 */
package com.torrador.azkar.ui.views.tablet;

import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrador.azkar.R;
import com.torrador.azkar.ui.customcomponents.SoundPlayerView;
import com.torrador.azkar.ui.customcomponents.ZakrViewShow;

public class ZakrViewFragment_ViewBinding<T extends ZakrViewFragment> implements Unbinder {
  /**
   * The bound fragment, or null once unbind has run; the null state is what marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * The string passed with each id names the field, for use in the error ButterKnife raises when
   * that view is missing from source.
   */
  public ZakrViewFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType also casts the found view, so the element with this id must be a
    // ZakrViewShow.
    target.zakrViewShow = finder.findRequiredViewAsType(source, R.id.view, "field 'zakrViewShow'", ZakrViewShow.class);
    target.playerView = finder.findRequiredViewAsType(source, R.id.playerview, "field 'playerView'", SoundPlayerView.class);
    target.btnNote = finder.findRequiredViewAsType(source, R.id.zakrview_btn_notes, "field 'btnNote'", ImageButton.class);
    target.btnSource = finder.findRequiredViewAsType(source, R.id.zakrview_btn_source, "field 'btnSource'", ImageButton.class);
    target.btnPlay = finder.findRequiredViewAsType(source, R.id.zakrview_btn_play, "field 'btnPlay'", ImageButton.class);
    target.btnShow = finder.findRequiredViewAsType(source, R.id.hadthview_btn_show, "field 'btnShow'", ImageButton.class);
    target.btnShare = finder.findRequiredViewAsType(source, R.id.hadthview_btn_share, "field 'btnShare'", ImageButton.class);
    target.lnrPlay = finder.findRequiredViewAsType(source, R.id.lnr_play, "field 'lnrPlay'", LinearLayout.class);
    target.lnrSource = finder.findRequiredViewAsType(source, R.id.lnr_source, "field 'lnrSource'", LinearLayout.class);
    target.lnrNote = finder.findRequiredViewAsType(source, R.id.lnr_notes, "field 'lnrNote'", LinearLayout.class);
    target.lnrShow = finder.findRequiredViewAsType(source, R.id.lnr_show, "field 'lnrShow'", LinearLayout.class);
    target.lnrShare = finder.findRequiredViewAsType(source, R.id.lnr_share, "field 'lnrShare'", LinearLayout.class);
    target.lnrDynamic = finder.findRequiredViewAsType(source, R.id.zakrview_lnr_dynamic, "field 'lnrDynamic'", LinearLayout.class);
    target.pager = finder.findRequiredViewAsType(source, R.id.zakrview_pager, "field 'pager'", ViewPager.class);
    // dimView is fetched without a type, so any View subclass with this id is accepted.
    target.dimView = finder.findRequiredView(source, R.id.dimView, "field 'dimView'");
    target.txt_play = finder.findRequiredViewAsType(source, R.id.txt_play, "field 'txt_play'", TextView.class);
    target.txt_note = finder.findRequiredViewAsType(source, R.id.txt_note, "field 'txt_note'", TextView.class);
    target.txt_share = finder.findRequiredViewAsType(source, R.id.txt_share, "field 'txt_share'", TextView.class);
    target.txt_show = finder.findRequiredViewAsType(source, R.id.txt_show, "field 'txt_show'", TextView.class);
    target.txt_source = finder.findRequiredViewAsType(source, R.id.txt_source, "field 'txt_source'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This list must name the same fields the constructor assigns, so no view reference outlives
    // the binding.
    target.zakrViewShow = null;
    target.playerView = null;
    target.btnNote = null;
    target.btnSource = null;
    target.btnPlay = null;
    target.btnShow = null;
    target.btnShare = null;
    target.lnrPlay = null;
    target.lnrSource = null;
    target.lnrNote = null;
    target.lnrShow = null;
    target.lnrShare = null;
    target.lnrDynamic = null;
    target.pager = null;
    target.dimView = null;
    target.txt_play = null;
    target.txt_note = null;
    target.txt_share = null;
    target.txt_show = null;
    target.txt_source = null;

    // Cleared last, after the fields, so that later unbind calls are rejected.
    this.target = null;
  }
}
