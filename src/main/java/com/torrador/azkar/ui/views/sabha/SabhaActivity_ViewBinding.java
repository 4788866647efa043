/*
 * Assigns SabhaActivity's six view fields from the layout by id and clears them again on unbind.
 * The constructor does every lookup up front; unbind nulls each field and drops the target, so a
 * second unbind finds no target and throws.
 */
package com.torrador.azkar.ui.views.sabha;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrador.azkar.R;
import com.torrador.azkar.ui.customcomponents.CustomTitle;
import com.torrador.azkar.ui.customcomponents.ProgressWheel;

public class SabhaActivity_ViewBinding<T extends SabhaActivity> implements Unbinder {
  protected T target;

  public SabhaActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong type; the quoted field name
    // is used in that error.
    target.sebha_layout = finder.findRequiredViewAsType(source, R.id.sebha_layout, "field 'sebha_layout'", LinearLayout.class);
    target.progressWheel = finder.findRequiredViewAsType(source, R.id.sebha_prowheel, "field 'progressWheel'", ProgressWheel.class);
    target.zekrTxt = finder.findRequiredViewAsType(source, R.id.zekr_txt, "field 'zekrTxt'", TextView.class);
    target.repeat = finder.findRequiredViewAsType(source, R.id.repeat, "field 'repeat'", TextView.class);
    target.alarm_time = finder.findRequiredViewAsType(source, R.id.alarm_time, "field 'alarm_time'", TextView.class);
    target.mCustomTitle = finder.findRequiredViewAsType(source, R.id.customtitle, "field 'mCustomTitle'", CustomTitle.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sebha_layout = null;
    target.progressWheel = null;
    target.zekrTxt = null;
    target.repeat = null;
    target.alarm_time = null;
    target.mCustomTitle = null;

    this.target = null;
  }
}
