package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

/**
 * Binds sticky_toast_layout, whose views are merged into the given parent.
 */
public final class StickyToastLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CustomTextView titleTextView;

  @NonNull
  public final SpinnerView spinnerView;

  @NonNull
  public final IconView rightIconImageView;

  public StickyToastLayoutBinding(@NonNull View rootView, @NonNull CustomTextView titleTextView,
          @NonNull SpinnerView spinnerView, @NonNull IconView rightIconImageView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.spinnerView = spinnerView;
    this.rightIconImageView = rightIconImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyToastLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sticky_toast_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static StickyToastLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text_view;
      CustomTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.spinner_view;
      SpinnerView spinnerView = ViewBindings.findChildViewById(rootView, id);
      if (spinnerView == null) {
        break missingId;
      }

      id = R.id.right_icon_image_view;
      IconView rightIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconImageView == null) {
        break missingId;
      }

      return new StickyToastLayoutBinding(rootView, titleTextView, spinnerView, rightIconImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
