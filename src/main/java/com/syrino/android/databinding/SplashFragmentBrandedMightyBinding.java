/*
 * Binds another branded splash layout with a ConstraintLayout root holding two brand images, a
 * build info text view, an included loading layout and a background image. inflate builds the tree
 * and hands it to bind, which resolves the children in that order and wraps the included layout in
 * a LoadingButtonLayoutBinding. It returns a binding only when every child is present and
 * otherwise throws a NullPointerException naming the first missing id.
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

public final class SplashFragmentBrandedMightyBinding implements ViewBinding {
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

  public SplashFragmentBrandedMightyBinding(@NonNull ConstraintLayout rootView,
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
  public static SplashFragmentBrandedMightyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashFragmentBrandedMightyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_fragment_branded_mighty, parent, false);
    // Passing attachToParent true with a null parent reaches parent.addView and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashFragmentBrandedMightyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup updates id first, and the first null result breaks out of the labeled block,
      // skipping all later lookups and the constructor.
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

      id = R.id.loading_layout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Wrapping happens before splash_background is looked up, so that later lookup runs only
      // after the nested binding has been created.
      LoadingButtonLayoutBinding binding_loadingLayout = LoadingButtonLayoutBinding.bind(loadingLayout);

      id = R.id.splash_background;
      ImageView splashBackground = ViewBindings.findChildViewById(rootView, id);
      if (splashBackground == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, which here matches the lookup order.
      return new SplashFragmentBrandedMightyBinding((ConstraintLayout) rootView, brandArea,
          brandTag, buildInfo, binding_loadingLayout, splashBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
