package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

/**
 * Binds component_recycler.
 */
public final class ComponentRecyclerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MNRecyclerView recyclerView;

  @NonNull
  public final FrameLayout emptyStateContainer;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final FrameLayout scrollableEmptyStateContainer;

  @NonNull
  public final BadgeView floatingBadge;

  public ComponentRecyclerBinding(@NonNull FrameLayout rootView,
          @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MNRecyclerView recyclerView,
          @NonNull FrameLayout emptyStateContainer, @NonNull NestedScrollView scrollContainer,
          @NonNull FrameLayout scrollableEmptyStateContainer, @NonNull BadgeView floatingBadge) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.emptyStateContainer = emptyStateContainer;
    this.scrollContainer = scrollContainer;
    this.scrollableEmptyStateContainer = scrollableEmptyStateContainer;
    this.floatingBadge = floatingBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MNRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_state_container;
      FrameLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.scrollable_empty_state_container;
      FrameLayout scrollableEmptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollableEmptyStateContainer == null) {
        break missingId;
      }

      id = R.id.floating_badge;
      BadgeView floatingBadge = ViewBindings.findChildViewById(rootView, id);
      if (floatingBadge == null) {
        break missingId;
      }

      return new ComponentRecyclerBinding((FrameLayout) rootView, swipeRefresh, recyclerView,
          emptyStateContainer, scrollContainer, scrollableEmptyStateContainer, floatingBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
