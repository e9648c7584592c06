/*
 * Gives typed access to the select_community_fragment layout: inflate creates the view tree and
 * hands its root to bind, which finds the community list and the top search bar by id. The binding
 * is built only when both are present; otherwise an exception names the first missing id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;

/// A view binding for an inflated select_community_fragment.xml layout file
public final class SelectCommunityFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ListView communityListview;

  @NonNull
  public final LinearLayout topSearchLayout;

  public SelectCommunityFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView communityListview, @NonNull LinearLayout topSearchLayout) {
    this.rootView = rootView;
    this.communityListview = communityListview;
    this.topSearchLayout = topSearchLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCommunityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCommunityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, then adds it to parent
    // only on request; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.select_community_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCommunityFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so that, after a break, it names the view that was not found;
    // the list is looked up before the search bar.
    missingId: {
      id = R.id.community_listview;
      ListView communityListview = ViewBindings.findChildViewById(rootView, id);
      if (communityListview == null) {
        break missingId;
      }

      id = R.id.top_search_layout;
      LinearLayout topSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (topSearchLayout == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; any other root type fails this cast.
      return new SelectCommunityFragmentBinding((RelativeLayout) rootView, communityListview,
          topSearchLayout);
    }
    // The exception carries the full resource name of the missing id, not the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
