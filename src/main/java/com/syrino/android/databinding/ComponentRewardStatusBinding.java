package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconWithTextView;
import com.syrino.android.ui.views.ProgressCircleView;

/**
 * Binds component_reward_status.
 */
public final class ComponentRewardStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AsyncCircularImageView currentLevelIcon;

  @NonNull
  public final CustomTextView currentLevelName;

  @NonNull
  public final ProgressCircleView nextLevelProgress;

  @NonNull
  public final IconWithTextView referralsToNextLevelText;

  @NonNull
  public final CustomTextView earnedMessage;

  public ComponentRewardStatusBinding(@NonNull LinearLayout rootView,
          @NonNull AsyncCircularImageView currentLevelIcon,
          @NonNull CustomTextView currentLevelName, @NonNull ProgressCircleView nextLevelProgress,
          @NonNull IconWithTextView referralsToNextLevelText,
          @NonNull CustomTextView earnedMessage) {
    this.rootView = rootView;
    this.currentLevelIcon = currentLevelIcon;
    this.currentLevelName = currentLevelName;
    this.nextLevelProgress = nextLevelProgress;
    this.referralsToNextLevelText = referralsToNextLevelText;
    this.earnedMessage = earnedMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentRewardStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentRewardStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_reward_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentRewardStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.current_level_icon;
      AsyncCircularImageView currentLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentLevelIcon == null) {
        break missingId;
      }

      id = R.id.current_level_name;
      CustomTextView currentLevelName = ViewBindings.findChildViewById(rootView, id);
      if (currentLevelName == null) {
        break missingId;
      }

      id = R.id.next_level_progress;
      ProgressCircleView nextLevelProgress = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelProgress == null) {
        break missingId;
      }

      id = R.id.referrals_to_next_level_text;
      IconWithTextView referralsToNextLevelText = ViewBindings.findChildViewById(rootView, id);
      if (referralsToNextLevelText == null) {
        break missingId;
      }

      id = R.id.earned_message;
      CustomTextView earnedMessage = ViewBindings.findChildViewById(rootView, id);
      if (earnedMessage == null) {
        break missingId;
      }

      return new ComponentRewardStatusBinding((LinearLayout) rootView, currentLevelIcon,
          currentLevelName, nextLevelProgress, referralsToNextLevelText, earnedMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
