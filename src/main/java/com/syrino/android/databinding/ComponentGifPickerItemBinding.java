package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.IconView;

/**
 * Binds component_gif_picker_item.
 */
public final class ComponentGifPickerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView gifView;

  @NonNull
  public final IconView errorLoadingIcon;

  public ComponentGifPickerItemBinding(@NonNull ConstraintLayout rootView,
          @NonNull ImageView gifView, @NonNull IconView errorLoadingIcon) {
    this.rootView = rootView;
    this.gifView = gifView;
    this.errorLoadingIcon = errorLoadingIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentGifPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentGifPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_gif_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentGifPickerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gif_view;
      ImageView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.error_loading_icon;
      IconView errorLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorLoadingIcon == null) {
        break missingId;
      }

      return new ComponentGifPickerItemBinding((ConstraintLayout) rootView, gifView,
          errorLoadingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
