/*
 * Finds LabelSwitchView's track and label by id in a source view and stores them into its fields,
 * then nulls them again on unbind.
 */
package com.syrino.android.ui.views;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;

public class LabelSwitchView_ViewBinding implements Unbinder
{
  public LabelSwitchView target;

  @UiThread
  public LabelSwitchView_ViewBinding(LabelSwitchView target) {
    this(target, target);
  }

  @UiThread
  public LabelSwitchView_ViewBinding(LabelSwitchView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.mTrack = Utils.findRequiredViewAsType(source, R.id.switch_track, "field 'mTrack'", FrameLayout.class);
    target.mLabelText = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabelText'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelSwitchView target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrack = null;
    target.mLabelText = null;
  }
}
