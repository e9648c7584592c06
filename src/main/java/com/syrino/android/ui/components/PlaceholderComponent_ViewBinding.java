/*
 * Binds PlaceholderComponent's spinner field to the view with that id in the inflated view, and
 * clears it again on unbind. The lookup fails when no SpinnerView with that id is present.
 */
package com.syrino.android.ui.components;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.SpinnerView;

public class PlaceholderComponent_ViewBinding implements Unbinder {
  public PlaceholderComponent component;

  @UiThread
  public PlaceholderComponent_ViewBinding(PlaceholderComponent component, View source) {
    this.component = component;

    component.mSpinner = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mSpinner'", SpinnerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceholderComponent component = this.component;
    if (component == null) throw new IllegalStateException("Bindings already cleared.");
    // The back-reference is nulled first, so any later unbind hits the exception above.
    this.component = null;

    component.mSpinner = null;
  }
}
