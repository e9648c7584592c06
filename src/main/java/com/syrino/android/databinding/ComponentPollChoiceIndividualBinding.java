package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.PrefixedStackedAvatarView;

/**
 * Binds component_poll_choice_individual.
 */
public final class ComponentPollChoiceIndividualBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;
  @NonNull
  public final CustomTextView choiceText;
  @NonNull
  public final PrefixedStackedAvatarView answererAvatars;
  @NonNull
  public final CustomTextView votesText;

  public ComponentPollChoiceIndividualBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.choiceText = rootView.findViewById(R.id.choice_text);
    this.answererAvatars = rootView.findViewById(R.id.answerer_avatars);
    this.votesText = rootView.findViewById(R.id.votes_text);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPollChoiceIndividualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPollChoiceIndividualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_poll_choice_individual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPollChoiceIndividualBinding bind(@NonNull View rootView) {
    return new ComponentPollChoiceIndividualBinding((FrameLayout) rootView);
  }
}
