/*
 * Wraps the simple_list_item_loading layout: inflate creates a RelativeLayout root holding a
 * SpinnerView, and bind looks that spinner up by id. The binding holds the root and the spinner;
 * if the spinner is absent, bind throws with its resource name instead.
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
import com.syrino.android.ui.views.SpinnerView;

/// A view binding for an inflated simple_list_item_loading.xml layout file
public final class SimpleListItemLoadingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SpinnerView spinner;

  public SimpleListItemLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull SpinnerView spinner) {
    this.rootView = rootView;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleListItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleListItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; addView runs only when
    // requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_list_item_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleListItemLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The spinner is the only required child, so it is the only id a failure here can name.
      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new SimpleListItemLoadingBinding((RelativeLayout) rootView, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
