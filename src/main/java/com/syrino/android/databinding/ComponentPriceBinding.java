/*
 * Binds the price layout: a RelativeLayout root and the one PriceView found inside it by id.
 * inflate creates the layout detached, optionally adds it to a parent, then hands the root to
 * bind, which throws if the price view is absent.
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

import com.syrino.android.R;
import com.syrino.android.ui.views.PriceView;

public final class ComponentPriceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final PriceView price;

  public ComponentPriceBinding(@NonNull RelativeLayout rootView, @NonNull PriceView price) {
    this.rootView = rootView;
    this.price = price;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the price root itself, which bind needs; attaching to
    // the parent is done separately below.
    View root = inflater.inflate(R.layout.component_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPriceBinding bind(@NonNull View rootView) {
    int id = R.id.price;
    PriceView price = ViewBindings.findChildViewById(rootView, id);
    // A missing price view produces a NullPointerException whose message carries the resource name
    // of the price id.
    if (price == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Assumes a RelativeLayout root; another root type throws ClassCastException instead.
    return new ComponentPriceBinding((RelativeLayout) rootView, price);
  }
}
