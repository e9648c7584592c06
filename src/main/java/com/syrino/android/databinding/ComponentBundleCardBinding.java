package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

/**
 * Binds component_bundle_card.
 */
public final class ComponentBundleCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final AsyncImageView image;

  @NonNull
  public final IconView playButton;

  @NonNull
  public final CustomTextView salesPitchText;

  @NonNull
  public final BadgeView purchasedBadge;

  @NonNull
  public final ButtonView primaryButton;

  public ComponentBundleCardBinding(@NonNull FrameLayout rootView,
          @NonNull FrameLayout headerLayout, @NonNull AsyncImageView image,
          @NonNull IconView playButton, @NonNull CustomTextView salesPitchText,
          @NonNull BadgeView purchasedBadge, @NonNull ButtonView primaryButton) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.image = image;
    this.playButton = playButton;
    this.salesPitchText = salesPitchText;
    this.purchasedBadge = purchasedBadge;
    this.primaryButton = primaryButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentBundleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentBundleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_bundle_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentBundleCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_layout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.image;
      AsyncImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.play_button;
      IconView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.sales_pitch_text;
      CustomTextView salesPitchText = ViewBindings.findChildViewById(rootView, id);
      if (salesPitchText == null) {
        break missingId;
      }

      id = R.id.purchased_badge;
      BadgeView purchasedBadge = ViewBindings.findChildViewById(rootView, id);
      if (purchasedBadge == null) {
        break missingId;
      }

      id = R.id.primary_button;
      ButtonView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      return new ComponentBundleCardBinding((FrameLayout) rootView, headerLayout, image, playButton,
          salesPitchText, purchasedBadge, primaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
