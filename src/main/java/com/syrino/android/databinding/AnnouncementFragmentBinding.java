/*
 * Binds the announcement_fragment layout, whose RelativeLayout root holds a recycler list and an
 * included top bar. inflate builds the layout and passes the root to bind, which resolves
 * recyclerview and then top_bar_layout, wrapping the latter in a ComponentTitleBinding. If either
 * view is missing, bind throws a NullPointerException naming the first missing id in that order.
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
import com.syrino.android.ui.views.recycler.MNRecyclerView;

public final class AnnouncementFragmentBinding implements ViewBinding {
  public final RelativeLayout rootView;

  @NonNull
  public final MNRecyclerView recyclerview;

  @NonNull
  public final ComponentTitleBinding topBarLayout;

  public AnnouncementFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MNRecyclerView recyclerview, @NonNull ComponentTitleBinding topBarLayout) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnouncementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time. The optional addView below does the attaching, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.announcement_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnouncementFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recyclerview;
      MNRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // The topBarLayout field stores this nested binding, not the raw included view.
      ComponentTitleBinding binding_topBarLayout = ComponentTitleBinding.bind(topBarLayout);

      return new AnnouncementFragmentBinding((RelativeLayout) rootView, recyclerview,
          binding_topBarLayout);
    }
    // id still holds the value set just before the failed lookup. For example, when only the bar
    // is absent, the message names top_bar_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
