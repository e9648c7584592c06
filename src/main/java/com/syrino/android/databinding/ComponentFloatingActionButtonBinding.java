package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrino.android.R;

/**
 * Binds component_floating_action_button.
 */
public final class ComponentFloatingActionButtonBinding implements ViewBinding {
  @NonNull
  public final FloatingActionButton rootView;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  public ComponentFloatingActionButtonBinding(@NonNull FloatingActionButton rootView,
          @NonNull FloatingActionButton floatingActionButton) {
    this.rootView = rootView;
    this.floatingActionButton = floatingActionButton;
  }

  @Override
  @NonNull
  public FloatingActionButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentFloatingActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentFloatingActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_floating_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentFloatingActionButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FloatingActionButton floatingActionButton = (FloatingActionButton) rootView;

    return new ComponentFloatingActionButtonBinding((FloatingActionButton) rootView, floatingActionButton);
  }
}
