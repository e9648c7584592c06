/*
 * Binds the bottom_tab_layout, a RelativeLayout that holds an image, an indicator badge and a
 * pulsator4droid PulsatorLayout. inflate creates the view tree without attaching it, optionally
 * adds it to parent, and then calls bind. bind resolves image_view, indicator_badge and
 * pulsator_layout in that order. The first missing id ends the lookups and is reported by resource
 * name in a NullPointerException.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrino.android.R;
import com.syrino.android.ui.views.IndicatorView;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class BottomTabLayoutBinding implements ViewBinding {
  public final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final IndicatorView indicatorBadge;

  @NonNull
  public final PulsatorLayout pulsatorLayout;

  public BottomTabLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView imageView, @NonNull IndicatorView indicatorBadge,
      @NonNull PulsatorLayout pulsatorLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.indicatorBadge = indicatorBadge;
    this.pulsatorLayout = pulsatorLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root for callers that add the view to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The addView below attaches it when asked, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.bottom_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomTabLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups stop at the first null. With both image_view and pulsator_layout missing, only
      // image_view is named.
      id = R.id.image_view;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.indicator_badge;
      IndicatorView indicatorBadge = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBadge == null) {
        break missingId;
      }

      id = R.id.pulsator_layout;
      PulsatorLayout pulsatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (pulsatorLayout == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast throws a ClassCastException if the
      // root is not a RelativeLayout.
      return new BottomTabLayoutBinding((RelativeLayout) rootView, imageView, indicatorBadge,
          pulsatorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
