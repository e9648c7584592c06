/*
 * Binds the segment search-result layout, a ConstraintLayout holding a body text view and a
 * result-type badge, to two typed fields. Inflation hands the new root to bind, which checks body
 * and then the badge and returns the binding only when both exist.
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
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentSearchResultSegmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView body;

  @NonNull
  public final BadgeView resultTypeBadge;

  public ComponentSearchResultSegmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView body, @NonNull BadgeView resultTypeBadge) {
    this.rootView = rootView;
    this.body = body;
    this.resultTypeBadge = resultTypeBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from any container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_search_result_segment, parent, false);
    if (attachToParent) {
      // Attaching comes before bind, so if a child is missing the exception leaves root already
      // added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultSegmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.body;
      CustomTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.result_type_badge;
      BadgeView resultTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (resultTypeBadge == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. If both views are absent, the message names body,
      // because the badge lookup never runs.
      return new ComponentSearchResultSegmentBinding((ConstraintLayout) rootView, body,
          resultTypeBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
