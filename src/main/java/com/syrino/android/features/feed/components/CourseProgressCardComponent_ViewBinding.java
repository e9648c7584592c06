/*
 * Connects CourseProgressCardComponent's view fields to the views of an inflated layout and later
 * disconnects them. The constructor looks up each id under the given source view and assigns the
 * result to the matching field on the target. unbind clears each of those fields along with the
 * target reference. The two calls are paired: binding runs once, on the UI thread, and unbind may
 * succeed only once after it.
 */
package com.syrino.android.features.feed.components;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomButton;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

public class CourseProgressCardComponent_ViewBinding implements Unbinder
{
  /**
   * Non-null from construction until unbind; null marks that the bindings have already been
   * cleared.
   */
  public CourseProgressCardComponent target;

  @UiThread
  public CourseProgressCardComponent_ViewBinding(CourseProgressCardComponent target,
      View source) {
    // The target reference is set before any lookup, so unbind can later find the component whose
    // fields it must clear.
    this.target = target;

    // Each lookup fails, naming the quoted field in its message, if the id is missing under source
    // or the view has another type, so a layout lacking any of these eighteen views stops binding
    // at once.
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", CustomTextView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", LinearLayout.class);
    target.mContentImageLayout = Utils.findRequiredViewAsType(source, R.id.content_image_layout, "field 'mContentImageLayout'", FrameLayout.class);
    target.mContentImage = Utils.findRequiredViewAsType(source, R.id.content_image, "field 'mContentImage'", AsyncRoundedImageView.class);
    target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayIcon'", ImageView.class);
    target.mContextText = Utils.findRequiredViewAsType(source, R.id.context_text, "field 'mContextText'", CustomTextView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", CustomTextView.class);
    target.mSubtitleText = Utils.findRequiredViewAsType(source, R.id.subtitle_text, "field 'mSubtitleText'", CustomTextView.class);
    target.mActionButton = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'mActionButton'", CustomButton.class);
    // The two dividers are typed as plain View, so they are looked up without a type check.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mChildrenContainer = Utils.findRequiredViewAsType(source, R.id.children_container, "field 'mChildrenContainer'", LinearLayout.class);
    target.mChildrenDivider = Utils.findRequiredView(source, R.id.children_divider, "field 'mChildrenDivider'");
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    target.mExpanderLayout = Utils.findRequiredViewAsType(source, R.id.expander_layout, "field 'mExpanderLayout'", LinearLayout.class);
    target.mExpanderText = Utils.findRequiredViewAsType(source, R.id.expander_text, "field 'mExpanderText'", CustomTextView.class);
    target.mExpanderIcon = Utils.findRequiredViewAsType(source, R.id.expander_icon, "field 'mExpanderIcon'", ImageView.class);
    target.mPercentageText = Utils.findRequiredViewAsType(source, R.id.percentage_text, "field 'mPercentageText'", CustomTextView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", SpinnerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseProgressCardComponent target = this.target;
    // A second unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later call hit the check above.
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the component keeps no
    // reference to the views it was bound to.
    target.mEmptyText = null;
    target.mTopLayout = null;
    target.mContentImageLayout = null;
    target.mContentImage = null;
    target.mPlayIcon = null;
    target.mContextText = null;
    target.mTitleText = null;
    target.mSubtitleText = null;
    target.mActionButton = null;
    target.mDivider = null;
    target.mChildrenContainer = null;
    target.mChildrenDivider = null;
    target.mBottomLayout = null;
    target.mExpanderLayout = null;
    target.mExpanderText = null;
    target.mExpanderIcon = null;
    target.mPercentageText = null;
    target.mSpinner = null;
  }
}
