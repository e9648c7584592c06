/*
 * Wraps the component_title layout, whose root is a SelfBalancingTitleLayout, and holds no child
 * references. Both inflate overloads end in bind, which does no id lookups and only checks and
 * casts the root.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;

public final class ComponentTitleBinding implements ViewBinding {
  @NonNull
  public final SelfBalancingTitleLayout rootView;

  public ComponentTitleBinding(@NonNull SelfBalancingTitleLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SelfBalancingTitleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params. addView runs only when attachToParent is true and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.component_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTitleBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would be stored. Here it
    // throws NullPointerException with the message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException.
    return new ComponentTitleBinding((SelfBalancingTitleLayout) rootView);
  }
}
