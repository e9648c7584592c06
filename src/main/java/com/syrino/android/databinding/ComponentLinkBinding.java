/*
 * Binds the link row layout to typed references for its left image, two edge views, right icon,
 * spinner and two text views. The inflate overloads build the view tree from the layout resource
 * and hand its root to bind. bind finds each required child by id and fails fast with an error
 * that names any child that is absent. The binding only holds the views and never changes them, so
 * callers read and set view state through its public fields after one of the static factories
 * returns.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentLinkBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind casts the given view to ConstraintLayout, so a
   * root of any other type fails with ClassCastException.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final View leftEdge;

  @NonNull
  public final AsyncCircularImageView leftImage;

  @NonNull
  public final View rightEdge;

  @NonNull
  public final IconView rightIcon;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final CustomTextView subtitleText;

  @NonNull
  public final CustomTextView titleText;

  public ComponentLinkBinding(@NonNull ConstraintLayout rootView, @NonNull View leftEdge,
      @NonNull AsyncCircularImageView leftImage, @NonNull View rightEdge,
      @NonNull IconView rightIcon, @NonNull SpinnerView spinner,
      @NonNull CustomTextView subtitleText, @NonNull CustomTextView titleText) {
    this.rootView = rootView;
    this.leftEdge = leftEdge;
    this.leftImage = leftImage;
    this.rightEdge = rightEdge;
    this.rightIcon = rightIcon;
    this.spinner = spinner;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout parameters can be derived from it, but false so inflation
    // does not attach it; attaching happens explicitly below.
    View root = inflater.inflate(R.layout.component_link, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentLinkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first missing view breaks out with id still holding its
    // value; for example, if left_image is absent, id equals R.id.left_image and the five later
    // lookups are skipped.
    missingId: {
      id = R.id.left_edge;
      View leftEdge = ViewBindings.findChildViewById(rootView, id);
      if (leftEdge == null) {
        break missingId;
      }

      id = R.id.left_image;
      AsyncCircularImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.right_edge;
      View rightEdge = ViewBindings.findChildViewById(rootView, id);
      if (rightEdge == null) {
        break missingId;
      }

      id = R.id.right_icon;
      IconView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      CustomTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, so every field is set non-null.
      return new ComponentLinkBinding((ConstraintLayout) rootView, leftEdge, leftImage, rightEdge,
          rightIcon, spinner, subtitleText, titleText);
    }
    // Turns the numeric id into its resource name, for example
    // "com.syrino.android:id/spinner", so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
