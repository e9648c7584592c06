/*
 * Binds MemberAttributionCardComponent's @BindView fields to views in an inflated layout, using
 * ButterKnife. The constructor looks up each id in source, and findRequiredViewAsType throws if a
 * view is missing or has the wrong type. unbind nulls the same fields so the component no longer
 * holds the views.
 */
package com.syrino.android.features.detail.components;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomButton;
import com.syrino.android.ui.views.CustomTextView;

public class MemberAttributionCardComponent_ViewBinding implements Unbinder
{
  public MemberAttributionCardComponent target;

  @UiThread
  public MemberAttributionCardComponent_ViewBinding(MemberAttributionCardComponent target, View source) {
    this.target = target;

    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarImage'", AsyncCircularImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameTextView'", CustomTextView.class);
    target.mSegmentTextView = Utils.findRequiredViewAsType(source, R.id.segment_text, "field 'mSegmentTextView'", CustomTextView.class);
    target.mBioTextView = Utils.findRequiredViewAsType(source, R.id.bio_text, "field 'mBioTextView'", CustomTextView.class);
    target.mActionLayout = Utils.findRequiredViewAsType(source, R.id.action_layout, "field 'mActionLayout'", LinearLayout.class);
    target.mFollowButton = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'mFollowButton'", CustomButton.class);
    target.mChatButton = Utils.findRequiredViewAsType(source, R.id.chat_button, "field 'mChatButton'", CustomButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberAttributionCardComponent target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the check above.
    this.target = null;

    target.mAvatarImage = null;
    target.mNameTextView = null;
    target.mSegmentTextView = null;
    target.mBioTextView = null;
    target.mActionLayout = null;
    target.mFollowButton = null;
    target.mChatButton = null;
  }
}
