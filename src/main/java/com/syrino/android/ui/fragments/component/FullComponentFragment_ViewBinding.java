package com.syrino.android.ui.fragments.component;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.StickyToastView;

/**
 * FullComponentFragment's @BindView fields, as ButterKnife.bind finds them by this class's name: looks up
 * each bound view by id and fails if one is missing or of another type; unbind nulls them all.
 */
public class FullComponentFragment_ViewBinding implements Unbinder {
  public FullComponentFragment target;

  @UiThread
  public FullComponentFragment_ViewBinding(FullComponentFragment target, View source) {
    this.target = target;

    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'mContainerLayout'", RelativeLayout.class);
    target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'mBackgroundImage'", AsyncImageView.class);
    target.mBackgroundBlurredImage = Utils.findRequiredViewAsType(source, R.id.background_blurred_image, "field 'mBackgroundBlurredImage'", AsyncImageView.class);
    target.customBackground = Utils.findRequiredViewAsType(source, R.id.custom_background, "field 'customBackground'", FrameLayout.class);
    target.customForeground = Utils.findRequiredViewAsType(source, R.id.custom_foreground, "field 'customForeground'", FrameLayout.class);
    target.mPinnedHeader = Utils.findRequiredViewAsType(source, R.id.pinned_header, "field 'mPinnedHeader'", LinearLayout.class);
    target.mFixedBody = Utils.findRequiredViewAsType(source, R.id.fixed_body, "field 'mFixedBody'", LinearLayout.class);
    target.mScrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'mScrollContainer'", NestedScrollView.class);
    target.mScrollingBody = Utils.findRequiredViewAsType(source, R.id.scrolling_body, "field 'mScrollingBody'", LinearLayout.class);
    target.mPinnedInformer = Utils.findRequiredViewAsType(source, R.id.pinned_informer, "field 'mPinnedInformer'", LinearLayout.class);
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    target.mPinnedFooter = Utils.findRequiredViewAsType(source, R.id.pinned_footer, "field 'mPinnedFooter'", LinearLayout.class);
    target.mFloatingBadge = Utils.findRequiredViewAsType(source, R.id.floating_toast, "field 'mFloatingBadge'", StickyToastView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floating_action_button, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullComponentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerLayout = null;
    target.mBackgroundImage = null;
    target.mBackgroundBlurredImage = null;
    target.customBackground = null;
    target.customForeground = null;
    target.mPinnedHeader = null;
    target.mFixedBody = null;
    target.mScrollContainer = null;
    target.mScrollingBody = null;
    target.mPinnedInformer = null;
    target.shadow = null;
    target.mPinnedFooter = null;
    target.mFloatingBadge = null;
    target.floatingActionButton = null;
  }
}
