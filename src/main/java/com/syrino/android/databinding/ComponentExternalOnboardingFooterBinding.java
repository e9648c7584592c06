package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

/**
 * Binds component_external_onboarding_footer.
 */
public final class ComponentExternalOnboardingFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ButtonView backButton;

  @NonNull
  public final ButtonView nextButton;

  @NonNull
  public final LinearLayout actionButtonLayout;

  @NonNull
  public final CustomTextView actionButton;

  @NonNull
  public final LinearLayout retryButton;

  @NonNull
  public final IconView retryImage;

  @NonNull
  public final SpinnerView retryProgressBar;

  public ComponentExternalOnboardingFooterBinding(@NonNull LinearLayout rootView,
          @NonNull ProgressBar progressBar, @NonNull ButtonView backButton,
          @NonNull ButtonView nextButton, @NonNull LinearLayout actionButtonLayout,
          @NonNull CustomTextView actionButton, @NonNull LinearLayout retryButton,
          @NonNull IconView retryImage, @NonNull SpinnerView retryProgressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.actionButtonLayout = actionButtonLayout;
    this.actionButton = actionButton;
    this.retryButton = retryButton;
    this.retryImage = retryImage;
    this.retryProgressBar = retryProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentExternalOnboardingFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentExternalOnboardingFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_external_onboarding_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentExternalOnboardingFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.back_button;
      ButtonView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      ButtonView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.action_button_layout;
      LinearLayout actionButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonLayout == null) {
        break missingId;
      }

      id = R.id.action_button;
      CustomTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.retry_button;
      LinearLayout retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.retry_image;
      IconView retryImage = ViewBindings.findChildViewById(rootView, id);
      if (retryImage == null) {
        break missingId;
      }

      id = R.id.retry_progress_bar;
      SpinnerView retryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (retryProgressBar == null) {
        break missingId;
      }

      return new ComponentExternalOnboardingFooterBinding((LinearLayout) rootView, progressBar,
          backButton, nextButton, actionButtonLayout, actionButton, retryButton, retryImage,
          retryProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
