/*
 * Binds the member list item layout to typed fields. The layout holds bio, location and progress
 * text, a location image, a progress bar and circle, chat, follow and more controls, the layouts
 * grouping them, and an included attribution block. The inflate methods build the tree from the
 * layout resource and pass the root to bind, which resolves thirteen children in a fixed order.
 * Twelve become direct view fields, while the attribution view is wrapped in its own
 * ComponentAttributionBinding, so its inner views are reached through that nested object. Any
 * missing child stops the lookups and throws with that child's resource name.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomButton;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.ProgressCircleView;

public final class ComponentMemberListItemBinding implements ViewBinding {
  /**
   * Root LinearLayout, returned by getRoot; bind casts the given view to this type.
   */
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView bioTextview;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final CustomButton chatButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressCircleView courseProgress;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final CustomButton followButton;

  @NonNull
  public final ImageView locationImageview;

  @NonNull
  public final CustomTextView locationTextview;

  /**
   * Not a view but a nested binding, built by passing the view found under R.id.member_attribution
   * to ComponentAttributionBinding.bind.
   */
  @NonNull
  public final ComponentAttributionBinding memberAttribution;

  @NonNull
  public final CustomTextView moreButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView progressTextview;

  public ComponentMemberListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView bioTextview, @NonNull LinearLayout buttonsLayout,
      @NonNull CustomButton chatButton, @NonNull LinearLayout contentLayout,
      @NonNull ProgressCircleView courseProgress, @NonNull LinearLayout detailLayout,
      @NonNull CustomButton followButton, @NonNull ImageView locationImageview,
      @NonNull CustomTextView locationTextview,
      @NonNull ComponentAttributionBinding memberAttribution, @NonNull CustomTextView moreButton,
      @NonNull ProgressBar progressBar, @NonNull CustomTextView progressTextview) {
    this.rootView = rootView;
    this.bioTextview = bioTextview;
    this.buttonsLayout = buttonsLayout;
    this.chatButton = chatButton;
    this.contentLayout = contentLayout;
    this.courseProgress = courseProgress;
    this.detailLayout = detailLayout;
    this.followButton = followButton;
    this.locationImageview = locationImageview;
    this.locationTextview = locationTextview;
    this.memberAttribution = memberAttribution;
    this.moreButton = moreButton;
    this.progressBar = progressBar;
    this.progressTextview = progressTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the root's layout parameters
    // without attaching it; attaching is left to the flag below.
    View root = inflater.inflate(R.layout.component_member_list_item, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentMemberListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, and a failure leaves id at the failing view; for example,
    // a missing course_progress leaves id at R.id.course_progress and skips the remaining eight
    // lookups.
    missingId: {
      id = R.id.bio_textview;
      CustomTextView bioTextview = ViewBindings.findChildViewById(rootView, id);
      if (bioTextview == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.chat_button;
      CustomButton chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.course_progress;
      ProgressCircleView courseProgress = ViewBindings.findChildViewById(rootView, id);
      if (courseProgress == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.follow_button;
      CustomButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.location_imageview;
      ImageView locationImageview = ViewBindings.findChildViewById(rootView, id);
      if (locationImageview == null) {
        break missingId;
      }

      id = R.id.location_textview;
      CustomTextView locationTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationTextview == null) {
        break missingId;
      }

      id = R.id.member_attribution;
      // Kept as a plain View and handed to the nested binding; this null check makes an absent
      // include report R.id.member_attribution before the nested bind is reached.
      View memberAttribution = ViewBindings.findChildViewById(rootView, id);
      if (memberAttribution == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method without passing
      // through the missingId handler, and the three lookups after it never run.
      ComponentAttributionBinding binding_memberAttribution = ComponentAttributionBinding.bind(memberAttribution);

      id = R.id.more_button;
      CustomTextView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_textview;
      CustomTextView progressTextview = ViewBindings.findChildViewById(rootView, id);
      if (progressTextview == null) {
        break missingId;
      }

      // The nested binding, not the raw included view, is what gets stored in memberAttribution.
      return new ComponentMemberListItemBinding((LinearLayout) rootView, bioTextview, buttonsLayout,
          chatButton, contentLayout, courseProgress, detailLayout, followButton, locationImageview,
          locationTextview, binding_memberAttribution, moreButton, progressBar, progressTextview);
    }
    // The resource name of the first missing view goes into the error message, so a failure names
    // the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
