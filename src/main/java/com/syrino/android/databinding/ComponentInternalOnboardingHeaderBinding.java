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
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.StackedAvatarView;

/**
 * Binds component_internal_onboarding_header.
 */
public final class ComponentInternalOnboardingHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final StackedAvatarView avatar;

  @NonNull
  public final CustomTextView superTitleTextview;

  @NonNull
  public final CustomTextView subTitleTextview;

  @NonNull
  public final CustomTextView secondaryTitleTextview;

  public ComponentInternalOnboardingHeaderBinding(@NonNull LinearLayout rootView,
          @NonNull StackedAvatarView avatar, @NonNull CustomTextView superTitleTextview,
          @NonNull CustomTextView subTitleTextview,
          @NonNull CustomTextView secondaryTitleTextview) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.superTitleTextview = superTitleTextview;
    this.subTitleTextview = subTitleTextview;
    this.secondaryTitleTextview = secondaryTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentInternalOnboardingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentInternalOnboardingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_internal_onboarding_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentInternalOnboardingHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      StackedAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.super_title_textview;
      CustomTextView superTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (superTitleTextview == null) {
        break missingId;
      }

      id = R.id.sub_title_textview;
      CustomTextView subTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextview == null) {
        break missingId;
      }

      id = R.id.secondary_title_textview;
      CustomTextView secondaryTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTitleTextview == null) {
        break missingId;
      }

      return new ComponentInternalOnboardingHeaderBinding((LinearLayout) rootView, avatar,
          superTitleTextview, subTitleTextview, secondaryTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
