/*
 * Binds a branded splash layout: a ConstraintLayout root with two brand images, a build info text
 * view, an included loading layout and a background image. Both inflate overloads end in bind,
 * which fetches the five children by id in that order, wraps the included layout in a
 * LoadingButtonLayoutBinding and casts the root to ConstraintLayout. The first absent child stops
 * the lookup and is reported by its resource name.
 */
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
import com.syrino.android.ui.views.CustomTextView;

public final class SplashFragmentBrandedBinding implements ViewBinding {
  /**
   * Must be the layout's top-level ConstraintLayout, because bind casts the given root to this
   * type without checking it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView brandArea;

  @NonNull
  public final ImageView brandTag;

  @NonNull
  public final CustomTextView buildInfo;

  @NonNull
  public final LoadingButtonLayoutBinding loadingLayout;

  @NonNull
  public final ImageView splashBackground;

  public SplashFragmentBrandedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView brandArea, @NonNull ImageView brandTag, @NonNull CustomTextView buildInfo,
      @NonNull LoadingButtonLayoutBinding loadingLayout, @NonNull ImageView splashBackground) {
    this.rootView = rootView;
    this.brandArea = brandArea;
    this.brandTag = brandTag;
    this.buildInfo = buildInfo;
    this.loadingLayout = loadingLayout;
    this.splashBackground = splashBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashFragmentBrandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashFragmentBrandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_fragment_branded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashFragmentBrandedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this fixed order, so if brand_area and build_info are both missing, only
      // brand_area is named in the exception.
      id = R.id.brand_area;
      ImageView brandArea = ViewBindings.findChildViewById(rootView, id);
      if (brandArea == null) {
        break missingId;
      }

      id = R.id.brand_tag;
      ImageView brandTag = ViewBindings.findChildViewById(rootView, id);
      if (brandTag == null) {
        break missingId;
      }

      id = R.id.build_info;
      CustomTextView buildInfo = ViewBindings.findChildViewById(rootView, id);
      if (buildInfo == null) {
        break missingId;
      }

      // The included layout is found as a plain View because it is handed straight to
      // LoadingButtonLayoutBinding.bind rather than stored.
      id = R.id.loading_layout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      LoadingButtonLayoutBinding binding_loadingLayout = LoadingButtonLayoutBinding.bind(loadingLayout);

      id = R.id.splash_background;
      ImageView splashBackground = ViewBindings.findChildViewById(rootView, id);
      if (splashBackground == null) {
        break missingId;
      }

      return new SplashFragmentBrandedBinding((ConstraintLayout) rootView, brandArea, brandTag,
          buildInfo, binding_loadingLayout, splashBackground);
    }
    // A NullPointerException carrying the name from getResourceName makes a layout variant that
    // lacks one of these ids fail at bind time rather than at the first use of the field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
