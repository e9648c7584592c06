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

/**
 * Binds component_collapsible_container.
 */
public final class ComponentCollapsibleContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView headerTitle;

  @NonNull
  public final CustomTextView headerSummary;

  @NonNull
  public final LinearLayout expandedContainer;

  public ComponentCollapsibleContainerBinding(@NonNull LinearLayout rootView,
          @NonNull CustomTextView headerTitle, @NonNull CustomTextView headerSummary,
          @NonNull LinearLayout expandedContainer) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.headerSummary = headerSummary;
    this.expandedContainer = expandedContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCollapsibleContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCollapsibleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_collapsible_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCollapsibleContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_title;
      CustomTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.header_summary;
      CustomTextView headerSummary = ViewBindings.findChildViewById(rootView, id);
      if (headerSummary == null) {
        break missingId;
      }

      id = R.id.expanded_container;
      LinearLayout expandedContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandedContainer == null) {
        break missingId;
      }

      return new ComponentCollapsibleContainerBinding((LinearLayout) rootView, headerTitle,
          headerSummary, expandedContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
