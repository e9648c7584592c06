/*
 * Finds ShotgunTitleComponent's title text view and circular avatar image in the inflated view by
 * id, and drops both references on unbind. Each lookup requires the view to exist with the stated
 * type. unbind may run only once: it clears the component reference, so a second call throws
 * IllegalStateException.
 */
package com.syrino.android.ui.components;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;

public class ShotgunTitleComponent_ViewBinding implements Unbinder {
  public ShotgunTitleComponent component;

  @UiThread
  public ShotgunTitleComponent_ViewBinding(ShotgunTitleComponent component, View source) {
    this.component = component;

    component.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'mTitleTextView'", CustomTextView.class);
    component.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", AsyncCircularImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShotgunTitleComponent component = this.component;
    if (component == null) throw new IllegalStateException("Bindings already cleared.");
    this.component = null;

    component.mTitleTextView = null;
    component.mImageView = null;
  }
}
