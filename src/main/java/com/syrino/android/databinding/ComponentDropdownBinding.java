package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binds component_dropdown.
 */
public final class ComponentDropdownBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout dropdownContainer;

  @NonNull
  public final CustomTextView dropdownHeaderText;

  public ComponentDropdownBinding(@NonNull FrameLayout rootView,
          @NonNull LinearLayout dropdownContainer, @NonNull CustomTextView dropdownHeaderText) {
    this.rootView = rootView;
    this.dropdownContainer = dropdownContainer;
    this.dropdownHeaderText = dropdownHeaderText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentDropdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dropdown_container;
      LinearLayout dropdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (dropdownContainer == null) {
        break missingId;
      }

      id = R.id.dropdown_header_text;
      CustomTextView dropdownHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (dropdownHeaderText == null) {
        break missingId;
      }

      return new ComponentDropdownBinding((FrameLayout) rootView, dropdownContainer,
          dropdownHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
