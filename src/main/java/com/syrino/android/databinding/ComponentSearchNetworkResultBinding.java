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
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binds component_search_network_result.
 */
public final class ComponentSearchNetworkResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AsyncCircularImageView networkIcon;

  @NonNull
  public final CustomTextView networkTextview;

  @NonNull
  public final CustomTextView networkDescription;

  @NonNull
  public final CustomTextView privacyBadge;

  public ComponentSearchNetworkResultBinding(@NonNull ConstraintLayout rootView,
          @NonNull AsyncCircularImageView networkIcon, @NonNull CustomTextView networkTextview,
          @NonNull CustomTextView networkDescription, @NonNull CustomTextView privacyBadge) {
    this.rootView = rootView;
    this.networkIcon = networkIcon;
    this.networkTextview = networkTextview;
    this.networkDescription = networkDescription;
    this.privacyBadge = privacyBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchNetworkResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchNetworkResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_search_network_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchNetworkResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.network_icon;
      AsyncCircularImageView networkIcon = ViewBindings.findChildViewById(rootView, id);
      if (networkIcon == null) {
        break missingId;
      }

      id = R.id.network_textview;
      CustomTextView networkTextview = ViewBindings.findChildViewById(rootView, id);
      if (networkTextview == null) {
        break missingId;
      }

      id = R.id.network_description;
      CustomTextView networkDescription = ViewBindings.findChildViewById(rootView, id);
      if (networkDescription == null) {
        break missingId;
      }

      id = R.id.privacy_badge;
      CustomTextView privacyBadge = ViewBindings.findChildViewById(rootView, id);
      if (privacyBadge == null) {
        break missingId;
      }

      return new ComponentSearchNetworkResultBinding((ConstraintLayout) rootView, networkIcon,
          networkTextview, networkDescription, privacyBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
