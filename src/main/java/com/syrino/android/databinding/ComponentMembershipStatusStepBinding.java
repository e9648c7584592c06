/*
 * Holds typed references to the views of the component_membership_status_step layout: a
 * ConstraintLayout root, three IconViews, a Material LinearProgressIndicator and two
 * CustomTextViews. A caller gets an instance from inflate, which builds the tree and delegates to
 * bind, or calls bind directly on a tree that already exists. bind looks up all six children in a
 * fixed order and throws on the first one missing, so a binding it returns has no null field from
 * a failed lookup.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class ComponentMembershipStatusStepBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IconView dot;

  @NonNull
  public final IconView exclaim;

  @NonNull
  public final IconView exclaimBack;

  @NonNull
  public final LinearProgressIndicator status;

  @NonNull
  public final CustomTextView subtitle;

  @NonNull
  public final CustomTextView title;

  /**
   * Assigns the references without checks; bind is the path that guarantees each one was actually
   * found.
   */
  public ComponentMembershipStatusStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconView dot, @NonNull IconView exclaim, @NonNull IconView exclaimBack,
      @NonNull LinearProgressIndicator status, @NonNull CustomTextView subtitle,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.dot = dot;
    this.exclaim = exclaim;
    this.exclaimBack = exclaimBack;
    this.status = status;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentMembershipStatusStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentMembershipStatusStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only, with attach false. addView then does
    // the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_membership_status_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentMembershipStatusStepBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups (dot, exclaim, exclaim_back, status, subtitle, title) decides which
    // ID is reported when several are missing. With both exclaim and title absent, id is
    // R.id.exclaim at the break, so only exclaim is named.
    missingId: {
      id = R.id.dot;
      IconView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.exclaim;
      IconView exclaim = ViewBindings.findChildViewById(rootView, id);
      if (exclaim == null) {
        break missingId;
      }

      id = R.id.exclaim_back;
      IconView exclaimBack = ViewBindings.findChildViewById(rootView, id);
      if (exclaimBack == null) {
        break missingId;
      }

      id = R.id.status;
      LinearProgressIndicator status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.subtitle;
      CustomTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is
      // another type.
      return new ComponentMembershipStatusStepBinding((ConstraintLayout) rootView, dot, exclaim,
          exclaimBack, status, subtitle, title);
    }
    // getResourceName gives the full resource name, such as package:id/entry, so the message shows
    // which child was missing rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
