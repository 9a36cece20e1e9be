/*
 * Implements ButterKnife's Unbinder for CalenderFragment. The constructor finds each view in
 * source by id, casts it to the field's type and stores it on the fragment. unbind later sets
 * those same fields back to null. The field-name strings label each lookup for error reporting.
 */
package com.tortato.muslimpray;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class CalenderFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also records whether the bindings are still live.
   */
  private CalenderFragment target;

  @UiThread
  public CalenderFragment_ViewBinding(CalenderFragment target, View source) {
    this.target = target;

    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", MaterialCalendarView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.calendarMode = Utils.findRequiredViewAsType(source, R.id.calendar_mode, "field 'calendarMode'", Button.class);
    target.selectedDateTextView = Utils.findRequiredViewAsType(source, R.id.selected_date, "field 'selectedDateTextView'", TextView.class);
    target.dropUp = Utils.findRequiredViewAsType(source, R.id.drop_up, "field 'dropUp'", Button.class);
    target.dropDown = Utils.findRequiredViewAsType(source, R.id.drop_down, "field 'dropDown'", Button.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalenderFragment target = this.target;
    // This guard makes unbind single-use: a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.toolbar = null;
    target.calendarMode = null;
    target.selectedDateTextView = null;
    target.dropUp = null;
    target.dropDown = null;
    target.linearLayout = null;
  }
}
