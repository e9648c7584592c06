/*
 * Binds StackedTitleComponent's title and subtitle CustomTextViews from the inflated view by id,
 * and fails if either one is missing. unbind nulls both fields and the component reference, so
 * calling it twice throws IllegalStateException.
 */
package com.syrino.android.ui.components;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public class StackedTitleComponent_ViewBinding implements Unbinder {
  public StackedTitleComponent component;

  @UiThread
  public StackedTitleComponent_ViewBinding(StackedTitleComponent component, View source) {
    this.component = component;

    component.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", CustomTextView.class);
    component.mSubTitleView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubTitleView'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StackedTitleComponent component = this.component;
    if (component == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind reaches the exception instead of working on
    // an already released component.
    this.component = null;

    component.mTitleView = null;
    component.mSubTitleView = null;
  }
}
