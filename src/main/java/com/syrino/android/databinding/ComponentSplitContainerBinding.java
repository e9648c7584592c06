package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

/**
 * Binds component_split_container.
 */
public final class ComponentSplitContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout leftComponentContainer;

  @NonNull
  public final View leftDivider;

  @NonNull
  public final FrameLayout centerComponentContainer;

  @NonNull
  public final View rightDivider;

  @NonNull
  public final FrameLayout rightComponentContainer;

  public ComponentSplitContainerBinding(@NonNull ConstraintLayout rootView,
          @NonNull FrameLayout leftComponentContainer, @NonNull View leftDivider,
          @NonNull FrameLayout centerComponentContainer, @NonNull View rightDivider,
          @NonNull FrameLayout rightComponentContainer) {
    this.rootView = rootView;
    this.leftComponentContainer = leftComponentContainer;
    this.leftDivider = leftDivider;
    this.centerComponentContainer = centerComponentContainer;
    this.rightDivider = rightDivider;
    this.rightComponentContainer = rightComponentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSplitContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSplitContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_split_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSplitContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.left_component_container;
      FrameLayout leftComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftComponentContainer == null) {
        break missingId;
      }

      id = R.id.left_divider;
      View leftDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.center_component_container;
      FrameLayout centerComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerComponentContainer == null) {
        break missingId;
      }

      id = R.id.right_divider;
      View rightDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      id = R.id.right_component_container;
      FrameLayout rightComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightComponentContainer == null) {
        break missingId;
      }

      return new ComponentSplitContainerBinding((ConstraintLayout) rootView, leftComponentContainer,
          leftDivider, centerComponentContainer, rightDivider, rightComponentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
