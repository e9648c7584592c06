package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binds horizontal_face_item.
 */
public final class HorizontalFaceItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AsyncCircularImageView avatarImageView;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final CustomTextView nameTextview;

  @NonNull
  public final CustomTextView jobTextview;

  @NonNull
  public final LinearLayout locLayout;

  @NonNull
  public final CustomTextView locTextview;

  @NonNull
  public final CustomTextView bioTextview;

  @NonNull
  public final ImageView followedImageView;

  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final ImageView actionImageview;

  @NonNull
  public final CustomTextView actionTextview;

  public HorizontalFaceItemBinding(@NonNull FrameLayout rootView,
          @NonNull AsyncCircularImageView avatarImageView, @NonNull LinearLayout detailLayout,
          @NonNull CustomTextView nameTextview, @NonNull CustomTextView jobTextview,
          @NonNull LinearLayout locLayout, @NonNull CustomTextView locTextview,
          @NonNull CustomTextView bioTextview, @NonNull ImageView followedImageView,
          @NonNull LinearLayout followLayout, @NonNull ImageView actionImageview,
          @NonNull CustomTextView actionTextview) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.detailLayout = detailLayout;
    this.nameTextview = nameTextview;
    this.jobTextview = jobTextview;
    this.locLayout = locLayout;
    this.locTextview = locTextview;
    this.bioTextview = bioTextview;
    this.followedImageView = followedImageView;
    this.followLayout = followLayout;
    this.actionImageview = actionImageview;
    this.actionTextview = actionTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalFaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalFaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_face_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalFaceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_image_view;
      AsyncCircularImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.name_textview;
      CustomTextView nameTextview = ViewBindings.findChildViewById(rootView, id);
      if (nameTextview == null) {
        break missingId;
      }

      id = R.id.job_textview;
      CustomTextView jobTextview = ViewBindings.findChildViewById(rootView, id);
      if (jobTextview == null) {
        break missingId;
      }

      id = R.id.loc_layout;
      LinearLayout locLayout = ViewBindings.findChildViewById(rootView, id);
      if (locLayout == null) {
        break missingId;
      }

      id = R.id.loc_textview;
      CustomTextView locTextview = ViewBindings.findChildViewById(rootView, id);
      if (locTextview == null) {
        break missingId;
      }

      id = R.id.bio_textview;
      CustomTextView bioTextview = ViewBindings.findChildViewById(rootView, id);
      if (bioTextview == null) {
        break missingId;
      }

      id = R.id.followed_image_view;
      ImageView followedImageView = ViewBindings.findChildViewById(rootView, id);
      if (followedImageView == null) {
        break missingId;
      }

      id = R.id.follow_layout;
      LinearLayout followLayout = ViewBindings.findChildViewById(rootView, id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.action_imageview;
      ImageView actionImageview = ViewBindings.findChildViewById(rootView, id);
      if (actionImageview == null) {
        break missingId;
      }

      id = R.id.action_textview;
      CustomTextView actionTextview = ViewBindings.findChildViewById(rootView, id);
      if (actionTextview == null) {
        break missingId;
      }

      return new HorizontalFaceItemBinding((FrameLayout) rootView, avatarImageView, detailLayout,
          nameTextview, jobTextview, locLayout, locTextview, bioTextview, followedImageView,
          followLayout, actionImageview, actionTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
