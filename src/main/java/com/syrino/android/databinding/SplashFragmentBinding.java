/*
 * Binds the splash layout, whose RelativeLayout root holds a build info text view, an included
 * loading layout, a background image and a progress bar. inflate creates the tree, and bind
 * resolves each child by id in that order. A missing child aborts with a NullPointerException
 * naming its resource. The included loading layout is wrapped in its own
 * LoadingButtonLayoutBinding before the remaining lookups run.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class SplashFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomTextView buildInfo;

  /**
   * Unlike the other fields this is a nested binding object, not a view, built from the view found
   * under R.id.loading_layout.
   */
  @NonNull
  public final LoadingButtonLayoutBinding loadingLayout;

  @NonNull
  public final ImageView splashBackground;

  @NonNull
  public final ProgressBar splashProgressBar;

  public SplashFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView buildInfo, @NonNull LoadingButtonLayoutBinding loadingLayout,
      @NonNull ImageView splashBackground, @NonNull ProgressBar splashProgressBar) {
    this.rootView = rootView;
    this.buildInfo = buildInfo;
    this.loadingLayout = loadingLayout;
    this.splashBackground = splashBackground;
    this.splashProgressBar = splashProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_fragment, parent, false);
    // When attaching, the view is added with the layout params the inflater derived from parent,
    // because parent was passed above even though attachToRoot was false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.build_info;
      CustomTextView buildInfo = ViewBindings.findChildViewById(rootView, id);
      if (buildInfo == null) {
        break missingId;
      }

      // The id is set before each lookup, so the error path after the block can report whichever
      // lookup failed.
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

      id = R.id.splash_progress_bar;
      ProgressBar splashProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (splashProgressBar == null) {
        break missingId;
      }

      return new SplashFragmentBinding((RelativeLayout) rootView, buildInfo,
          binding_loadingLayout, splashBackground, splashProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
