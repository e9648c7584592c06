/*
 * Binds the link editing layout to typed fields: its input field, favicon image, spinner, error
 * text and the layout wrapping the input. Either inflate overload creates the views from the
 * layout resource and then calls bind. bind resolves each child by id in a fixed order and throws
 * an error naming the first one it cannot find. Callers get the whole tree through getRoot and the
 * children through the final fields.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentLinkEditBinding implements ViewBinding {
  /**
   * Root of the layout; bind requires it to be a LinearLayout and casts without checking.
   */
  public final LinearLayout rootView;

  @NonNull
  public final CustomTextView errorText;

  @NonNull
  public final AsyncCircularImageView favicon;

  @NonNull
  public final CustomEditText input;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final SpinnerView spinner;

  public ComponentLinkEditBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView errorText, @NonNull AsyncCircularImageView favicon,
      @NonNull CustomEditText input, @NonNull LinearLayout inputLayout,
      @NonNull SpinnerView spinner) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.favicon = favicon;
    this.input = input;
    this.inputLayout = inputLayout;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentLinkEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no container layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentLinkEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching afterwards means the same root view is
    // returned whether or not it ends up inside parent.
    View root = inflater.inflate(R.layout.component_link_edit, parent, false);
    // parent may be null only when this flag is false; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentLinkEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out leaves id at the failing lookup; with no favicon view, id stays R.id.favicon
    // and input, input_layout and spinner are never looked up.
    missingId: {
      id = R.id.errorText;
      CustomTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.favicon;
      AsyncCircularImageView favicon = ViewBindings.findChildViewById(rootView, id);
      if (favicon == null) {
        break missingId;
      }

      id = R.id.input;
      CustomEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // All five views were found, so every field is set non-null.
      return new ComponentLinkEditBinding((LinearLayout) rootView, errorText, favicon, input,
          inputLayout, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
