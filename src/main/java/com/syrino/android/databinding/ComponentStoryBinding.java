/*
 * Holds the views of the component_story layout: a ConstraintLayout root with a PulsatorLayout
 * coachmark, an icon and a text view. Callers either inflate the layout, optionally adding it to a
 * parent, or bind an existing tree. Both paths end in bind, which requires all three children.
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
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class ComponentStoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PulsatorLayout coachmark;

  @NonNull
  public final IconView icon;

  @NonNull
  public final CustomTextView textview;

  public ComponentStoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull PulsatorLayout coachmark, @NonNull IconView icon,
      @NonNull CustomTextView textview) {
    this.rootView = rootView;
    this.coachmark = coachmark;
    this.icon = icon;
    this.textview = textview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent;
    // addView below then attaches it only on request.
    View root = inflater.inflate(R.layout.component_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentStoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run coachmark, then icon, then textview. The first one that comes back null skips
    // the rest and is the one named in the exception.
    missingId: {
      id = R.id.coachmark;
      PulsatorLayout coachmark = ViewBindings.findChildViewById(rootView, id);
      if (coachmark == null) {
        break missingId;
      }

      id = R.id.icon;
      IconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textview;
      CustomTextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // before a wrong root type would throw ClassCastException.
      return new ComponentStoryBinding((ConstraintLayout) rootView, coachmark, icon, textview);
    }
    // Reached only through a break, so id is always the id that just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
