/*
 * Binds the select_network_complex_header layout, whose root is a LinearLayout that the code also
 * exposes as the header container. inflate creates the tree and passes its root to bind. bind
 * looks up the previous community icon, its layout, its title and the sign back text in that
 * order. It builds the binding only when all four exist; otherwise it throws with the first
 * missing id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;

/// A view binding for an inflated select_network_complex_header.xml layout file
public final class SelectNetworkComplexHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same object as rootView; bind fills both from the one root view.
   */
  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final AsyncCircularImageView previousCommunityIcon;

  @NonNull
  public final RelativeLayout previousCommunityLayout;

  @NonNull
  public final CustomTextView previousCommunityTitle;

  @NonNull
  public final CustomTextView signBackTextview;

  public SelectNetworkComplexHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerContainer,
      @NonNull AsyncCircularImageView previousCommunityIcon,
      @NonNull RelativeLayout previousCommunityLayout,
      @NonNull CustomTextView previousCommunityTitle, @NonNull CustomTextView signBackTextview) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.previousCommunityIcon = previousCommunityIcon;
    this.previousCommunityLayout = previousCommunityLayout;
    this.previousCommunityTitle = previousCommunityTitle;
    this.signBackTextview = signBackTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectNetworkComplexHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent for layout params but returned unattached, then added by
   * hand only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static SelectNetworkComplexHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_network_complex_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectNetworkComplexHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The header container is the root view itself, so it is taken by a cast instead of a
      // lookup; the child lookups below search only below the root.
      LinearLayout header_container = (LinearLayout) rootView;

      // From here id is set before each lookup so a break leaves it naming the missing child.
      id = R.id.previous_community_icon;
      AsyncCircularImageView previousCommunityIcon = ViewBindings.findChildViewById(rootView, id);
      if (previousCommunityIcon == null) {
        break missingId;
      }

      id = R.id.previous_community_layout;
      RelativeLayout previousCommunityLayout = ViewBindings.findChildViewById(rootView, id);
      if (previousCommunityLayout == null) {
        break missingId;
      }

      id = R.id.previous_community_title;
      CustomTextView previousCommunityTitle = ViewBindings.findChildViewById(rootView, id);
      if (previousCommunityTitle == null) {
        break missingId;
      }

      id = R.id.sign_back_textview;
      CustomTextView signBackTextview = ViewBindings.findChildViewById(rootView, id);
      if (signBackTextview == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so headerContainer and rootView end up
      // as the same LinearLayout.
      return new SelectNetworkComplexHeaderBinding((LinearLayout) rootView, header_container,
          previousCommunityIcon, previousCommunityLayout, previousCommunityTitle,
          signBackTextview);
    }
    // Builds the message from the resource name of the id held at the break, e.g. one ending in
    // "id/sign_back_textview" when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
