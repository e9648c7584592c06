/*
 * Holds typed references to the views of the list_fragment layout. Either inflate overload builds
 * the view tree and passes its root to bind. bind finds each required child by ID, wraps the title
 * include in a ComponentTitleBinding and stores everything in final fields through the
 * constructor. A missing child makes bind throw rather than return a partial object, so every
 * field of a built instance is set.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.LegacyNoSwipeViewPager;

/**
 * This class wraps the {@link androidx.viewbinding.ViewBinding} of
 * <code>list_fragment.xml</code>.
 */
public final class ListFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BadgeView basicFilterBadge;

  @NonNull
  public final View divider;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final LegacyNoSwipeViewPager noSwipeTabPager;

  /**
   * Holds the nested binding that bind builds from the view with ID title_layout, not that view
   * itself.
   */
  @NonNull
  public final ComponentTitleBinding titleLayout;

  public ListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BadgeView basicFilterBadge, @NonNull View divider,
      @NonNull FloatingActionButton floatingActionButton,
      @NonNull LegacyNoSwipeViewPager noSwipeTabPager, @NonNull ComponentTitleBinding titleLayout) {
    this.rootView = rootView;
    this.basicFilterBadge = basicFilterBadge;
    this.divider = divider;
    this.floatingActionButton = floatingActionButton;
    this.noSwipeTabPager = noSwipeTabPager;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only supplies layout
    // parameters. Attaching happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its check, so a break leaves id on the first missing view. For
    // example, if divider is absent, the message names divider and the later three IDs are never
    // searched.
    missingId: {
      id = R.id.basic_filter_badge;
      BadgeView basicFilterBadge = ViewBindings.findChildViewById(rootView, id);
      if (basicFilterBadge == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.floating_action_button;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.no_swipe_tab_pager;
      LegacyNoSwipeViewPager noSwipeTabPager = ViewBindings.findChildViewById(rootView, id);
      if (noSwipeTabPager == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      ComponentTitleBinding binding_titleLayout = ComponentTitleBinding.bind(titleLayout);

      // Casting the root to ConstraintLayout throws ClassCastException if the view passed in is
      // another type.
      return new ListFragmentBinding((ConstraintLayout) rootView, basicFilterBadge, divider,
          floatingActionButton, noSwipeTabPager, binding_titleLayout);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
