package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

/**
 * Binds component_composer_toolbar_option_menu.
 */
public final class ComponentComposerToolbarOptionMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAnimator menuViewAnimator;

  public ComponentComposerToolbarOptionMenuBinding(@NonNull LinearLayout rootView,
          @NonNull ViewAnimator menuViewAnimator) {
    this.rootView = rootView;
    this.menuViewAnimator = menuViewAnimator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentComposerToolbarOptionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentComposerToolbarOptionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_composer_toolbar_option_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentComposerToolbarOptionMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menu_view_animator;
      ViewAnimator menuViewAnimator = ViewBindings.findChildViewById(rootView, id);
      if (menuViewAnimator == null) {
        break missingId;
      }

      return new ComponentComposerToolbarOptionMenuBinding((LinearLayout) rootView,
          menuViewAnimator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
