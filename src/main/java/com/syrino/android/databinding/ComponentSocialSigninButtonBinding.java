package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

/**
 * Binds component_social_signin_button.
 */
public final class ComponentSocialSigninButtonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final IconView socialButtonIcon;

  @NonNull
  public final CustomTextView socialButtonText;

  public ComponentSocialSigninButtonBinding(@NonNull FrameLayout rootView,
          @NonNull LinearLayout buttonContainer, @NonNull IconView socialButtonIcon,
          @NonNull CustomTextView socialButtonText) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.socialButtonIcon = socialButtonIcon;
    this.socialButtonText = socialButtonText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSocialSigninButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSocialSigninButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_social_signin_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSocialSigninButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.social_button_icon;
      IconView socialButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (socialButtonIcon == null) {
        break missingId;
      }

      id = R.id.social_button_text;
      CustomTextView socialButtonText = ViewBindings.findChildViewById(rootView, id);
      if (socialButtonText == null) {
        break missingId;
      }

      return new ComponentSocialSigninButtonBinding((FrameLayout) rootView, buttonContainer,
          socialButtonIcon, socialButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
