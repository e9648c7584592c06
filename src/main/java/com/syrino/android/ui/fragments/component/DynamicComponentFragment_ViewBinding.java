/*
 * Binds DynamicComponentFragment's six view fields from a source view by id and releases them
 * again through ButterKnife's Unbinder. The constructor looks each id up with
 * Utils.findRequiredViewAsType, which throws if the view is missing or not of the expected class,
 * so the layout must hold all six. unbind nulls the fields and the target reference.
 */
package com.syrino.android.ui.fragments.component;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;

public class DynamicComponentFragment_ViewBinding implements Unbinder {
  public DynamicComponentFragment target;

  @UiThread
  public DynamicComponentFragment_ViewBinding(DynamicComponentFragment target, View source) {
    this.target = target;

    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'mContainerLayout'", CoordinatorLayout.class);
    target.mPinnedHeader = Utils.findRequiredViewAsType(source, R.id.pinned_header, "field 'mPinnedHeader'", LinearLayout.class);
    target.mPinnedFooter = Utils.findRequiredViewAsType(source, R.id.pinned_footer, "field 'mPinnedFooter'", LinearLayout.class);
    target.mScrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'mScrollContainer'", NestedScrollView.class);
    target.mScrollingBody = Utils.findRequiredViewAsType(source, R.id.scrolling_body, "field 'mScrollingBody'", LinearLayout.class);
    target.mBottomScrollLimit = Utils.findRequiredViewAsType(source, R.id.bottom_scroll_limit, "field 'mBottomScrollLimit'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicComponentFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated call fail at the check above.
    this.target = null;

    target.mContainerLayout = null;
    target.mPinnedHeader = null;
    target.mPinnedFooter = null;
    target.mScrollContainer = null;
    target.mScrollingBody = null;
    target.mBottomScrollLimit = null;
  }
}
