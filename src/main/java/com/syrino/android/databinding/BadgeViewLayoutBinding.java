/*
 * Binds the badge_view_layout views, whose root is not a view of the layout itself but the parent
 * they are inflated into. inflate requires a parent, inflates the layout straight into it and then
 * calls bind on that parent, so getRoot returns the caller's container. bind resolves six children
 * by id in a fixed order and throws with the resource name of the first one missing.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

/**
 * There is no inflate overload without a parent here, so callers must always supply the container.
 */
public final class BadgeViewLayoutBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever container bind received; bind does no cast.
   */
  public final View rootView;

  @NonNull
  public final AsyncCircularImageView avatarImageView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final IconView leftIconImageView;

  @NonNull
  public final FrameLayout rightBorderLayout;

  @NonNull
  public final IconView rightIconImageView;

  @NonNull
  public final CustomTextView titleTextView;

  public BadgeViewLayoutBinding(@NonNull View rootView,
      @NonNull AsyncCircularImageView avatarImageView, @NonNull LinearLayout content,
      @NonNull IconView leftIconImageView, @NonNull FrameLayout rightBorderLayout,
      @NonNull IconView rightIconImageView, @NonNull CustomTextView titleTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.content = content;
    this.leftIconImageView = leftIconImageView;
    this.rightBorderLayout = rightBorderLayout;
    this.rightIconImageView = rightIconImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not stop a null argument at run time. This check fails fast
    // with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to parent.
    inflater.inflate(R.layout.badge_view_layout, parent);
    // Binding parent means the lookups in bind search the whole container that now holds the
    // inflated views.
    return bind(parent);
  }

  @NonNull
  public static BadgeViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If both avatar_img_view and title_text_view are absent, the message names avatar_img_view,
      // since it is checked first.
      id = R.id.avatar_img_view;
      AsyncCircularImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.left_icon_img_view;
      IconView leftIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftIconImageView == null) {
        break missingId;
      }

      id = R.id.right_border_layout;
      FrameLayout rightBorderLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightBorderLayout == null) {
        break missingId;
      }

      id = R.id.right_icon_img_view;
      IconView rightIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      CustomTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView is passed through without a cast, so any View type is accepted as the root.
      return new BadgeViewLayoutBinding(rootView, avatarImageView, content, leftIconImageView,
          rightBorderLayout, rightIconImageView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
