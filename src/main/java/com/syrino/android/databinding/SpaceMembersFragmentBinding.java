/*
 * Binds the space members screen layout to typed fields: a RelativeLayout root holding a badge, a
 * floating action button, an included title bar and a view pager. inflate builds the view tree and
 * passes it to bind, which looks up the four children in a fixed order. It stops at the first one
 * that is absent and reports its resource name in a NullPointerException. The included title bar
 * is not kept as a raw view but is wrapped in its own ComponentTitleBinding.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.LegacyNoSwipeViewPager;

public final class SpaceMembersFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BadgeView basicFilterBadge;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  /**
   * Holds the binding of the included title layout, so its children are reached through this
   * object rather than through the root.
   */
  @NonNull
  public final ComponentTitleBinding topBarLayout;

  @NonNull
  public final LegacyNoSwipeViewPager viewpager;

  public SpaceMembersFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull BadgeView basicFilterBadge, @NonNull FloatingActionButton floatingActionButton,
      @NonNull ComponentTitleBinding topBarLayout, @NonNull LegacyNoSwipeViewPager viewpager) {
    this.rootView = rootView;
    this.basicFilterBadge = basicFilterBadge;
    this.floatingActionButton = floatingActionButton;
    this.topBarLayout = topBarLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceMembersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceMembersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the inflated root itself, which is the view
    // bind expects.
    View root = inflater.inflate(R.layout.space_members_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceMembersFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.basic_filter_badge;
      BadgeView basicFilterBadge = ViewBindings.findChildViewById(rootView, id);
      if (basicFilterBadge == null) {
        break missingId;
      }

      id = R.id.floating_action_button;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      // The top bar is fetched as a plain View and only then passed to ComponentTitleBinding.bind,
      // so this block checks only that the included root is present.
      id = R.id.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      ComponentTitleBinding binding_topBarLayout = ComponentTitleBinding.bind(topBarLayout);

      id = R.id.viewpager;
      LegacyNoSwipeViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new SpaceMembersFragmentBinding((RelativeLayout) rootView, basicFilterBadge,
          floatingActionButton, binding_topBarLayout, viewpager);
    }
    // For example, if the badge and the button are found but the top bar is not, id is
    // R.id.top_bar_layout here and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
