/*
 * Wraps the inflated component_membership_status_at_a_glance layout: a RelativeLayout root and
 * four required children, held as typed fields so callers can skip repeated lookups. Either
 * inflate method builds the view tree and passes it to bind. bind finds each child by ID, stops at
 * the first one that is absent, and only then constructs the binding. getRoot returns the same
 * root that bind received.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentMembershipStatusAtAGlanceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView membershipStatus;

  @NonNull
  public final CustomTextView statusLabel;

  public ComponentMembershipStatusAtAGlanceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chevron, @NonNull View divider, @NonNull CustomTextView membershipStatus,
      @NonNull CustomTextView statusLabel) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.divider = divider;
    this.membershipStatus = membershipStatus;
    this.statusLabel = statusLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentMembershipStatusAtAGlanceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToParent false, so the root is inflated without parent layout
    // params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentMembershipStatusAtAGlanceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets layout params from it. Attaching
    // is done separately by addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.component_membership_status_at_a_glance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentMembershipStatusAtAGlanceBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a break leaves this block, id still holds the
    // first missing child. For example, if chevron and divider are found but membership_status is
    // absent, the exception names membership_status.
    missingId: {
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.membership_status;
      CustomTextView membershipStatus = ViewBindings.findChildViewById(rootView, id);
      if (membershipStatus == null) {
        break missingId;
      }

      id = R.id.status_label;
      CustomTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a RelativeLayout, even when
      // all four children were found.
      return new ComponentMembershipStatusAtAGlanceBinding((RelativeLayout) rootView, chevron,
          divider, membershipStatus, statusLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
