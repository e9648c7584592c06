/*
 * Binds the loading_dialog layout, a LinearLayout root holding a FrameLayout with ID spinner_box,
 * into typed fields. inflate builds the tree and bind looks up the single child, throwing if it is
 * missing.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

/**
 * This class wraps the {@link androidx.viewbinding.ViewBinding} of <code>loading_dialog.xml</code>.
 */
public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout spinnerBox;

  /**
   * Takes spinnerBox before rootView, the reverse of the field order, so callers must pass the
   * arguments in this order.
   */
  public LoadingDialogBinding(@NonNull FrameLayout spinnerBox, @NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.spinnerBox = spinnerBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.spinner_box;
      FrameLayout spinnerBox = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBox == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the root is another view
      // type.
      return new LoadingDialogBinding(spinnerBox, (LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
