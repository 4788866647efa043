/*
 * Finds the font, color, size, tashkeel and night-mode controls of a ZakrViewShow inside a source
 * view and stores them straight into the target's fields; unbind later clears the same fields. The
 * constructor fills all 23 fields up front. findRequiredViewAsType fails at once if an id is
 * missing or has another type, so a layout change surfaces here rather than as a later null.
 * unbind may run only once: it nulls every field and drops the target, and a second call throws.
 */
package com.torrador.azkar.ui.customcomponents;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrador.azkar.R;

/**
 * The type parameter lets the same binding serve ZakrViewShow or a subclass. The fields it writes
 * must be visible from this package, since they are assigned directly.
 */
public class ZakrViewShow_ViewBinding<T extends ZakrViewShow> implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as spent.
   */
  protected T target;

  /**
   * source is the object the Finder searches, such as an inflated view. The quoted field names are
   * used only in the error message when a lookup fails.
   */
  public ZakrViewShow_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.btn_color_darkgray = finder.findRequiredViewAsType(source, R.id.font_color_darkgray, "field 'btn_color_darkgray'", ImageButton.class);
    target.btn_color_brown = finder.findRequiredViewAsType(source, R.id.font_color_brown, "field 'btn_color_brown'", ImageButton.class);
    target.btn_color_blue = finder.findRequiredViewAsType(source, R.id.font_color_blue, "field 'btn_color_blue'", ImageButton.class);
    target.btn_color_green = finder.findRequiredViewAsType(source, R.id.font_color_green, "field 'btn_color_green'", ImageButton.class);
    target.btn_size_equal = finder.findRequiredViewAsType(source, R.id.fontsize_equal, "field 'btn_size_equal'", ImageButton.class);
    target.btn_size_small = finder.findRequiredViewAsType(source, R.id.fontsize_small, "field 'btn_size_small'", ImageButton.class);
    target.btn_size_big = finder.findRequiredViewAsType(source, R.id.fontsize_big, "field 'btn_size_big'", ImageButton.class);
    target.btnTashkeel = finder.findRequiredViewAsType(source, R.id.btn_tashkeel, "field 'btnTashkeel'", ImageButton.class);
    target.btnNight = finder.findRequiredViewAsType(source, R.id.btn_night, "field 'btnNight'", ImageButton.class);
    // Ids do not always match field names; for example, txt_night binds to R.id.night and
    // btn_size_equal to R.id.fontsize_equal, so check the id when renaming either side.
    target.font_type = finder.findRequiredViewAsType(source, R.id.font_type, "field 'font_type'", TextView.class);
    target.font_color = finder.findRequiredViewAsType(source, R.id.font_color, "field 'font_color'", TextView.class);
    target.font_size = finder.findRequiredViewAsType(source, R.id.font_size, "field 'font_size'", TextView.class);
    target.txt_tashkeel = finder.findRequiredViewAsType(source, R.id.tashkeel, "field 'txt_tashkeel'", TextView.class);
    target.txt_night = finder.findRequiredViewAsType(source, R.id.night, "field 'txt_night'", TextView.class);
    target.lnr_night_mode = finder.findRequiredViewAsType(source, R.id.lnr_nightmode, "field 'lnr_night_mode'", LinearLayout.class);
    target.lnr_tashkeel = finder.findRequiredViewAsType(source, R.id.lnr_tashkeel, "field 'lnr_tashkeel'", LinearLayout.class);
    target.lnr_font_color = finder.findRequiredViewAsType(source, R.id.lnr_font_color, "field 'lnr_font_color'", LinearLayout.class);
    target.lnr_font_size = finder.findRequiredViewAsType(source, R.id.lnr_font_size, "field 'lnr_font_size'", LinearLayout.class);
    target.lnr_font_kind = finder.findRequiredViewAsType(source, R.id.lnr_font_kind, "field 'lnr_font_kind'", LinearLayout.class);
    target.lnr_views = finder.findRequiredViewAsType(source, R.id.lnr_views, "field 'lnr_views'", LinearLayout.class);
    target.lnrview_font_color = finder.findRequiredViewAsType(source, R.id.lnrview_font_color, "field 'lnrview_font_color'", LinearLayout.class);
    target.lnrview_font_size = finder.findRequiredViewAsType(source, R.id.lnrview_font_size, "field 'lnrview_font_size'", LinearLayout.class);
    target.lnrview_font_kind = finder.findRequiredViewAsType(source, R.id.lnrview_font_kind, "field 'lnrview_font_kind'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each reference releases the views while the target object itself may live on.
    target.btn_color_darkgray = null;
    target.btn_color_brown = null;
    target.btn_color_blue = null;
    target.btn_color_green = null;
    target.btn_size_equal = null;
    target.btn_size_small = null;
    target.btn_size_big = null;
    target.btnTashkeel = null;
    target.btnNight = null;
    target.font_type = null;
    target.font_color = null;
    target.font_size = null;
    target.txt_tashkeel = null;
    target.txt_night = null;
    target.lnr_night_mode = null;
    target.lnr_tashkeel = null;
    target.lnr_font_color = null;
    target.lnr_font_size = null;
    target.lnr_font_kind = null;
    target.lnr_views = null;
    target.lnrview_font_color = null;
    target.lnrview_font_size = null;
    target.lnrview_font_kind = null;

    // Cleared last, so the check above catches any later call.
    this.target = null;
  }
}
