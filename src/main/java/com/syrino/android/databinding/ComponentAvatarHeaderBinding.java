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
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Binds component_avatar_header.
 */
public final class ComponentAvatarHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AvatarView avatarImage;

  @NonNull
  public final CustomTextView avatarText;

  @NonNull
  public final PulsatorLayout avatarPulse;

  @NonNull
  public final IconView muteIcon;

  @NonNull
  public final SpinnerView avatarSpinner;

  public ComponentAvatarHeaderBinding(@NonNull FrameLayout rootView,
          @NonNull AvatarView avatarImage, @NonNull CustomTextView avatarText,
          @NonNull PulsatorLayout avatarPulse, @NonNull IconView muteIcon,
          @NonNull SpinnerView avatarSpinner) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarText = avatarText;
    this.avatarPulse = avatarPulse;
    this.muteIcon = muteIcon;
    this.avatarSpinner = avatarSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAvatarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentAvatarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_avatar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAvatarHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_image;
      AvatarView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_text;
      CustomTextView avatarText = ViewBindings.findChildViewById(rootView, id);
      if (avatarText == null) {
        break missingId;
      }

      id = R.id.avatar_pulse;
      PulsatorLayout avatarPulse = ViewBindings.findChildViewById(rootView, id);
      if (avatarPulse == null) {
        break missingId;
      }

      id = R.id.mute_icon;
      IconView muteIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      id = R.id.avatar_spinner;
      SpinnerView avatarSpinner = ViewBindings.findChildViewById(rootView, id);
      if (avatarSpinner == null) {
        break missingId;
      }

      return new ComponentAvatarHeaderBinding((FrameLayout) rootView, avatarImage, avatarText,
          avatarPulse, muteIcon, avatarSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
