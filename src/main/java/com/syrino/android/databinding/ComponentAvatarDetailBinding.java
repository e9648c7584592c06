package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

/**
 * Binds component_avatar_detail.
 */
public final class ComponentAvatarDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final AvatarView avatarOuterIcon;

  @NonNull
  public final AvatarView avatarInnerIcon;

  @NonNull
  public final CustomTextView avatarName;

  @NonNull
  public final CustomTextView avatarDescription;

  @NonNull
  public final SpinnerView spinnerView;

  @NonNull
  public final ButtonView primaryButton;

  @NonNull
  public final ButtonView secondaryButton;

  @NonNull
  public final IconView closeButton;

  @NonNull
  public final ConstraintLayout inviteLayout;

  @NonNull
  public final CustomTextView inviteTitle;

  @NonNull
  public final CustomTextView inviteDescription;

  @NonNull
  public final ButtonView inviteButton;

  public ComponentAvatarDetailBinding(@NonNull ConstraintLayout rootView,
          @NonNull ConstraintLayout detailLayout, @NonNull AvatarView avatarOuterIcon,
          @NonNull AvatarView avatarInnerIcon, @NonNull CustomTextView avatarName,
          @NonNull CustomTextView avatarDescription, @NonNull SpinnerView spinnerView,
          @NonNull ButtonView primaryButton, @NonNull ButtonView secondaryButton,
          @NonNull IconView closeButton, @NonNull ConstraintLayout inviteLayout,
          @NonNull CustomTextView inviteTitle, @NonNull CustomTextView inviteDescription,
          @NonNull ButtonView inviteButton) {
    this.rootView = rootView;
    this.detailLayout = detailLayout;
    this.avatarOuterIcon = avatarOuterIcon;
    this.avatarInnerIcon = avatarInnerIcon;
    this.avatarName = avatarName;
    this.avatarDescription = avatarDescription;
    this.spinnerView = spinnerView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.closeButton = closeButton;
    this.inviteLayout = inviteLayout;
    this.inviteTitle = inviteTitle;
    this.inviteDescription = inviteDescription;
    this.inviteButton = inviteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAvatarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentAvatarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_avatar_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAvatarDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.detail_layout;
      ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.avatar_outer_icon;
      AvatarView avatarOuterIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarOuterIcon == null) {
        break missingId;
      }

      id = R.id.avatar_inner_icon;
      AvatarView avatarInnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarInnerIcon == null) {
        break missingId;
      }

      id = R.id.avatar_name;
      CustomTextView avatarName = ViewBindings.findChildViewById(rootView, id);
      if (avatarName == null) {
        break missingId;
      }

      id = R.id.avatar_description;
      CustomTextView avatarDescription = ViewBindings.findChildViewById(rootView, id);
      if (avatarDescription == null) {
        break missingId;
      }

      id = R.id.spinner_view;
      SpinnerView spinnerView = ViewBindings.findChildViewById(rootView, id);
      if (spinnerView == null) {
        break missingId;
      }

      id = R.id.primary_button;
      ButtonView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      ButtonView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      IconView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.invite_layout;
      ConstraintLayout inviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteLayout == null) {
        break missingId;
      }

      id = R.id.invite_title;
      CustomTextView inviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteTitle == null) {
        break missingId;
      }

      id = R.id.invite_description;
      CustomTextView inviteDescription = ViewBindings.findChildViewById(rootView, id);
      if (inviteDescription == null) {
        break missingId;
      }

      id = R.id.invite_button;
      ButtonView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      return new ComponentAvatarDetailBinding((ConstraintLayout) rootView, detailLayout,
          avatarOuterIcon, avatarInnerIcon, avatarName, avatarDescription, spinnerView,
          primaryButton, secondaryButton, closeButton, inviteLayout, inviteTitle, inviteDescription,
          inviteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
