/*
 * Finds the split button's left and right CustomTextViews and its divider in the inflated view by
 * id and assigns them to the component's fields. The divider is bound as a plain View, so it may
 * be of any view type, while both buttons must be CustomTextView. unbind clears all three fields
 * and may run only once; a second call throws.
 */
package com.syrino.android.ui.components;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public class SplitButtonComponent_ViewBinding implements Unbinder {
  public SplitButtonComponent component;

  @UiThread
  public SplitButtonComponent_ViewBinding(SplitButtonComponent component, View source) {
    this.component = component;

    component.mLeftActionButton = Utils.findRequiredViewAsType(source, R.id.left_action_button, "field 'mLeftActionButton'", CustomTextView.class);
    component.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    component.mRightActionButton = Utils.findRequiredViewAsType(source, R.id.right_action_button, "field 'mRightActionButton'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplitButtonComponent component = this.component;
    if (component == null) throw new IllegalStateException("Bindings already cleared.");
    this.component = null;

    component.mLeftActionButton = null;
    component.mDivider = null;
    component.mRightActionButton = null;
  }
}
