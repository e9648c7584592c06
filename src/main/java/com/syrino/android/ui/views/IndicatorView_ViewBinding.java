/*
 * Finds IndicatorView's four child views by id in a source view and writes them into the view's
 * fields, then nulls those fields again on unbind so the views are no longer referenced.
 */
package com.syrino.android.ui.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;

public class IndicatorView_ViewBinding implements Unbinder
{
  public IndicatorView target;

  @UiThread
  public IndicatorView_ViewBinding(IndicatorView target) {
    // With a single argument, the target view also serves as the view tree searched for the ids.
    this(target, target);
  }

  @UiThread
  public IndicatorView_ViewBinding(IndicatorView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type, and
    // names the field in the message.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'mLayout'", FrameLayout.class);
    target.mIndicatorText = Utils.findRequiredViewAsType(source, R.id.indicator_text, "field 'mIndicatorText'", CustomTextView.class);
    target.mIndicatorIcon = Utils.findRequiredViewAsType(source, R.id.indicator_icon, "field 'mIndicatorIcon'", ImageView.class);
    target.mIndicatorSymbol = Utils.findRequiredViewAsType(source, R.id.indicator_symbol, "field 'mIndicatorSymbol'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndicatorView target = this.target;
    // Unbinding works once only: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mIndicatorText = null;
    target.mIndicatorIcon = null;
    target.mIndicatorSymbol = null;
  }
}
