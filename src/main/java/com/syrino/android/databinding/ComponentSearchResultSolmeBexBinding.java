/*
 * Binds the five child views of R.layout.component_search_result_flex_space, the layout both
 * inflate overloads build, to final typed fields: two text views, two badges and an avatar view.
 * bind looks the ids up in a fixed order and throws, naming the first one it cannot find.
 * Otherwise it wraps the ConstraintLayout root and the five views in a new instance.
 */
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
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentSearchResultSolmeBexBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView body;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final BadgeView joinedBadge;

  @NonNull
  public final BadgeView resultTypeBadge;

  @NonNull
  public final AvatarView spaceImage;

  /**
   * Stores the views without checking them; only bind guarantees they are present.
   */
  public ComponentSearchResultSolmeBexBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView body, @NonNull CustomTextView description,
      @NonNull BadgeView joinedBadge, @NonNull BadgeView resultTypeBadge,
      @NonNull AvatarView spaceImage) {
    this.rootView = rootView;
    this.body = body;
    this.description = description;
    this.joinedBadge = joinedBadge;
    this.resultTypeBadge = resultTypeBadge;
    this.spaceImage = spaceImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultSolmeBexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultSolmeBexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, comes back. The parent only
    // supplies layout params, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.component_search_result_flex_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultSolmeBexBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.body;
      CustomTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.joined_badge;
      BadgeView joinedBadge = ViewBindings.findChildViewById(rootView, id);
      if (joinedBadge == null) {
        break missingId;
      }

      id = R.id.result_type_badge;
      BadgeView resultTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (resultTypeBadge == null) {
        break missingId;
      }

      id = R.id.space_image;
      // The last lookup: reaching the return below means body, description, joined_badge,
      // result_type_badge and space_image were all found in that order.
      AvatarView spaceImage = ViewBindings.findChildViewById(rootView, id);
      if (spaceImage == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after every child
      // lookup has passed.
      return new ComponentSearchResultSolmeBexBinding((ConstraintLayout) rootView, body,
          description, joinedBadge, resultTypeBadge, spaceImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
