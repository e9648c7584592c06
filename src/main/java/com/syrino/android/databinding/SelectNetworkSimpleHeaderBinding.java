/*
 * Binds the select_network_simple_header layout: inflate creates the tree and bind wraps it. The
 * root LinearLayout serves both as root and as the header container. The one child looked up is
 * the switch title text. If that text view is absent, bind throws naming its id instead of
 * returning a binding.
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
import com.syrino.android.ui.views.CustomTextView;

/// A view binding for an inflated select_network_simple_header.xml layout file
public final class SelectNetworkSimpleHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the root LinearLayout again, not a separate child view.
   */
  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final CustomTextView switchTitleTextview;

  public SelectNetworkSimpleHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerContainer, @NonNull CustomTextView switchTitleTextview) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.switchTitleTextview = switchTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectNetworkSimpleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectNetworkSimpleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root is what gets bound; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.select_network_simple_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectNetworkSimpleHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root carries the header container role, so it is cast directly; a root that is not a
      // LinearLayout throws ClassCastException here before any lookup.
      LinearLayout header_container = (LinearLayout) rootView;

      // The only required child; if it is missing, id still holds its value when the block is
      // left.
      id = R.id.switch_title_textview;
      CustomTextView switchTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (switchTitleTextview == null) {
        break missingId;
      }

      return new SelectNetworkSimpleHeaderBinding((LinearLayout) rootView, header_container,
          switchTitleTextview);
    }
    // Turns that id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
