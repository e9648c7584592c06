/*
 * Binds the space members list layout, exposing its RelativeLayout root, a CustomTextView, a
 * SwipeRefreshLayout and an MNRecyclerView. bind checks the three children in declaration order,
 * so when several are missing the exception names only the first one: the text view before the
 * refresh layout, then the recycler.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

public final class SpaceMembersListFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomTextView emptyTextview;

  @NonNull
  public final SwipeRefreshLayout pullRefreshLayout;

  @NonNull
  public final MNRecyclerView recyclerview;

  public SpaceMembersListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView emptyTextview, @NonNull SwipeRefreshLayout pullRefreshLayout,
      @NonNull MNRecyclerView recyclerview) {
    this.rootView = rootView;
    this.emptyTextview = emptyTextview;
    this.pullRefreshLayout = pullRefreshLayout;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout params from the layout file are not resolved
   * against any container and nothing is attached.
   */
  @NonNull
  public static SpaceMembersListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceMembersListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.space_members_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceMembersListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_textview;
      CustomTextView emptyTextview = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextview == null) {
        break missingId;
      }

      id = R.id.pull_refresh_layout;
      SwipeRefreshLayout pullRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      MNRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout, so binding a view of another type
      // fails here with ClassCastException after all lookups succeed.
      return new SpaceMembersListFragmentBinding((RelativeLayout) rootView, emptyTextview,
          pullRefreshLayout, recyclerview);
    }
    // getResourceName turns the int id back into its package:type/entry name, so the message shows
    // a readable name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
