package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

/**
 * Binds component_split_container_vertical.
 */
public final class ComponentSplitContainerVerticalBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView containerBackgroundImage;

  @NonNull
  public final FrameLayout topComponentContainer;

  @NonNull
  public final View topDivider;

  @NonNull
  public final FrameLayout centerComponentContainer;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final FrameLayout bottomComponentContainer;

  public ComponentSplitContainerVerticalBinding(@NonNull FrameLayout rootView,
          @NonNull ImageView containerBackgroundImage, @NonNull FrameLayout topComponentContainer,
          @NonNull View topDivider, @NonNull FrameLayout centerComponentContainer,
          @NonNull View bottomDivider, @NonNull FrameLayout bottomComponentContainer) {
    this.rootView = rootView;
    this.containerBackgroundImage = containerBackgroundImage;
    this.topComponentContainer = topComponentContainer;
    this.topDivider = topDivider;
    this.centerComponentContainer = centerComponentContainer;
    this.bottomDivider = bottomDivider;
    this.bottomComponentContainer = bottomComponentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSplitContainerVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSplitContainerVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_split_container_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSplitContainerVerticalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_background_image;
      ImageView containerBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (containerBackgroundImage == null) {
        break missingId;
      }

      id = R.id.top_component_container;
      FrameLayout topComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (topComponentContainer == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.center_component_container;
      FrameLayout centerComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerComponentContainer == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_component_container;
      FrameLayout bottomComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomComponentContainer == null) {
        break missingId;
      }

      return new ComponentSplitContainerVerticalBinding((FrameLayout) rootView,
          containerBackgroundImage, topComponentContainer, topDivider, centerComponentContainer,
          bottomDivider, bottomComponentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
