/*
 * Binds a splash layout variant with a RelativeLayout root holding a build info text view, an
 * included loading layout, a logo image and a background image. inflate hands the new tree to
 * bind, which resolves the children by id in that order and wraps the included layout in a
 * LoadingButtonLayoutBinding. It then either builds the binding or throws a NullPointerException
 * naming the first missing id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class SplashFragmentMightyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomTextView buildInfo;

  @NonNull
  public final LoadingButtonLayoutBinding loadingLayout;

  /**
   * Image view found by the third lookup in bind; like the other fields it is set once in the
   * constructor and never reassigned.
   */
  @NonNull
  public final ImageView mightyNetworksLogo;

  @NonNull
  public final ImageView splashBackground;

  public SplashFragmentMightyBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView buildInfo, @NonNull LoadingButtonLayoutBinding loadingLayout,
      @NonNull ImageView mightyNetworksLogo, @NonNull ImageView splashBackground) {
    this.rootView = rootView;
    this.buildInfo = buildInfo;
    this.loadingLayout = loadingLayout;
    this.mightyNetworksLogo = mightyNetworksLogo;
    this.splashBackground = splashBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashFragmentMightyBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent, so nothing is attached and the root's layout
    // params are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashFragmentMightyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_fragment_mighty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashFragmentMightyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // For example, a layout that has build_info and loading_layout but no logo sets id to the
      // logo id on the third step and breaks out, so the message names that id.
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
      LoadingButtonLayoutBinding binding_loadingLayout = LoadingButtonLayoutBinding.bind(loadingLayout);

      id = R.id.mighty_networks_logo;
      ImageView mightyNetworksLogo = ViewBindings.findChildViewById(rootView, id);
      if (mightyNetworksLogo == null) {
        break missingId;
      }

      id = R.id.splash_background;
      ImageView splashBackground = ViewBindings.findChildViewById(rootView, id);
      if (splashBackground == null) {
        break missingId;
      }

      return new SplashFragmentMightyBinding((RelativeLayout) rootView, buildInfo,
          binding_loadingLayout, mightyNetworksLogo, splashBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
